/*
 * Holds the views of the standard prescreen screen. inflate builds the view tree from its layout
 * resource, bind finds each of nineteen child views by id below the root, and the constructor
 * stores them in final fields for callers. The root must be a ConstraintLayout, and unlike the
 * patient-list binding no field aliases it. Every child is required, so bind either returns an
 * object with all fields set or throws naming the first missing id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStandardPrescreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView ivSelectProject;

  @NonNull
  public final LinearLayout llAnalyseContainer;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlShareContainer;

  @NonNull
  public final RelativeLayout rlWaitHand;

  @NonNull
  public final TextView tvAnalyseCount;

  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvBtnNewPatient;

  @NonNull
  public final TextView tvBtnShare;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvHospitalName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaitHandCount;

  @NonNull
  public final View vLine;

  /**
   * Assigns each argument unchanged; nothing here looks up or checks views. Use bind to get a
   * complete instance from a view tree.
   */
  public FragmentStandardPrescreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRight, @NonNull ImageView ivSelectAll,
      @NonNull ImageView ivSelectProject, @NonNull LinearLayout llAnalyseContainer,
      @NonNull LinearLayout llBottomContainer, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlHead,
      @NonNull RelativeLayout rlShareContainer, @NonNull RelativeLayout rlWaitHand,
      @NonNull TextView tvAnalyseCount, @NonNull TextView tvBtnCancel,
      @NonNull TextView tvBtnNewPatient, @NonNull TextView tvBtnShare, @NonNull TextView tvFilter,
      @NonNull TextView tvHospitalName, @NonNull TextView tvTitle, @NonNull TextView tvWaitHandCount,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.ivSelectAll = ivSelectAll;
    this.ivSelectProject = ivSelectProject;
    this.llAnalyseContainer = llAnalyseContainer;
    this.llBottomContainer = llBottomContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlHead = rlHead;
    this.rlShareContainer = rlShareContainer;
    this.rlWaitHand = rlWaitHand;
    this.tvAnalyseCount = tvAnalyseCount;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnNewPatient = tvBtnNewPatient;
    this.tvBtnShare = tvBtnShare;
    this.tvFilter = tvFilter;
    this.tvHospitalName = tvHospitalName;
    this.tvTitle = tvTitle;
    this.tvWaitHandCount = tvWaitHandCount;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast, which contains the view of every other field.
    return rootView;
  }

  @NonNull
  public static FragmentStandardPrescreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStandardPrescreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, then adds the root below. A non-null parent here only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_standard_prescreen, parent, false);
    // When true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStandardPrescreenBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks to the error code after it, and success returns from
    // inside, so the lines after the block are reached only on failure.
    missingId: {
      // id is reassigned before every lookup, so after a break it names the missing view. Lookups
      // run in this fixed order and stop at the first miss: if both tvFilter and vLine are absent,
      // only tvFilter is reported.
      id = R.id.iv_right;
      // Searches the views below rootView, not rootView itself.
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_select_project;
      ImageView ivSelectProject = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectProject == null) {
        break missingId;
      }

      id = R.id.llAnalyseContainer;
      LinearLayout llAnalyseContainer = ViewBindings.findChildViewById(rootView, id);
      if (llAnalyseContainer == null) {
        break missingId;
      }

      id = R.id.llBottomContainer;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlHead;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rlShareContainer;
      RelativeLayout rlShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlShareContainer == null) {
        break missingId;
      }

      id = R.id.rlWaitHand;
      RelativeLayout rlWaitHand = ViewBindings.findChildViewById(rootView, id);
      if (rlWaitHand == null) {
        break missingId;
      }

      id = R.id.tvAnalyseCount;
      TextView tvAnalyseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyseCount == null) {
        break missingId;
      }

      id = R.id.tvBtnCancel;
      TextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvBtnNewPatient;
      TextView tvBtnNewPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNewPatient == null) {
        break missingId;
      }

      id = R.id.tvBtnShare;
      TextView tvBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnShare == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvHospitalName;
      TextView tvHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWaitHandCount;
      TextView tvWaitHandCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitHandCount == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast of rootView throws ClassCastException if the root is not a ConstraintLayout. It
      // runs only after all nineteen lookups succeed.
      return new FragmentStandardPrescreenBinding((ConstraintLayout) rootView, ivRight, ivSelectAll,
          ivSelectProject, llAnalyseContainer, llBottomContainer, recyclerView, refreshLayout,
          rlHead, rlShareContainer, rlWaitHand, tvAnalyseCount, tvBtnCancel, tvBtnNewPatient,
          tvBtnShare, tvFilter, tvHospitalName, tvTitle, tvWaitHandCount, vLine);
    }
    // Maps the int id back to its resource name so the message names the view. For example, a
    // missing tv_title gives a name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Any id looked up above that the layout lacks leads here. A view that is present but carries
    // a different id counts as missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_supplement_material layout to typed final fields, so callers
 * reach them without repeated lookups. Either inflate overload inflates the layout and hands the
 * root to bind. bind looks up each of the fifteen child views by id inside a labelled block and
 * passes them, with the root, to the constructor. If any lookup returns null, the block is left
 * early and bind throws with that view's resource name, so a binding object is only built when
 * every field is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivitySupplementMaterialBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts whatever view it is given to
   * LinearLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView headRecyclerView;

  @NonNull
  public final RecyclerView imgRecyclerView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llException;

  @NonNull
  public final LinearLayout llFinishContainer;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final TextView tvBtnCheckStandard;

  @NonNull
  public final TextView tvBtnTips;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvExceptionDesc;

  @NonNull
  public final TextView tvFollowUp;

  @NonNull
  public final TextView tvHandle;

  @NonNull
  public final TextView tvInConformity;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final View viewLine;

  /**
   * Stores the views as given, with no checks of its own. bind is the path that confirms each view
   * is present before calling this.
   */
  public ActivitySupplementMaterialBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView headRecyclerView, @NonNull RecyclerView imgRecyclerView,
      @NonNull ImageView ivEmpty, @NonNull LinearLayout llException,
      @NonNull LinearLayout llFinishContainer, @NonNull RelativeLayout rlEmpty,
      @NonNull TextView tvBtnCheckStandard, @NonNull TextView tvBtnTips, @NonNull TextView tvCount,
      @NonNull TextView tvExceptionDesc, @NonNull TextView tvFollowUp, @NonNull TextView tvHandle,
      @NonNull TextView tvInConformity, @NonNull TextView tvTips, @NonNull View viewLine) {
    this.rootView = rootView;
    this.headRecyclerView = headRecyclerView;
    this.imgRecyclerView = imgRecyclerView;
    this.ivEmpty = ivEmpty;
    this.llException = llException;
    this.llFinishContainer = llFinishContainer;
    this.rlEmpty = rlEmpty;
    this.tvBtnCheckStandard = tvBtnCheckStandard;
    this.tvBtnTips = tvBtnTips;
    this.tvCount = tvCount;
    this.tvExceptionDesc = tvExceptionDesc;
    this.tvFollowUp = tvFollowUp;
    this.tvHandle = tvHandle;
    this.tvInConformity = tvInConformity;
    this.tvTips = tvTips;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout_ attributes on the root element are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static ActivitySupplementMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupplementMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so parent only supplies layout params here.
    // Attaching is done explicitly below, so the same root view is returned and bound either way.
    View root = inflater.inflate(R.layout.activity_supplement_material, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupplementMaterialBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If every lookup succeeds, control reaches the return at the end of the block. Any break
    // skips that return and leaves id holding the first view that was not found.
    missingId: {
      id = R.id.headRecyclerView;
      // findChildViewById searches the descendants of rootView, so these views may sit at any
      // depth below the root.
      RecyclerView headRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (headRecyclerView == null) {
        break missingId;
      }

      id = R.id.imgRecyclerView;
      RecyclerView imgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imgRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.llException;
      LinearLayout llException = ViewBindings.findChildViewById(rootView, id);
      if (llException == null) {
        break missingId;
      }

      id = R.id.llFinishContainer;
      LinearLayout llFinishContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFinishContainer == null) {
        break missingId;
      }

      id = R.id.rlEmpty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.tvBtnCheckStandard;
      TextView tvBtnCheckStandard = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCheckStandard == null) {
        break missingId;
      }

      id = R.id.tvBtnTips;
      TextView tvBtnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTips == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvExceptionDesc;
      TextView tvExceptionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvExceptionDesc == null) {
        break missingId;
      }

      id = R.id.tvFollowUp;
      TextView tvFollowUp = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowUp == null) {
        break missingId;
      }

      id = R.id.tvHandle;
      TextView tvHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandle == null) {
        break missingId;
      }

      id = R.id.tvInConformity;
      TextView tvInConformity = ViewBindings.findChildViewById(rootView, id);
      if (tvInConformity == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout. The view passed to bind must
      // therefore be that root, not one of its children.
      return new ActivitySupplementMaterialBinding((LinearLayout) rootView, headRecyclerView,
          imgRecyclerView, ivEmpty, llException, llFinishContainer, rlEmpty, tvBtnCheckStandard,
          tvBtnTips, tvCount, tvExceptionDesc, tvFollowUp, tvHandle, tvInConformity, tvTips,
          viewLine);
    }
    // Only reached after a break. getResourceName turns the numeric id into its package:type/entry
    // form; for example, if only viewLine is absent, the name ends in id/viewLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

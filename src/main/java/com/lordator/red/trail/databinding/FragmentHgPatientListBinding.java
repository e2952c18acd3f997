/*
 * Gives typed, non-null access to the nineteen child views of the fragment_hg_patient_list layout
 * and to its ConstraintLayout root. Both inflate overloads build the view tree and pass its root
 * to bind. bind resolves every child by id in a fixed order and hands the results to the
 * constructor, which only stores them. A binding holds no state beyond these final references, so
 * it stays tied to the one tree it was bound from, and a re-inflated layout needs a new bind call.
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

/**
 * The public constructor stores whatever views it receives without checking them; bind is the path
 * that confirms each one exists under the given root before constructing.
 */
public final class FragmentHgPatientListBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the incoming root to that class, so a layout
   * whose top element is another type fails in bind with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSelectProject;

  @NonNull
  public final LinearLayout llClickPass;

  @NonNull
  public final ConstraintLayout llFilterContainer;

  @NonNull
  public final LinearLayout llLocalPhoto;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlWaitHand;

  @NonNull
  public final TextView tvBtnNewPatient;

  @NonNull
  public final TextView tvClickPass;

  @NonNull
  public final TextView tvHospitalName;

  @NonNull
  public final TextView tvLocalCount;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaitHandCount;

  /**
   * Typed as plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View vLayer;

  @NonNull
  public final View vLine;

  public FragmentHgPatientListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlay,
      @NonNull ImageView ivRight, @NonNull ImageView ivSelectProject,
      @NonNull LinearLayout llClickPass, @NonNull ConstraintLayout llFilterContainer,
      @NonNull LinearLayout llLocalPhoto, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlHead,
      @NonNull RelativeLayout rlWaitHand, @NonNull TextView tvBtnNewPatient,
      @NonNull TextView tvClickPass, @NonNull TextView tvHospitalName,
      @NonNull TextView tvLocalCount, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvWaitHandCount, @NonNull View vLayer, @NonNull View vLine) {
    // Plain assignments with no null checks; the @NonNull promise on each field holds because bind
    // rejects any missing view before reaching this constructor.
    this.rootView = rootView;
    this.ivPlay = ivPlay;
    this.ivRight = ivRight;
    this.ivSelectProject = ivSelectProject;
    this.llClickPass = llClickPass;
    this.llFilterContainer = llFilterContainer;
    this.llLocalPhoto = llLocalPhoto;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlHead = rlHead;
    this.rlWaitHand = rlWaitHand;
    this.tvBtnNewPatient = tvBtnNewPatient;
    this.tvClickPass = tvClickPass;
    this.tvHospitalName = tvHospitalName;
    this.tvLocalCount = tvLocalCount;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvWaitHandCount = tvWaitHandCount;
    this.vLayer = vLayer;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root, narrowed to ConstraintLayout through a covariant override of
    // ViewBinding.getRoot, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentHgPatientListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no layout params from a container until something
    // else attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHgPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can create layout params that suit it, but attaching
    // stays false because LayoutInflater would then return the parent instead of the layout root,
    // and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_hg_patient_list, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHgPatientListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is set before every lookup, so when a lookup returns null the break leaves id holding
    // that view's id. Because the checks run in a fixed order, if both iv_right and tvStatus were
    // absent, iv_right is checked first and is the one reported.
    missingId: {
      id = R.id.ivPlay;
      // findChildViewById searches only the descendants of rootView. Its generic result is cast to
      // the declared type on assignment, so a view with this id but another class throws
      // ClassCastException here instead of producing null.
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The id is iv_right while the field is ivRight; fields are camel case even when ids use
      // underscores, so search the layout by the id, not the field name.
      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_select_project;
      ImageView ivSelectProject = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectProject == null) {
        break missingId;
      }

      id = R.id.llClickPass;
      LinearLayout llClickPass = ViewBindings.findChildViewById(rootView, id);
      if (llClickPass == null) {
        break missingId;
      }

      id = R.id.llFilterContainer;
      ConstraintLayout llFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFilterContainer == null) {
        break missingId;
      }

      id = R.id.llLocalPhoto;
      LinearLayout llLocalPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llLocalPhoto == null) {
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

      id = R.id.rlWaitHand;
      RelativeLayout rlWaitHand = ViewBindings.findChildViewById(rootView, id);
      if (rlWaitHand == null) {
        break missingId;
      }

      id = R.id.tvBtnNewPatient;
      TextView tvBtnNewPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNewPatient == null) {
        break missingId;
      }

      id = R.id.tvClickPass;
      TextView tvClickPass = ViewBindings.findChildViewById(rootView, id);
      if (tvClickPass == null) {
        break missingId;
      }

      id = R.id.tvHospitalName;
      TextView tvHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalName == null) {
        break missingId;
      }

      id = R.id.tvLocalCount;
      TextView tvLocalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalCount == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Same naming split as iv_right: id tv_title, field tvTitle.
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

      id = R.id.vLayer;
      View vLayer = ViewBindings.findChildViewById(rootView, id);
      if (vLayer == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; the cast assumes the layout's top element
      // is a ConstraintLayout.
      return new FragmentHgPatientListBinding((ConstraintLayout) rootView, ivPlay, ivRight,
          ivSelectProject, llClickPass, llFilterContainer, llLocalPhoto, recyclerView, refreshLayout,
          rlHead, rlWaitHand, tvBtnNewPatient, tvClickPass, tvHospitalName, tvLocalCount, tvStatus,
          tvTitle, tvWaitHandCount, vLayer, vLine);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception at bind time rather than a null field, so a mismatch
    // between layout and binding fails before any field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_prescreen layout: a ConstraintLayout root and sixteen required children,
 * including a Material TabLayout, a RecyclerView and a SmartRefreshLayout. Both inflate overloads
 * produce the tree and hand its root to bind. bind looks up every child by id in a fixed order,
 * stops at the first one missing, and reports that view by resource name. On success it passes all
 * references to the constructor, which stores them in final fields. getRoot then returns the same
 * root the binding was built from.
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
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The constructor trusts its arguments; only bind checks that each view exists under the root.
 */
public final class FragmentPrescreenBinding implements ViewBinding {
  /**
   * The root is typed as ConstraintLayout because bind casts the incoming view to that class.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivHospital;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSelectProject;

  @NonNull
  public final ImageView ivSelectType;

  @NonNull
  public final LinearLayout llHospital;

  @NonNull
  public final LinearLayout llSelectType;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHead;

  /**
   * Held as a Material TabLayout, so bind's lookup fails with ClassCastException if the view with
   * this id is any other class.
   */
  @NonNull
  public final TabLayout tbLayout;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvSelectType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalCount;

  /**
   * Declared as plain View, so only base View behaviour is reachable without a cast.
   */
  @NonNull
  public final View viewLine;

  public FragmentPrescreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivHospital,
      @NonNull ImageView ivRight, @NonNull ImageView ivSelectProject,
      @NonNull ImageView ivSelectType, @NonNull LinearLayout llHospital,
      @NonNull LinearLayout llSelectType, @NonNull LinearLayout llTop,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlHead, @NonNull TabLayout tbLayout, @NonNull TextView tvHospital,
      @NonNull TextView tvSelectType, @NonNull TextView tvTitle, @NonNull TextView tvTotalCount,
      @NonNull View viewLine) {
    // Assignments only; no view is checked for null here.
    this.rootView = rootView;
    this.ivHospital = ivHospital;
    this.ivRight = ivRight;
    this.ivSelectProject = ivSelectProject;
    this.ivSelectType = ivSelectType;
    this.llHospital = llHospital;
    this.llSelectType = llSelectType;
    this.llTop = llTop;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlHead = rlHead;
    this.tbLayout = tbLayout;
    this.tvHospital = tvHospital;
    this.tvSelectType = tvSelectType;
    this.tvTitle = tvTitle;
    this.tvTotalCount = tvTotalCount;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Covariant override, so callers get the ConstraintLayout root without casting.
    return rootView;
  }

  @NonNull
  public static FragmentPrescreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrescreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching stays false because the inflater would
    // otherwise return the parent instead of the root that bind needs.
    View root = inflater.inflate(R.layout.fragment_prescreen, parent, false);
    // Passing true with a null parent fails at addView, so attaching callers must give a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrescreenBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it holds the view that was not found.
    // For example, if both ll_top and tbLayout are missing, ll_top comes first in the sequence and
    // is the one reported.
    missingId: {
      // Ids here mix styles: iv_hospital, iv_right, iv_select_project, ll_hospital, ll_top,
      // tv_hospital, tv_title and view_line use underscores, while the rest are camel case. Fields
      // are camel case throughout, so match a field to the layout through its R.id constant.
      id = R.id.iv_hospital;
      ImageView ivHospital = ViewBindings.findChildViewById(rootView, id);
      if (ivHospital == null) {
        break missingId;
      }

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

      id = R.id.ivSelectType;
      ImageView ivSelectType = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectType == null) {
        break missingId;
      }

      id = R.id.ll_hospital;
      LinearLayout llHospital = ViewBindings.findChildViewById(rootView, id);
      if (llHospital == null) {
        break missingId;
      }

      id = R.id.llSelectType;
      LinearLayout llSelectType = ViewBindings.findChildViewById(rootView, id);
      if (llSelectType == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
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

      id = R.id.tbLayout;
      TabLayout tbLayout = ViewBindings.findChildViewById(rootView, id);
      if (tbLayout == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      TextView tvHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tvSelectType;
      TextView tvSelectType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalCount;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed; the root must be a ConstraintLayout or
      // this cast throws.
      return new FragmentPrescreenBinding((ConstraintLayout) rootView, ivHospital, ivRight,
          ivSelectProject, ivSelectType, llHospital, llSelectType, llTop, recyclerView,
          refreshLayout, rlHead, tbLayout, tvHospital, tvSelectType, tvTitle, tvTotalCount,
          viewLine);
    }
    // getResourceName turns the failing numeric id into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised at bind time, so no caller ever receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

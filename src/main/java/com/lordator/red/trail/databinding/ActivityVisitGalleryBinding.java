/*
 * Binds the visit gallery layout, whose eight required children include a title bar, a back image,
 * a frame container, a SmartRefreshLayout, a RecyclerView and two text views. Both inflate methods
 * end in bind. bind searches the children in a fixed order, stops at the first one that is
 * missing, and throws a NullPointerException with that view's resource name. There is no included
 * layout here, so every field is a plain view reference and the binding holds no nested binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
 * Fields are final and set once by the constructor. The binding holds references only and
 * registers no listeners.
 */
public final class ActivityVisitGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlTitle;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout llBtnContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvUpload;

  public ActivityVisitGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlTitle, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivBack, @NonNull RelativeLayout llBtnContainer,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvSelectAll, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.ctlTitle = ctlTitle;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.llBtnContainer = llBtnContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvSelectAll = tvSelectAll;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs; with
    // true it would return parent instead.
    View root = inflater.inflate(R.layout.activity_visit_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitGalleryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Each failing lookup stores its own id and breaks. For example, if tv_select_all is absent,
    // id = R.id.tv_select_all and tv_upload is never searched.
    missingId: {
      ConstraintLayout ctlTitle = ViewBindings.findChildViewById(rootView, R.id.ctl_title);
      if (ctlTitle == null) {
        id = R.id.ctl_title;
        break missingId;
      }

      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, R.id.fl_container);
      if (flContainer == null) {
        id = R.id.fl_container;
        break missingId;
      }

      ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
      if (ivBack == null) {
        id = R.id.iv_back;
        break missingId;
      }

      // Each field type must match the view class used in the layout. findChildViewById returns
      // through a generic cast, so a mismatch fails with ClassCastException at this assignment.
      RelativeLayout llBtnContainer = ViewBindings.findChildViewById(rootView,
          R.id.ll_btn_container);
      if (llBtnContainer == null) {
        id = R.id.ll_btn_container;
        break missingId;
      }

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView,
          R.id.refreshLayout);
      if (refreshLayout == null) {
        id = R.id.refreshLayout;
        break missingId;
      }

      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, R.id.tv_select_all);
      if (tvSelectAll == null) {
        id = R.id.tv_select_all;
        break missingId;
      }

      TextView tvUpload = ViewBindings.findChildViewById(rootView, R.id.tv_upload);
      if (tvUpload == null) {
        id = R.id.tv_upload;
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast to ConstraintLayout happens
      // last.
      return new ActivityVisitGalleryBinding((ConstraintLayout) rootView, ctlTitle, flContainer,
          ivBack, llBtnContainer, recyclerView, refreshLayout, tvSelectAll, tvUpload);
    }
    // The resource name is resolved only on this failure path, so a successful bind never touches
    // the name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Collects the views of the activity_visit_photo_manager layout, including a pull-to-refresh
 * container from the SmartRefreshLayout library, into one object with typed final fields. inflate
 * builds the tree and passes its root to bind; a tree inflated elsewhere can go to bind directly.
 * bind looks up every required id in order and turns the included title into its own
 * LayoutHeadViewBinding. It constructs the binding only once all ids are found, otherwise throwing
 * a NullPointerException naming the first missing id.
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

public final class ActivityVisitPhotoManagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  /**
   * Nested binding for the included title, built from the view bind finds under include_title.
   */
  @NonNull
  public final LayoutHeadViewBinding includeTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final RecyclerView photoRecyclerView;

  /**
   * Typed as the library class, so the view under refreshLayout must be a SmartRefreshLayout or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlRepeatTips;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvUploadImage;

  @NonNull
  public final TextView tvWarningTips;

  /**
   * Plain field assignment with no checks; callers needing the guarantees should go through bind.
   */
  public ActivityVisitPhotoManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull LayoutHeadViewBinding includeTitle,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBtn,
      @NonNull RecyclerView photoRecyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlRepeatTips, @NonNull TextView tvUpload,
      @NonNull TextView tvUploadImage, @NonNull TextView tvWarningTips) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.includeTitle = includeTitle;
    this.ivClose = ivClose;
    this.llBtn = llBtn;
    this.photoRecyclerView = photoRecyclerView;
    this.refreshLayout = refreshLayout;
    this.rlRepeatTips = rlRepeatTips;
    this.tvUpload = tvUpload;
    this.tvUploadImage = tvUploadImage;
    this.tvWarningTips = tvWarningTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitPhotoManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitPhotoManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for parent without adding it; the
    // addView below does the adding, and needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_visit_photo_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitPhotoManagerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    // Labelled block whose only exits are the final return and the breaks, so code after it runs
    // only for a missing view.
    missingId: {
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.include_title;
      View includeTitle = ViewBindings.findChildViewById(rootView, id);
      if (includeTitle == null) {
        break missingId;
      }
      // Wrapped right after its lookup succeeds; the remaining ids are searched from rootView as
      // before.
      LayoutHeadViewBinding binding_includeTitle = LayoutHeadViewBinding.bind(includeTitle);

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.photoRecyclerView;
      RecyclerView photoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_repeat_tips;
      RelativeLayout rlRepeatTips = ViewBindings.findChildViewById(rootView, id);
      if (rlRepeatTips == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tvUploadImage;
      TextView tvUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImage == null) {
        break missingId;
      }

      id = R.id.tv_warning_tips;
      TextView tvWarningTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningTips == null) {
        break missingId;
      }

      // All ten lookups succeeded; the root cast to ConstraintLayout still fails if the layout
      // root is another type.
      return new ActivityVisitPhotoManagerBinding((ConstraintLayout) rootView, emptyView,
          binding_includeTitle, ivClose, llBtn, photoRecyclerView, refreshLayout, rlRepeatTips,
          tvUpload, tvUploadImage, tvWarningTips);
    }
    // For example, a layout lacking iv_close yields a message ending in id/iv_close, with
    // emptyView and include_title already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

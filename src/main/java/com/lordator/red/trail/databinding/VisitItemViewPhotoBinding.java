/*
 * Binds visit_item_view_photo, a RelativeLayout layout containing four image views, two linear
 * layouts, a nested RelativeLayout, a TasksCompletedView from the app's widget package, and two
 * text views. inflate builds the hierarchy and passes its root to bind. bind resolves ten IDs one
 * after another and produces a binding only when all are present. Callers change visibility,
 * images and text through the fields, since the class has no behaviour of its own beyond finding
 * the views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.TasksCompletedView;

public final class VisitItemViewPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivPushImage;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final LinearLayout mShow;

  @NonNull
  public final RelativeLayout rlPlay;

  @NonNull
  public final TasksCompletedView tasksView;

  @NonNull
  public final TextView tvSelectCount;

  @NonNull
  public final TextView tvTips;

  /**
   * Assigns the ten views as given; bind is the only code that checks they exist under rootView.
   */
  public VisitItemViewPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheck,
      @NonNull ImageView ivDelete, @NonNull ImageView ivPushImage, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llHint, @NonNull LinearLayout mShow, @NonNull RelativeLayout rlPlay,
      @NonNull TasksCompletedView tasksView, @NonNull TextView tvSelectCount,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivDelete = ivDelete;
    this.ivPushImage = ivPushImage;
    this.ivStatus = ivStatus;
    this.llHint = llHint;
    this.mShow = mShow;
    this.rlPlay = rlPlay;
    this.tasksView = tasksView;
    this.tvSelectCount = tvSelectCount;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitItemViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent drops the root's XML layout size; a list adapter that needs those
    // sizes should use the three-argument form with its parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitItemViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to create matching layout parameters here; the view joins it through
    // addView below only when attachToParent is true.
    View root = inflater.inflate(R.layout.visit_item_view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitItemViewPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so a break leaves it on the view that failed. If
    // ll_hint is missing, the four image views were already found, and id equals R.id.ll_hint when
    // control leaves the block.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_pushImage;
      ImageView ivPushImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPushImage == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      id = R.id.mShow;
      LinearLayout mShow = ViewBindings.findChildViewById(rootView, id);
      if (mShow == null) {
        break missingId;
      }

      id = R.id.rl_play;
      RelativeLayout rlPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a tasks_view of another class fails with
      // ClassCastException at this assignment, not with the missing-ID message.
      id = R.id.tasks_view;
      TasksCompletedView tasksView = ViewBindings.findChildViewById(rootView, id);
      if (tasksView == null) {
        break missingId;
      }

      id = R.id.tv_select_count;
      TextView tvSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCount == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, matching the declared type of rootView and
      // getRoot.
      return new VisitItemViewPhotoBinding((RelativeLayout) rootView, ivCheck, ivDelete,
          ivPushImage, ivStatus, llHint, mShow, rlPlay, tasksView, tvSelectCount, tvTips);
    }
    // Converts the first missing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

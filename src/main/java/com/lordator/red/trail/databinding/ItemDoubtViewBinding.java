/*
 * Binds the item_doubt_view layout: a RelativeLayout root with three ImageViews, a LinearLayout, a
 * nested RelativeLayout, a TasksCompletedView and a TextView. The inflate overloads create the
 * view tree and pass it to bind, which resolves the seven children in a fixed order and constructs
 * the binding only after every lookup succeeds. When one is missing, bind reports the first absent
 * child and returns nothing.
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

public final class ItemDoubtViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView igImg;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout mShow;

  @NonNull
  public final RelativeLayout rlPlay;

  /**
   * The lookup's generic result is assigned to TasksCompletedView, so a tasks_view of another
   * class fails in bind with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final TasksCompletedView tasksView;

  @NonNull
  public final TextView tvRemark;

  public ItemDoubtViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView igImg,
      @NonNull ImageView ivDelete, @NonNull ImageView ivStatus, @NonNull LinearLayout mShow,
      @NonNull RelativeLayout rlPlay, @NonNull TasksCompletedView tasksView,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.igImg = igImg;
    this.ivDelete = ivDelete;
    this.ivStatus = ivStatus;
    this.mShow = mShow;
    this.rlPlay = rlPlay;
    this.tasksView = tasksView;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDoubtViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params; the caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDoubtViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachment happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_doubt_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDoubtViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Seven lookups share one id variable and one exit, and each failure breaks out of the block,
    // so only the final return builds a binding. If ig_img and mShow are both absent, the error
    // names ig_img because it is checked first.
    missingId: {
      id = R.id.ig_img;
      ImageView igImg = ViewBindings.findChildViewById(rootView, id);
      if (igImg == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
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

      id = R.id.tasks_view;
      TasksCompletedView tasksView = ViewBindings.findChildViewById(rootView, id);
      if (tasksView == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; three arguments share the
      // type ImageView, so a swap would compile but bind the wrong views.
      return new ItemDoubtViewBinding((RelativeLayout) rootView, igImg, ivDelete, ivStatus, mShow,
          rlPlay, tasksView, tvRemark);
    }
    // id still holds the failed lookup's value, so the message names the absent view, for example
    // com.lordator.red.trail:id/tv_remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

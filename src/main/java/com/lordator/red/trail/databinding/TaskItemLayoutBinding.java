/*
 * Gives typed access to the task_item_layout tree, a RelativeLayout root holding one ImageView and
 * one TextView, each found by id. An instance is always created through bind, either directly or
 * via inflate. bind throws rather than return a partial binding when a child is missing.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class TaskItemLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLongTerm;

  @NonNull
  public final TextView tvTaskName;

  /**
   * No checks run here; bind is the path that guarantees the two views are present.
   */
  public TaskItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLongTerm,
      @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.ivLongTerm = ivLongTerm;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_item_layout, parent, false);
    // attachToParent set to true requires a non-null parent; the view is added after the parent's
    // existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // iv_long_term is checked before tv_task_name, so it is the one named in the exception when
    // both are missing.
    missingId: {
      id = R.id.iv_long_term;
      ImageView ivLongTerm = ViewBindings.findChildViewById(rootView, id);
      if (ivLongTerm == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new TaskItemLayoutBinding((RelativeLayout) rootView, ivLongTerm, tvTaskName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the task_first_item view tree: its ConstraintLayout root and five required children, found
 * once by id and exposed as final fields. inflate builds the tree, with or without a parent, and
 * hands it to bind. bind can also be called on a tree built elsewhere, and it throws on the first
 * child it cannot find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class TaskFirstItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlLevel1;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final RecyclerView secRecyclerView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvTaskName;

  public TaskFirstItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlLevel1, @NonNull ImageView ivState,
      @NonNull RecyclerView secRecyclerView, @NonNull TextView tvCode,
      @NonNull TextView tvTaskName) {
    this.rootView = rootView;
    this.ctlLevel1 = ctlLevel1;
    this.ivState = ivState;
    this.secRecyclerView = secRecyclerView;
    this.tvCode = tvCode;
    this.tvTaskName = tvTaskName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskFirstItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root is detached and carries no parent-derived layout
    // parameters; the caller adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the returned view is always the layout root, which bind expects. Attaching
    // by hand on the next line keeps that true when attachToParent is set.
    View root = inflater.inflate(R.layout.task_first_item, parent, false);
    // A null parent together with attachToParent set to true throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFirstItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order ctl_level1, iv_state, secRecyclerView, tv_code, tv_task_name. If
    // iv_state and tv_code are both absent, the exception reports only iv_state.
    missingId: {
      id = R.id.ctl_level1;
      ConstraintLayout ctlLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (ctlLevel1 == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.secRecyclerView;
      RecyclerView secRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_task_name;
      TextView tvTaskName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new TaskFirstItemBinding((ConstraintLayout) rootView, ctlLevel1, ivState,
          secRecyclerView, tvCode, tvTaskName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

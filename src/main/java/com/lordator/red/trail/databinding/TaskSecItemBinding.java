/*
 * Gives direct access to the task_sec_item tree: a ConstraintLayout root and six required
 * children, including a nested RecyclerView. Both inflate overloads create the views and pass the
 * layout root to bind, which can also be used on a tree that already exists. bind looks up the
 * children in a fixed order and either returns a complete binding or throws for the first missing
 * id, so no field is ever null.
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

public final class TaskSecItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlLevel1;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final RecyclerView thirdRecyclerView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTime;

  /**
   * Takes the views as given; only bind checks that they exist.
   */
  public TaskSecItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlLevel1, @NonNull ImageView ivState,
      @NonNull RecyclerView thirdRecyclerView, @NonNull TextView tvCode,
      @NonNull TextView tvTaskName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ctlLevel1 = ctlLevel1;
    this.ivState = ivState;
    this.thirdRecyclerView = thirdRecyclerView;
    this.tvCode = tvCode;
    this.tvTaskName = tvTaskName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskSecItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-specific layout parameters and no attachment; the caller decides
    // where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskSecItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout parameters here. Passing true would return the
    // parent instead, and bind would then search the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.task_sec_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskSecItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in the order ctl_level1, iv_state, thirdRecyclerView, tv_code, tv_task_name,
    // tv_time. For example, a tree missing only tv_time passes five checks and reports tv_time.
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

      id = R.id.thirdRecyclerView;
      RecyclerView thirdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thirdRecyclerView == null) {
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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // ClassCastException arises here when the root given to bind is not a ConstraintLayout.
      return new TaskSecItemBinding((ConstraintLayout) rootView, ctlLevel1, ivState,
          thirdRecyclerView, tvCode, tvTaskName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the task_third_item tree, a ConstraintLayout root with three required children: one
 * ConstraintLayout and two TextViews. Instances come from bind, either directly or through
 * inflate. bind checks the children by id in order and throws if any is missing, so the final
 * fields are always set.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class TaskThirdItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlLevel1;

  @NonNull
  public final TextView tvTaskName;

  @NonNull
  public final TextView tvTime;

  public TaskThirdItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlLevel1, @NonNull TextView tvTaskName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ctlLevel1 = ctlLevel1;
    this.tvTaskName = tvTaskName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskThirdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the returned root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskThirdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_third_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the root is appended to the
      // parent's children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskThirdItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With ctl_level1 present and tv_task_name absent, the second check breaks and the message
    // names tv_task_name; tv_time is then never looked up.
    missingId: {
      id = R.id.ctl_level1;
      ConstraintLayout ctlLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (ctlLevel1 == null) {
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

      // The cast requires the root handed to bind to be a ConstraintLayout.
      return new TaskThirdItemBinding((ConstraintLayout) rootView, ctlLevel1, tvTaskName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

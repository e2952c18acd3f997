/*
 * Binds the uqe_task_todo_list_filter_item_layout layout, whose LinearLayout root holds a
 * TagFlowLayout and two TextViews, to typed final fields. Both inflate overloads inflate without
 * attaching, add the root to parent only when asked, then hand off to bind. bind finds the three
 * children in a fixed order and either builds the binding or throws NullPointerException for the
 * first missing id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class UqeTaskTodoListFilterItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final TextView tvPatientName;

  @NonNull
  public final TextView tvStatus;

  public UqeTaskTodoListFilterItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TagFlowLayout flowLayout, @NonNull TextView tvPatientName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.tvPatientName = tvPatientName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UqeTaskTodoListFilterItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UqeTaskTodoListFilterItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, so parent here only supplies layout parameters.
    // Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.uqe_task_todo_list_filter_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UqeTaskTodoListFilterItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break carries id out of the block unchanged, so the exception names the first child not
    // found. For example, if tvPatientName is missing, tvStatus is never looked up.
    missingId: {
      id = R.id.flowLayout;
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.tvPatientName;
      TextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, else ClassCastException is thrown.
      return new UqeTaskTodoListFilterItemLayoutBinding((LinearLayout) rootView, flowLayout,
          tvPatientName, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

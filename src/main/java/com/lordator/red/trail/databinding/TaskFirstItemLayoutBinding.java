/*
 * Binds the task_first_item_layout tree: a LinearLayout root with two required children, a
 * RecyclerView and a TextView, which bind resolves by id and exposes as final fields. Both inflate
 * overloads go through bind, so an instance exists only if both children were found.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class TaskFirstItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView myRecyclerView;

  @NonNull
  public final TextView tvTime;

  public TaskFirstItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView myRecyclerView, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.myRecyclerView = myRecyclerView;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskFirstItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskFirstItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the return value as the layout root for
    // bind; when attachment is requested, it happens separately.
    View root = inflater.inflate(R.layout.task_first_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFirstItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The block exits at the first miss, so a missing myRecyclerView is reported even if tv_time
    // is also absent.
    missingId: {
      id = R.id.myRecyclerView;
      RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (myRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The view given to bind must itself be a LinearLayout, or this cast throws.
      return new TaskFirstItemLayoutBinding((LinearLayout) rootView, myRecyclerView, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

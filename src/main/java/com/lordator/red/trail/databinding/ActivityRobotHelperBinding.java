/*
 * Holds typed references to the views of the activity_robot_helper layout: a LinearLayout root, a
 * message EditText, an ImageView, a RecyclerView, a SmartRefreshLayout and a send TextView. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up each child by ID in a
 * fixed order and throws if any is absent, so every binding it returns has all fields non-null.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.ysedc.old.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityRobotHelperBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editMessage;

  @NonNull
  public final ImageView ivChanceInput;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvSend;

  public ActivityRobotHelperBinding(@NonNull LinearLayout rootView, @NonNull EditText editMessage,
      @NonNull ImageView ivChanceInput, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.editMessage = editMessage;
    this.ivChanceInput = ivChanceInput;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRobotHelperBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no container is given, so nothing is added and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRobotHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater resolve the root's layout params
    // against it; attaching is done separately below.
    View root = inflater.inflate(com.lordator.red.trail.R.layout.activity_robot_helper, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRobotHelperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before the lookup. Breaking out therefore leaves id at the
    // first missing view, and the code after the block can name it.
    missingId: {
      id = R.id.editMessage;
      EditText editMessage = ViewBindings.findChildViewById(rootView, id);
      if (editMessage == null) {
        break missingId;
      }

      id = com.lordator.red.trail.R.id.ivChanceInput;
      ImageView ivChanceInput = ViewBindings.findChildViewById(rootView, id);
      if (ivChanceInput == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one, or this throws
      // ClassCastException.
      return new ActivityRobotHelperBinding((LinearLayout) rootView, editMessage, ivChanceInput,
          recyclerView, refreshLayout, tvSend);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

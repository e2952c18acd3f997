/*
 * Holds typed references to the views of the item_robot_messge_loading layout: a RelativeLayout
 * root, two images, an inner RelativeLayout and a time TextView. bind looks up the four children
 * in order and throws on the first one it cannot find. The inflate overloads only build the view
 * tree and delegate to bind.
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

public final class ItemRobotMessgeLoadingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLeftHead;

  @NonNull
  public final ImageView ivLeftLoading;

  @NonNull
  public final RelativeLayout rlLeftMessage;

  @NonNull
  public final TextView tvMessageTime;

  public ItemRobotMessgeLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLeftHead, @NonNull ImageView ivLeftLoading,
      @NonNull RelativeLayout rlLeftMessage, @NonNull TextView tvMessageTime) {
    this.rootView = rootView;
    this.ivLeftHead = ivLeftHead;
    this.ivLeftLoading = ivLeftLoading;
    this.rlLeftMessage = rlLeftMessage;
    this.tvMessageTime = tvMessageTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRobotMessgeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent is given, so nothing is added and no parent layout params
    // apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRobotMessgeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater would return parent instead of the
    // layout root, and bind expects the root.
    View root = inflater.inflate(R.layout.item_robot_messge_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRobotMessgeLoadingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run ivLeftHead, ivLeftLoading, rlLeftMessage, tvMessageTime; the first null breaks
    // out with id set to that view's ID.
    missingId: {
      id = R.id.ivLeftHead;
      ImageView ivLeftHead = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHead == null) {
        break missingId;
      }

      id = R.id.ivLeftLoading;
      ImageView ivLeftLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftLoading == null) {
        break missingId;
      }

      id = R.id.rlLeftMessage;
      RelativeLayout rlLeftMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageTime;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      // All four views were found; the cast requires the layout's root element to be a
      // RelativeLayout.
      return new ItemRobotMessgeLoadingBinding((RelativeLayout) rootView, ivLeftHead, ivLeftLoading,
          rlLeftMessage, tvMessageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the item_robot_messge_text layout: a RelativeLayout root
 * with left and right head images, an error image, left and right message containers, and left,
 * right and time text views. inflate builds the tree from that layout and passes it to bind. bind
 * fetches the eight children in a fixed order and throws naming the first missing one, so it only
 * returns a binding when every view was found.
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

public final class ItemRobotMessgeTextBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLeftHead;

  @NonNull
  public final ImageView ivRightHead;

  @NonNull
  public final ImageView ivSendError;

  @NonNull
  public final RelativeLayout rlLeftMessage;

  @NonNull
  public final RelativeLayout rlRightMessage;

  @NonNull
  public final TextView tvLeftMessage;

  @NonNull
  public final TextView tvMessageTime;

  @NonNull
  public final TextView tvRightMessage;

  public ItemRobotMessgeTextBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLeftHead, @NonNull ImageView ivRightHead,
      @NonNull ImageView ivSendError, @NonNull RelativeLayout rlLeftMessage,
      @NonNull RelativeLayout rlRightMessage, @NonNull TextView tvLeftMessage,
      @NonNull TextView tvMessageTime, @NonNull TextView tvRightMessage) {
    this.rootView = rootView;
    this.ivLeftHead = ivLeftHead;
    this.ivRightHead = ivRightHead;
    this.ivSendError = ivSendError;
    this.rlLeftMessage = rlLeftMessage;
    this.rlRightMessage = rlRightMessage;
    this.tvLeftMessage = tvLeftMessage;
    this.tvMessageTime = tvMessageTime;
    this.tvRightMessage = tvRightMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRobotMessgeTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates without a parent and without attaching, the usual form when a caller
    // places the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRobotMessgeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute the root's layout params from it;
    // attaching happens in the next step when requested.
    View root = inflater.inflate(R.layout.item_robot_messge_text, parent, false);
    // Calling with true and a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRobotMessgeTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup writes its ID to id first; on the first null, the break jumps past the return
    // with id naming that view.
    missingId: {
      id = R.id.ivLeftHead;
      ImageView ivLeftHead = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHead == null) {
        break missingId;
      }

      id = R.id.ivRightHead;
      ImageView ivRightHead = ViewBindings.findChildViewById(rootView, id);
      if (ivRightHead == null) {
        break missingId;
      }

      id = R.id.ivSendError;
      ImageView ivSendError = ViewBindings.findChildViewById(rootView, id);
      if (ivSendError == null) {
        break missingId;
      }

      id = R.id.rlLeftMessage;
      RelativeLayout rlLeftMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftMessage == null) {
        break missingId;
      }

      id = R.id.rlRightMessage;
      RelativeLayout rlRightMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlRightMessage == null) {
        break missingId;
      }

      id = R.id.tvLeftMessage;
      TextView tvLeftMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageTime;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      // Last lookup: if only tvRightMessage is missing, the seven earlier views were already found
      // but no binding is returned.
      id = R.id.tvRightMessage;
      TextView tvRightMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvRightMessage == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a RelativeLayout.
      return new ItemRobotMessgeTextBinding((RelativeLayout) rootView, ivLeftHead, ivRightHead,
          ivSendError, rlLeftMessage, rlRightMessage, tvLeftMessage, tvMessageTime, tvRightMessage);
    }
    // Turns the failing numeric ID into a resource name such as package:id/tvRightMessage, so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

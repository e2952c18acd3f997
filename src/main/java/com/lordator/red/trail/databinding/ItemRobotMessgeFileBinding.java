/*
 * Holds typed references to the views of the item_robot_messge_file layout: a RelativeLayout root
 * with two images, two inner RelativeLayouts and three text views. The inflate overloads create
 * the tree from that layout and hand it to bind. bind fetches the seven children in declaration
 * order and either returns a fully populated binding or throws naming the first missing ID.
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

import com.lordator.ysedc.old.R;

public final class ItemRobotMessgeFileBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFileImage;

  @NonNull
  public final ImageView ivLeftHead;

  @NonNull
  public final RelativeLayout rlFile;

  @NonNull
  public final RelativeLayout rlLeftMessage;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvMessageTime;

  public ItemRobotMessgeFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFileImage, @NonNull ImageView ivLeftHead, @NonNull RelativeLayout rlFile,
      @NonNull RelativeLayout rlLeftMessage, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize, @NonNull TextView tvMessageTime) {
    this.rootView = rootView;
    this.ivFileImage = ivFileImage;
    this.ivLeftHead = ivLeftHead;
    this.rlFile = rlFile;
    this.rlLeftMessage = rlLeftMessage;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvMessageTime = tvMessageTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRobotMessgeFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that will add the view themselves; equivalent to
    // inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRobotMessgeFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater would return parent rather
    // than the layout's own root, which bind needs. When attachToParent is requested, the root is
    // added to parent afterwards.
    View root = inflater.inflate(com.lordator.red.trail.R.layout.item_robot_messge_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRobotMessgeFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block acts as a single exit for failures: any null lookup breaks out with id
    // still holding that view's ID.
    missingId: {
      id = R.id.ivFileImage;
      ImageView ivFileImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFileImage == null) {
        break missingId;
      }

      // Example: if ivFileImage is found but ivLeftHead is not, id equals ivLeftHead's ID at the
      // break and the five later lookups are skipped.
      id = com.lordator.red.trail.R.id.ivLeftHead;
      ImageView ivLeftHead = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftHead == null) {
        break missingId;
      }

      id = com.lordator.red.trail.R.id.rlFile;
      RelativeLayout rlFile = ViewBindings.findChildViewById(rootView, id);
      if (rlFile == null) {
        break missingId;
      }

      id = com.lordator.red.trail.R.id.rlLeftMessage;
      RelativeLayout rlLeftMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlLeftMessage == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = com.lordator.red.trail.R.id.tvFileSize;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = com.lordator.red.trail.R.id.tvMessageTime;
      TextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageTime == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null; the root is cast to
      // RelativeLayout, which the layout's top element must be.
      return new ItemRobotMessgeFileBinding((RelativeLayout) rootView, ivFileImage, ivLeftHead,
          rlFile, rlLeftMessage, tvFileName, tvFileSize, tvMessageTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name, rather than as
    // a null field on the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

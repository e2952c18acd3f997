/*
 * Binds protocol_item_view_photo: a RelativeLayout root with two ImageViews (iv_delete and
 * iv_pushImage) and a TextView (tvFileName), exposed as deleteIcon, pushImage and fileName.
 * inflate inflates the layout and hands it to bind. bind checks the three ids in that order and
 * either builds the binding or throws a NullPointerException naming the first missing id.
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

public final class ProtocolItemViewPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the view with id iv_delete. pushImage holds iv_pushImage and fileName holds tvFileName;
   * the field names do not follow the ids.
   */
  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView pushImage;

  @NonNull
  public final TextView fileName;

  public ProtocolItemViewPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull ImageView pushImage, @NonNull TextView fileName) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.pushImage = pushImage;
    this.fileName = fileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolItemViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolItemViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps parent-based layout params while leaving attachment
    // to the check below. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.protocol_item_view_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolItemViewPhotoBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be named in the exception.
    int id;
    // For example, if only tvFileName is missing, both image lookups succeed, id ends as
    // R.id.tvFileName, and that name appears in the exception.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_pushImage;
      ImageView ivPushImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPushImage == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The delete view must come before the push view. Both are ImageViews, so swapping them
      // would compile but bind each field to the other view.
      return new ProtocolItemViewPhotoBinding((RelativeLayout) rootView, ivDelete, ivPushImage,
          tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

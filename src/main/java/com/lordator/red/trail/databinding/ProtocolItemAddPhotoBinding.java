/*
 * Binds the protocol_item_add_photo layout: a RelativeLayout root with one required ImageView,
 * ivImage, exposed as image. The content field is not looked up separately. bind passes the root
 * itself, so content and rootView refer to the same RelativeLayout. A missing ivImage makes bind
 * throw a NullPointerException that names the id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ProtocolItemAddPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ImageView image;

  /**
   * Parameters come as root, image, content, which is a different order from the fields. bind's
   * call depends on this order.
   */
  public ProtocolItemAddPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull RelativeLayout content) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolItemAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolItemAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.protocol_item_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolItemAddPhotoBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be named in the exception.
    int id;
    missingId: {
      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root is reused as content, so any change made through content, such as size,
      // background or children, also applies to the view returned by getRoot.
      RelativeLayout llContent3 = (RelativeLayout) rootView;

      // Both this cast and the one above require the layout root to be a RelativeLayout, or
      // ClassCastException is thrown.
      return new ProtocolItemAddPhotoBinding((RelativeLayout) rootView, ivImage, llContent3);
    }
    // This is reached only when ivImage is missing, since that is the one lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

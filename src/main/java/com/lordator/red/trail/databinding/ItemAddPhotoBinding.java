/*
 * Binds item_add_photo, a RelativeLayout root with an ImageView and a TextView. inflate builds the
 * tree and passes it to bind, which resolves iv_push_image, takes the root as the content layout
 * and then resolves tv_add_image. It throws a NullPointerException naming the first id that is
 * absent. contentLayout and getRoot return the same view, so a change made through one is seen
 * through the other.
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

public final class ItemAddPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView pushImageView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView addImageText;

  /**
   * ivPushImage becomes pushImageView, llContent33 becomes contentLayout and tvAddImage becomes
   * addImageText.
   */
  public ItemAddPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPushImage,
      @NonNull RelativeLayout llContent33, @NonNull TextView tvAddImage) {
    this.rootView = rootView;
    this.pushImageView = ivPushImage;
    this.contentLayout = llContent33;
    this.addImageText = tvAddImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater, so the layout root reaches bind; a true
    // attachToParent adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddPhotoBinding bind(@NonNull View rootView) {
    // The first missing required child view is reported by its resource name.
    int id;
    missingId: {
      // iv_push_image is checked first, so when both children are absent the message names it.
      ImageView ivPushImage = ViewBindings.findChildViewById(rootView, R.id.iv_push_image);
      if (ivPushImage == null) {
        id = R.id.iv_push_image;
        break missingId;
      }

      // The root view itself serves as the content layout.
      RelativeLayout llContent33 = (RelativeLayout) rootView;

      // The root is cast to RelativeLayout just before this lookup, so a root of another type
      // throws ClassCastException before tv_add_image is checked.
      TextView tvAddImage = ViewBindings.findChildViewById(rootView, R.id.tv_add_image);
      if (tvAddImage == null) {
        id = R.id.tv_add_image;
        break missingId;
      }

      // The root appears twice, as rootView and again as contentLayout.
      return new ItemAddPhotoBinding((RelativeLayout) rootView, ivPushImage, llContent33,
          tvAddImage);
    }
    // id names whichever of the two lookups failed, and it is rendered as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the medical_item_add_photo tree: a RelativeLayout root that also serves as content, an
 * image view and a text view. bind finds the two children by id and takes the root by cast. If a
 * child is missing, it throws with the resource name of the first missing id.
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

public final class MedicalItemAddPhotoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPushImage;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView tvAddImage;

  /**
   * content is passed separately, but bind hands in the root for it, so rootView and content refer
   * to the same view.
   */
  public MedicalItemAddPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPushImage, @NonNull RelativeLayout content,
      @NonNull TextView tvAddImage) {
    this.rootView = rootView;
    this.ivPushImage = ivPushImage;
    this.content = content;
    this.tvAddImage = tvAddImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MedicalItemAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MedicalItemAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the check below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.medical_item_add_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MedicalItemAddPhotoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // iv_push_image is checked first, then tv_add_image. If both are absent, only iv_push_image is
    // named.
    missingId: {
      id = R.id.iv_push_image;
      ImageView ivPushImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPushImage == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after iv_push_image
      // was found and before tv_add_image is checked.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.tv_add_image;
      TextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      return new MedicalItemAddPhotoBinding((RelativeLayout) rootView, ivPushImage, content,
          tvAddImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

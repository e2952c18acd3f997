/*
 * Binds the hg_add_photo_item layout: a RelativeLayout root with an ImageView under iv_push_image
 * and a TextView under tv_add_image. inflate builds the tree and hands it to bind, which resolves
 * the two children and throws NullPointerException naming the first one missing.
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

public final class HgAddPhotoItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPushImage;

  @NonNull
  public final RelativeLayout llContent33;

  @NonNull
  public final TextView tvAddImage;

  /**
   * When built by bind, rootView and llContent33 receive the same object, so changes made through
   * either field affect one view.
   */
  public HgAddPhotoItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPushImage,
      @NonNull RelativeLayout llContent33, @NonNull TextView tvAddImage) {
    this.rootView = rootView;
    this.ivPushImage = ivPushImage;
    this.llContent33 = llContent33;
    this.tvAddImage = tvAddImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HgAddPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HgAddPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the returned view as the inflated root; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.hg_add_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HgAddPhotoItemBinding bind(@NonNull View rootView) {
    int id;
    // findChildViewById only searches below the root, so the root's own layout cannot be found
    // that way and is taken from rootView directly instead.
    missingId: {
      id = R.id.iv_push_image;
      ImageView ivPushImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPushImage == null) {
        break missingId;
      }

      // The root view itself is the llContent33 layout
      RelativeLayout llContent33 = (RelativeLayout) rootView;

      id = R.id.tv_add_image;
      TextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      // Only the two child lookups can fail here; both casts of rootView require a RelativeLayout
      // root.
      return new HgAddPhotoItemBinding((RelativeLayout) rootView, ivPushImage, llContent33,
          tvAddImage);
    }
    // For example, a layout lacking tv_add_image reaches this point with id equal to
    // R.id.tv_add_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

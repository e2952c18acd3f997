/*
 * Binds item_add_image, a RelativeLayout root with one ImageView, iv_add_image. inflate builds the
 * tree and hands it to bind, which finds the image view and wraps it with the root, or throws a
 * NullPointerException naming the id.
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

public final class ItemAddImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView addImageView;

  /**
   * The view with id iv_add_image is exposed as addImageView.
   */
  public ItemAddImageBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAddImage) {
    this.rootView = rootView;
    this.addImageView = ivAddImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; attaching happens below, and only when asked, so
    // bind always receives the item root.
    View root = inflater.inflate(R.layout.item_add_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddImageBinding bind(@NonNull View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      // Only views below rootView are searched, not rootView itself.
      ImageView ivAddImage = ViewBindings.findChildViewById(rootView, R.id.iv_add_image);
      if (ivAddImage == null) {
        id = R.id.iv_add_image;
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ItemAddImageBinding((RelativeLayout) rootView, ivAddImage);
    }
    // Reached only when iv_add_image was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

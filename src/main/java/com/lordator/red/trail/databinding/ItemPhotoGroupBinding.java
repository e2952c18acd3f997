/*
 * Wraps the item_photo_group layout: a LinearLayout root holding an image RecyclerView and a date
 * TextView. The inflate overloads create the view and pass it to bind. bind finds both children by
 * id and throws, naming the first missing one.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemPhotoGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final RecyclerView images;

  /**
   * Takes the RecyclerView before the TextView, matching bind's lookup order rather than the field
   * order.
   */
  public ItemPhotoGroupBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvImages,
      @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.images = rvImages;
    this.date = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching needs attachToParent true and a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_photo_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break keeps the failing id. If rvImages is missing,
      // tvDate is never checked and the message names rvImages.
      id = R.id.rvImages;
      RecyclerView images = ViewBindings.findChildViewById(rootView, id);
      if (images == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, and otherwise throws ClassCastException.
      return new ItemPhotoGroupBinding((LinearLayout) rootView, images, date);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

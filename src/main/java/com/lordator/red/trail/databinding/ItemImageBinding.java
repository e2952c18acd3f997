/*
 * Holds the card-rooted item_image layout's image view and two text views, built either by
 * inflating the layout through inflate or by wrapping an existing view tree through bind. Both
 * inflate overloads end in bind, so every instance has passed the same child lookups. A layout
 * missing any required child fails at construction with a NullPointerException naming the missing
 * ID.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView pdfSourceBadge;

  @NonNull
  public final TextView status;

  public ItemImageBinding(@NonNull CardView rootView, @NonNull ImageView image,
      @NonNull TextView pdfSourceBadge, @NonNull TextView status) {
    this.rootView = rootView;
    this.image = image;
    this.pdfSourceBadge = pdfSourceBadge;
    this.status = status;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root from parent's
    // layout parameters without attaching it; attaching happens only below, and then parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order image, badge, status; the first one not found sets id and leaves
    // the block, so only that one ID is reported.
    missingId: {
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.imageView);
      if (image == null) {
        id = R.id.imageView;
        break missingId;
      }

      TextView pdfSourceBadge = ViewBindings.findChildViewById(rootView, R.id.tvPdfSourceBadge);
      if (pdfSourceBadge == null) {
        id = R.id.tvPdfSourceBadge;
        break missingId;
      }

      TextView status = ViewBindings.findChildViewById(rootView, R.id.tvStatus);
      if (status == null) {
        id = R.id.tvStatus;
        break missingId;
      }

      // The root is cast to CardView, so a root of another type throws ClassCastException here.
      return new ItemImageBinding((CardView) rootView, image, pdfSourceBadge, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of the item_selected layout: an ImageView and a TextView under a LinearLayout
 * root that is also exposed as llSelected. inflate builds the tree and passes its root to bind,
 * which can also wrap an existing view. bind looks up im_img and tv_title by id and builds the
 * holder only when both are present.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemSelectedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView im;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout llSelected;

  @NonNull
  public final TextView tvTitle;

  /**
   * The imImg parameter is stored in the field im.
   */
  public ItemSelectedBinding(@NonNull LinearLayout rootView, @NonNull ImageView imImg,
      @NonNull LinearLayout llSelected, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.im = imImg;
    this.llSelected = llSelected;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root rather than parent, while parent still provides
    // layout params. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.im_img;
      ImageView imImg = ViewBindings.findChildViewById(rootView, id);
      if (imImg == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, never rootView itself. llSelected is the
      // root, so it is taken by casting rather than by a lookup, and it can never be reported as
      // missing.
      LinearLayout llSelected = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same cast object fills both rootView and llSelected.
      return new ItemSelectedBinding((LinearLayout) rootView, imImg, llSelected, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

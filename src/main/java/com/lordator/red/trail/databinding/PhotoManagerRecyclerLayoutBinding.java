/*
 * Binds the photo manager recycler layout, a ConstraintLayout root with an expand icon and its
 * layout, a nested RecyclerView and date and number texts. inflate creates the view tree and
 * passes it to bind, which finds the five children in a fixed order. If any child is absent, bind
 * throws with the name of the first missing id, so callers never receive a binding with null
 * fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class PhotoManagerRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandImage;

  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final RecyclerView itemRecycler;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView numberText;

  public PhotoManagerRecyclerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandImage, @NonNull LinearLayout expandLayout,
      @NonNull RecyclerView itemRecycler, @NonNull TextView dateText, @NonNull TextView numberText) {
    this.rootView = rootView;
    this.expandImage = expandImage;
    this.expandLayout = expandLayout;
    this.itemRecycler = itemRecycler;
    this.dateText = dateText;
    this.numberText = numberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoManagerRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied as LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoManagerRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation; addView runs only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_manager_recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoManagerRecyclerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    // Lookups search below rootView's children and stop at the first absent id, whose value stays
    // in id for the message.
    missingId: {
      id = R.id.iv_expand;
      ImageView expandImage = ViewBindings.findChildViewById(rootView, id);
      if (expandImage == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout expandLayout = ViewBindings.findChildViewById(rootView, id);
      if (expandLayout == null) {
        break missingId;
      }

      // Only the RecyclerView is located here. This binding sets no adapter or layout manager on
      // it, so the caller must do both before items appear.
      id = R.id.photoItemRecycler;
      RecyclerView itemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemRecycler == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; any other root type throws ClassCastException.
      return new PhotoManagerRecyclerLayoutBinding((ConstraintLayout) rootView, expandImage,
          expandLayout, itemRecycler, dateText, numberText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

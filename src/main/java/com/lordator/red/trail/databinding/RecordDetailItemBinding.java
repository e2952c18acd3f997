/*
 * Binds record_detail_item, whose ConstraintLayout root holds an image, two plain View elements
 * with ids line1 and line2, and description and time TextViews. Both inflate overloads produce the
 * root and pass it to bind. bind checks all five ids in order, then either builds the binding or
 * throws for the first id that is absent.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class RecordDetailItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * Declared as a plain View, so any widget class with id line1 satisfies the lookup; only img
   * must be an ImageView and the two text fields TextViews.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView recordDesc;

  @NonNull
  public final TextView time;

  /**
   * line1 and line2 share a type, as do recordDesc and time. Exchanging either pair in the
   * constructor call in bind would compile and attach each name to the other view.
   */
  public RecordDetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull View line1, @NonNull View line2, @NonNull TextView recordDesc,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.img = img;
    this.line1 = line1;
    this.line2 = line2;
    this.recordDesc = recordDesc;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.record_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_record_desc;
      TextView recordDesc = ViewBindings.findChildViewById(rootView, id);
      if (recordDesc == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // All five children have been found by this point; the remaining requirement is the cast,
      // which throws ClassCastException if the passed view is not a ConstraintLayout.
      return new RecordDetailItemBinding((ConstraintLayout) rootView, img, line1, line2, recordDesc,
          time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the item_question_patient_group_child layout, whose root
 * is a RelativeLayout. The inflate overloads create that layout and pass its root to bind, which
 * resolves the eight required children by id and builds the binding. bind used alone serves a root
 * inflated elsewhere. A missing child makes bind throw with that child's resource name, so callers
 * never get a binding with absent views.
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

public final class ItemQuestionPatientGroupChildBinding implements ViewBinding {
  /**
   * Set from the view passed to bind by a cast, so that view must be a RelativeLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvColumn;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvQuestionType;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvVisit;

  /**
   * vAccent and vDivider are plain View fields, so any view type with these ids satisfies bind.
   */
  @NonNull
  public final View vAccent;

  @NonNull
  public final View vDivider;

  public ItemQuestionPatientGroupChildBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvColumn, @NonNull TextView tvDesc,
      @NonNull TextView tvQuestionType, @NonNull TextView tvTime, @NonNull TextView tvVisit,
      @NonNull View vAccent, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvColumn = tvColumn;
    this.tvDesc = tvDesc;
    this.tvQuestionType = tvQuestionType;
    this.tvTime = tvTime;
    this.tvVisit = tvVisit;
    this.vAccent = vAccent;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionPatientGroupChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionPatientGroupChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only shapes layout params, and the root is
    // added to it below when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_question_patient_group_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionPatientGroupChildBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Lookups run in field order and stop at the first gap, so if both tvDesc and tvTime are
    // missing, only tvDesc is reported and tvTime is never searched.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvColumn;
      TextView tvColumn = ViewBindings.findChildViewById(rootView, id);
      if (tvColumn == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvQuestionType;
      TextView tvQuestionType = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionType == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvVisit;
      TextView tvVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvVisit == null) {
        break missingId;
      }

      id = R.id.vAccent;
      View vAccent = ViewBindings.findChildViewById(rootView, id);
      if (vAccent == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new ItemQuestionPatientGroupChildBinding((RelativeLayout) rootView, ivArrow, tvColumn,
          tvDesc, tvQuestionType, tvTime, tvVisit, vAccent, vDivider);
    }
    // Reads the name of whichever id caused the break; getResourceName gives the full
    // package:type/entry form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_patient_follow_view layout as thirteen view references: the LinearLayout root
 * plus twelve children found by id. The inflate overloads produce a root view and hand it to bind.
 * bind resolves the twelve ids in a fixed order and throws on the first one missing, so no partly
 * filled holder is ever returned. The constructor takes its views in the order bind finds them,
 * which differs from the order of the fields.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemPatientFollowViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView age;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Bound to R.id.vLine, while viewLine is bound to R.id.view_line, so the two fields hold
   * different views.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView firstTime;

  @NonNull
  public final TextView lastTime;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView patientNumber;

  @NonNull
  public final ImageView sexIcon;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView type;

  @NonNull
  public final View viewLine;

  /**
   * Parameters follow bind's lookup order (firstTime, sexIcon, lastTime, bottomLayout, age, and so
   * on) rather than field order. A new view must be inserted at the same position both here and in
   * the call at the end of bind, or arguments of the same type would land in the wrong fields
   * without any compile error.
   */
  public ItemPatientFollowViewBinding(@NonNull LinearLayout rootView, @NonNull TextView firstTime,
      @NonNull ImageView sexIcon, @NonNull TextView lastTime, @NonNull RelativeLayout bottomLayout,
      @NonNull TextView age, @NonNull TextView name, @NonNull TextView number,
      @NonNull TextView patientNumber, @NonNull TextView status, @NonNull TextView type,
      @NonNull View dividerLine, @NonNull View viewLine) {
    this.rootView = rootView;
    this.age = age;
    this.bottomLayout = bottomLayout;
    this.dividerLine = dividerLine;
    this.firstTime = firstTime;
    this.lastTime = lastTime;
    this.name = name;
    this.number = number;
    this.patientNumber = patientNumber;
    this.sexIcon = sexIcon;
    this.status = status;
    this.type = type;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatientFollowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatientFollowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added to the parent by the next step,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_patient_follow_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatientFollowViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that a break leaves it holding the id that failed.
    // For example, if tv_number is missing, the lookups for tv_patient_number onward are skipped
    // and the message names tv_number.
    missingId: {
      id = R.id.first_time;
      TextView firstTime = ViewBindings.findChildViewById(rootView, id);
      if (firstTime == null) {
        break missingId;
      }

      id = R.id.ig_sex;
      ImageView sexIcon = ViewBindings.findChildViewById(rootView, id);
      if (sexIcon == null) {
        break missingId;
      }

      id = R.id.last_time;
      TextView lastTime = ViewBindings.findChildViewById(rootView, id);
      if (lastTime == null) {
        break missingId;
      }

      id = R.id.rlBottom;
      // Declared as RelativeLayout. If the layout gives rlBottom another view type, the assignment
      // fails with ClassCastException rather than the missing-id error.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.tv_patient_number;
      TextView patientNumber = ViewBindings.findChildViewById(rootView, id);
      if (patientNumber == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.vLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Its argument order must match the
      // constructor, not the field list.
      return new ItemPatientFollowViewBinding((LinearLayout) rootView, firstTime, sexIcon,
          lastTime, bottomLayout, age, name, number, patientNumber, status, type, dividerLine,
          viewLine);
    }
    // getResourceName converts the failing int id back to its package:type/name form, so the
    // message shows the layout id's name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

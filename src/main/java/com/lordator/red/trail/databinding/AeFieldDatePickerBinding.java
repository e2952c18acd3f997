/*
 * Binds one date-picker field layout: a LinearLayout root holding a LinearLayout container, a text
 * view for the date value, and text views for the label, the required mark and a warning tip.
 * Group bindings create instances by calling bind on the container they found by id, so every
 * lookup here is confined to that container's subtree. This lets several date-picker fields in one
 * group reuse tv_field_label, tv_required_mark and tv_warn_tips without picking up each other's
 * views.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class AeFieldDatePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout datePicker;

  @NonNull
  public final TextView dateValue;

  @NonNull
  public final TextView fieldLabel;

  @NonNull
  public final TextView requiredMark;

  /**
   * The id tv_warn_tips is the same one the file-upload field uses; the field this view belongs to
   * is fixed only by the root passed to bind.
   */
  @NonNull
  public final TextView warnTips;

  public AeFieldDatePickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout datePicker, @NonNull TextView dateValue, @NonNull TextView fieldLabel,
      @NonNull TextView requiredMark, @NonNull TextView warnTips) {
    this.rootView = rootView;
    this.datePicker = datePicker;
    this.dateValue = dateValue;
    this.fieldLabel = fieldLabel;
    this.requiredMark = requiredMark;
    this.warnTips = warnTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeFieldDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeFieldDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated here must have a LinearLayout root, because bind casts rootView to that
    // type.
    View root = inflater.inflate(R.layout.ae_field_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeFieldDatePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_date_picker;
      // findChildViewById returns the view typed as the receiving variable. A view with this id of
      // another type fails with ClassCastException, not with the missing-id error.
      LinearLayout datePicker = ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.tv_date_value;
      TextView dateValue = ViewBindings.findChildViewById(rootView, id);
      if (dateValue == null) {
        break missingId;
      }

      id = R.id.tv_field_label;
      TextView fieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (fieldLabel == null) {
        break missingId;
      }

      id = R.id.tv_required_mark;
      TextView requiredMark = ViewBindings.findChildViewById(rootView, id);
      if (requiredMark == null) {
        break missingId;
      }

      id = R.id.tv_warn_tips;
      TextView warnTips = ViewBindings.findChildViewById(rootView, id);
      if (warnTips == null) {
        break missingId;
      }

      // Unlike the group bindings, the children here are plain views stored directly, with no
      // nested binding step.
      return new AeFieldDatePickerBinding((LinearLayout) rootView, datePicker, dateValue, fieldLabel,
          requiredMark, warnTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

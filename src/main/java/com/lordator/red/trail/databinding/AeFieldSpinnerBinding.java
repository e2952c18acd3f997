/*
 * Binds a form-field row whose views are a label, a required marker, a container layout, a text
 * for the current value and a warning tip. The inflate overloads delegate to bind, which resolves
 * all five children by id or throws. Callers reach the views through the final fields and get the
 * outer LinearLayout from getRoot for adding to a hierarchy.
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

public final class AeFieldSpinnerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutSpinner;

  @NonNull
  public final TextView tvFieldLabel;

  @NonNull
  public final TextView tvRequiredMark;

  @NonNull
  public final TextView tvSpinnerValue;

  @NonNull
  public final TextView tvWarnTips;

  public AeFieldSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutSpinner, @NonNull TextView tvFieldLabel,
      @NonNull TextView tvRequiredMark, @NonNull TextView tvSpinnerValue,
      @NonNull TextView tvWarnTips) {
    this.rootView = rootView;
    this.layoutSpinner = layoutSpinner;
    this.tvFieldLabel = tvFieldLabel;
    this.tvRequiredMark = tvRequiredMark;
    this.tvSpinnerValue = tvSpinnerValue;
    this.tvWarnTips = tvWarnTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeFieldSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no parent layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeFieldSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches. Attaching is done by addView only when asked, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.ae_field_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeFieldSpinnerBinding bind(@NonNull View rootView) {
    // Tracks the id of each lookup in order. For example, if tv_spinner_value is absent, the
    // checks for layout_spinner, the label and the required mark pass, the block breaks with id
    // set to tv_spinner_value, and that name goes into the exception.
    int id;
    missingId: {
      id = R.id.layout_spinner;
      LinearLayout layoutSpinner = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpinner == null) {
        break missingId;
      }

      id = R.id.tv_field_label;
      TextView tvFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldLabel == null) {
        break missingId;
      }

      id = R.id.tv_required_mark;
      TextView tvRequiredMark = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredMark == null) {
        break missingId;
      }

      id = R.id.tv_spinner_value;
      TextView tvSpinnerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpinnerValue == null) {
        break missingId;
      }

      id = R.id.tv_warn_tips;
      TextView tvWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTips == null) {
        break missingId;
      }

      // The root view itself is cast, not looked up, so its type must be LinearLayout.
      return new AeFieldSpinnerBinding((LinearLayout) rootView, layoutSpinner, tvFieldLabel,
          tvRequiredMark, tvSpinnerValue, tvWarnTips);
    }
    // Reached only by a break. getResourceName turns the int id into its readable
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

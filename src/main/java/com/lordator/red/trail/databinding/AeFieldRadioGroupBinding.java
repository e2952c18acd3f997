/*
 * Gives typed access to one inflated form-field row that holds a label, a required marker, a group
 * of radio options, a warning icon and a warning tip. Both inflate overloads end in bind, which
 * looks up each child by id and builds the instance. The references are final, so a binding stays
 * tied to the view tree it was built from, and getRoot returns that tree's outer LinearLayout.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class AeFieldRadioGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFieldWarning;

  @NonNull
  public final RadioGroup rgOptions;

  @NonNull
  public final TextView tvFieldLabel;

  @NonNull
  public final TextView tvRequiredMark;

  @NonNull
  public final TextView tvWarnTips;

  public AeFieldRadioGroupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFieldWarning, @NonNull RadioGroup rgOptions,
      @NonNull TextView tvFieldLabel, @NonNull TextView tvRequiredMark,
      @NonNull TextView tvWarnTips) {
    this.rootView = rootView;
    this.ivFieldWarning = ivFieldWarning;
    this.rgOptions = rgOptions;
    this.tvFieldLabel = tvFieldLabel;
    this.tvRequiredMark = tvRequiredMark;
    this.tvWarnTips = tvWarnTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeFieldRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the row is inflated without parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeFieldRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the parent still
    // supplies layout params and the addView below does the attaching. A true flag needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.ae_field_radio_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeFieldRadioGroupBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break the error names the first absent view.
    // The checks run in a fixed order, so if both rg_options and tv_warn_tips are absent, only
    // rg_options is reported.
    int id;
    missingId: {
      id = R.id.iv_field_warning;
      ImageView ivFieldWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivFieldWarning == null) {
        break missingId;
      }

      id = R.id.rg_options;
      RadioGroup rgOptions = ViewBindings.findChildViewById(rootView, id);
      if (rgOptions == null) {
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

      id = R.id.tv_warn_tips;
      TextView tvWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException instead of the missing-view error.
      return new AeFieldRadioGroupBinding((LinearLayout) rootView, ivFieldWarning, rgOptions,
          tvFieldLabel, tvRequiredMark, tvWarnTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a read-only form-field row that shows a label, a value text and a required marker. It also
 * holds a warning area made of a LinearLayout container, an icon and a warning text. The inflate
 * overloads inflate the layout and pass the root to bind, which resolves all six children in a
 * fixed order or throws naming the first missing one. getRoot returns the outer LinearLayout, and
 * the final fields keep the references fixed for the life of the binding.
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

public final class AeFieldTextReadonlyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivWarningIcon;

  @NonNull
  public final LinearLayout layoutWarningTips;

  @NonNull
  public final TextView tvFieldLabel;

  @NonNull
  public final TextView tvFieldValue;

  @NonNull
  public final TextView tvRequiredMark;

  @NonNull
  public final TextView tvWarningText;

  public AeFieldTextReadonlyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivWarningIcon, @NonNull LinearLayout layoutWarningTips,
      @NonNull TextView tvFieldLabel, @NonNull TextView tvFieldValue,
      @NonNull TextView tvRequiredMark, @NonNull TextView tvWarningText) {
    this.rootView = rootView;
    this.ivWarningIcon = ivWarningIcon;
    this.layoutWarningTips = layoutWarningTips;
    this.tvFieldLabel = tvFieldLabel;
    this.tvFieldValue = tvFieldValue;
    this.tvRequiredMark = tvRequiredMark;
    this.tvWarningText = tvWarningText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeFieldTextReadonlyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there are no parent layout params, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeFieldTextReadonlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflate call never attaches. addView attaches only when the flag is set, so a true flag
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.ae_field_text_readonly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeFieldTextReadonlyBinding bind(@NonNull View rootView) {
    // Each step stores its id before the lookup. For example, with layout_warning_tips absent, the
    // icon lookup succeeds, the second check breaks, and the message names layout_warning_tips
    // even if later views are also absent.
    int id;
    missingId: {
      id = R.id.iv_warning_icon;
      ImageView ivWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningIcon == null) {
        break missingId;
      }

      id = R.id.layout_warning_tips;
      // The container and the warning text are each required; the lookup does not check that one
      // sits inside the other.
      LinearLayout layoutWarningTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarningTips == null) {
        break missingId;
      }

      id = R.id.tv_field_label;
      TextView tvFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldLabel == null) {
        break missingId;
      }

      id = R.id.tv_field_value;
      TextView tvFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldValue == null) {
        break missingId;
      }

      id = R.id.tv_required_mark;
      TextView tvRequiredMark = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredMark == null) {
        break missingId;
      }

      id = R.id.tv_warning_text;
      TextView tvWarningText = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. A different root type raises
      // ClassCastException here after all lookups have passed.
      return new AeFieldTextReadonlyBinding((LinearLayout) rootView, ivWarningIcon,
          layoutWarningTips, tvFieldLabel, tvFieldValue, tvRequiredMark, tvWarningText);
    }
    // Reached only through a break. getResourceName gives the qualified name of the id that was
    // last assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

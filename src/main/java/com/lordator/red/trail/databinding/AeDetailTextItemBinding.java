/*
 * Binds the ae_detail_text_item layout, a ConstraintLayout holding a field-name TextView and a
 * field-value TextView. bind looks up tv_field_name, then tv_field_value, and throws naming the
 * first missing id. inflate builds the tree from the layout and delegates to bind, so both routes
 * return a binding with all three fields set.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class AeDetailTextItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvFieldValue;

  public AeDetailTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvFieldName, @NonNull TextView tvFieldValue) {
    this.rootView = rootView;
    this.tvFieldName = tvFieldName;
    this.tvFieldValue = tvFieldValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeDetailTextItemBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that the error path reports the id that failed.
    int id;
    missingId: {
      id = R.id.tv_field_name;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      // Checked only after tv_field_name succeeds. If both are missing, the message names
      // tv_field_name alone.
      id = R.id.tv_field_value;
      TextView tvFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldValue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only on this success path. A root of another type
      // fails with ClassCastException.
      return new AeDetailTextItemBinding((ConstraintLayout) rootView, tvFieldName, tvFieldValue);
    }
    // getResourceName converts the leftover id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AeDetailTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeDetailTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false gives the root layout params for that parent. The
    // binding's root remains the inflated view, and addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.ae_detail_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

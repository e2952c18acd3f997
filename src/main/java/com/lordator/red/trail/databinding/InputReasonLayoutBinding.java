/*
 * Binds input_reason_layout, a ConstraintLayout root with one EditText, four TextViews and a plain
 * View. inflate creates the tree and passes it to bind, which resolves each child in turn. bind
 * returns the binding, or throws for the first id it cannot find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class InputReasonLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText reasonEdit;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final View dividerView;

  /**
   * The ids map onto differently named fields: etReason becomes reasonEdit, tv1 becomes firstText,
   * tv2 becomes secondText, tv_cancel becomes cancelText, tv_confirm becomes confirmText and v1
   * becomes dividerView.
   */
  public InputReasonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etReason, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull View v1) {
    this.rootView = rootView;
    this.reasonEdit = etReason;
    this.firstText = tv1;
    this.secondText = tv2;
    this.cancelText = tvCancel;
    this.confirmText = tvConfirm;
    this.dividerView = v1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputReasonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputReasonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout parameters and returns the layout
    // root; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.input_reason_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputReasonLayoutBinding bind(@NonNull View rootView) {
    // The first missing required child view is reported by its resource name.
    int id;
    missingId: {
      // etReason is checked first, so it is reported ahead of any other absent child.
      EditText etReason = ViewBindings.findChildViewById(rootView, R.id.etReason);
      if (etReason == null) {
        id = R.id.etReason;
        break missingId;
      }

      TextView tv1 = ViewBindings.findChildViewById(rootView, R.id.tv1);
      if (tv1 == null) {
        id = R.id.tv1;
        break missingId;
      }

      TextView tv2 = ViewBindings.findChildViewById(rootView, R.id.tv2);
      if (tv2 == null) {
        id = R.id.tv2;
        break missingId;
      }

      TextView tvCancel = ViewBindings.findChildViewById(rootView, R.id.tv_cancel);
      if (tvCancel == null) {
        id = R.id.tv_cancel;
        break missingId;
      }

      TextView tvConfirm = ViewBindings.findChildViewById(rootView, R.id.tv_confirm);
      if (tvConfirm == null) {
        id = R.id.tv_confirm;
        break missingId;
      }

      // v1 is typed as View, so it matches whatever view type carries that id.
      View v1 = ViewBindings.findChildViewById(rootView, R.id.v1);
      if (v1 == null) {
        id = R.id.v1;
        break missingId;
      }

      // The cast needs a ConstraintLayout root, and any other type throws ClassCastException.
      return new InputReasonLayoutBinding((ConstraintLayout) rootView, etReason, tv1, tv2, tvCancel,
          tvConfirm, v1);
    }
    // Only the first missing id is reported, because the break skips every later lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

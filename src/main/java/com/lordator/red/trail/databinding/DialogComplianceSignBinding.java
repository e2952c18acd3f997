/*
 * Binds the dialog_compliance_sign layout, whose root is a ScrollView, to three EditText fields
 * and five TextView fields. inflate creates the tree from the layout resource and hands its root,
 * not the parent, to bind. bind looks up the eight children in declaration order and passes them
 * to the constructor, which stores them in final fields. Because the first absent ID ends the
 * search with an exception, a returned binding always has every field set.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class DialogComplianceSignBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * The three EditText fields let callers read and change typed input directly; the binding itself
   * reads none of it.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etMobile;

  @NonNull
  public final EditText etSignName;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvPatientNumber;

  @NonNull
  public final TextView tvStartSign;

  public DialogComplianceSignBinding(@NonNull ScrollView rootView, @NonNull EditText etCode,
      @NonNull EditText etMobile, @NonNull EditText etSignName, @NonNull TextView tvCancel,
      @NonNull TextView tvClose, @NonNull TextView tvGetCode, @NonNull TextView tvPatientNumber,
      @NonNull TextView tvStartSign) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etMobile = etMobile;
    this.etSignName = etSignName;
    this.tvCancel = tvCancel;
    this.tvClose = tvClose;
    this.tvGetCode = tvGetCode;
    this.tvPatientNumber = tvPatientNumber;
    this.tvStartSign = tvStartSign;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComplianceSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, which leaves the root's layout
    // parameters to whatever container later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComplianceSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root; any requested attachment
    // happens next through addView.
    View root = inflater.inflate(R.layout.dialog_compliance_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComplianceSignBinding bind(@NonNull View rootView) {
    // Tracks the ID under test so the error path can name it.
    int id;
    missingId: {
      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      EditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.et_sign_name;
      EditText etSignName = ViewBindings.findChildViewById(rootView, id);
      if (etSignName == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tv_patient_number;
      TextView tvPatientNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientNumber == null) {
        break missingId;
      }

      id = R.id.tv_start_sign;
      TextView tvStartSign = ViewBindings.findChildViewById(rootView, id);
      if (tvStartSign == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. A root that is not a ScrollView
      // throws ClassCastException here.
      return new DialogComplianceSignBinding((ScrollView) rootView, etCode, etMobile, etSignName,
          tvCancel, tvClose, tvGetCode, tvPatientNumber, tvStartSign);
    }
    // For example, if tv_get_code is absent, the five lookups before it succeed, id is left at
    // R.id.tv_get_code, and the exception message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

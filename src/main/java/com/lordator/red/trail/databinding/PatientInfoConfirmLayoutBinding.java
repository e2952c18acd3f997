/*
 * Wraps the patient information confirmation layout as typed, final view fields: a LinearLayout
 * root holding a name field, a two-button sex radio group and three text views. Both inflate
 * overloads end in bind, and callers holding an already inflated root can call bind directly. bind
 * builds the object only when all seven children are found, and otherwise throws with the resource
 * name of the first one it could not find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class PatientInfoConfirmLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView analyseCountView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final EditText patientName;

  @NonNull
  public final RadioButton manRadio;

  @NonNull
  public final RadioButton womanRadio;

  @NonNull
  public final RadioGroup sexGroup;

  /**
   * Stores each view as given and checks nothing itself; bind passes only views it has already
   * found to be non-null under this root.
   */
  public PatientInfoConfirmLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText patientName, @NonNull RadioButton manRadio,
      @NonNull RadioButton womanRadio, @NonNull RadioGroup sexGroup,
      @NonNull TextView analyseCountView, @NonNull TextView cancelView,
      @NonNull TextView confirmView) {
    this.rootView = rootView;
    this.patientName = patientName;
    this.manRadio = manRadio;
    this.womanRadio = womanRadio;
    this.sexGroup = sexGroup;
    this.analyseCountView = analyseCountView;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatientInfoConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatientInfoConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, so the result is the layout's own root rather than
    // the parent, and attaching happens by hand afterwards; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.patient_info_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatientInfoConfirmLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    // Each lookup searches the descendants of rootView's children. The order is fixed: if both
    // rbMan and tvConfirm are missing, id still holds R.id.rbMan when the block is left, so only
    // rbMan is reported.
    missingId: {
      id = R.id.etPatientName;
      EditText patientName = ViewBindings.findChildViewById(rootView, id);
      if (patientName == null) {
        break missingId;
      }

      id = R.id.rbMan;
      RadioButton manRadio = ViewBindings.findChildViewById(rootView, id);
      if (manRadio == null) {
        break missingId;
      }

      id = R.id.rbWoman;
      RadioButton womanRadio = ViewBindings.findChildViewById(rootView, id);
      if (womanRadio == null) {
        break missingId;
      }

      id = R.id.rgSex;
      RadioGroup sexGroup = ViewBindings.findChildViewById(rootView, id);
      if (sexGroup == null) {
        break missingId;
      }

      id = R.id.tvAnalyseCount;
      TextView analyseCountView = ViewBindings.findChildViewById(rootView, id);
      if (analyseCountView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; any other root type throws ClassCastException here
      // even when every child was found.
      return new PatientInfoConfirmLayoutBinding((LinearLayout) rootView, patientName, manRadio,
          womanRadio, sexGroup, analyseCountView, cancelView, confirmView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the quick_entry_patient_list_item layout, whose ConstraintLayout root holds a patient-name
 * TextView and a status TextView. Callers create it through inflate or bind, and bind checks that
 * both children exist before the constructor runs. Every field is final, so the references stay
 * fixed for the life of the binding.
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

public final class QuickEntryPatientListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView patientName;

  @NonNull
  public final TextView status;

  public QuickEntryPatientListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView patientName, @NonNull TextView status) {
    this.rootView = rootView;
    this.patientName = patientName;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickEntryPatientListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickEntryPatientListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_entry_patient_list_item, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; inflate was given false, so this addView is the
      // only attach and the root is not added twice.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickEntryPatientListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go in the constructor's parameter order, tvPatientName then tvStatus, and the
      // first null ends the search. A layout missing both views therefore reports only
      // tvPatientName.
      id = R.id.tvPatientName;
      TextView patientName = ViewBindings.findChildViewById(rootView, id);
      if (patientName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new QuickEntryPatientListItemBinding((ConstraintLayout) rootView, patientName, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_hospital_view layout. inflate builds the tree and passes its root to bind. bind
 * finds tv_hospital_edit and tv_hospital_name in that order and stores them with the LinearLayout
 * root as hospitalEdit and hospitalName. The first missing id makes bind throw with its resource
 * name.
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

public final class ItemHospitalViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Unlike the other bindings, the field names drop the tv prefix that the layout ids and
   * constructor parameters carry, so the same view is named hospitalEdit here and tv_hospital_edit
   * in the layout.
   */
  @NonNull
  public final TextView hospitalEdit;

  @NonNull
  public final TextView hospitalName;

  public ItemHospitalViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHospitalEdit,
      @NonNull TextView tvHospitalName) {
    // Stores the references as given, without lookup or check.
    this.rootView = rootView;
    this.hospitalEdit = tvHospitalEdit;
    this.hospitalName = tvHospitalName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHospitalViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHospitalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is false at inflation so the returned view is the layout's own root for bind.
    // Parent only supplies layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_hospital_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHospitalViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // If tv_hospital_edit is found but tv_hospital_name is not, id ends as R.id.tv_hospital_name
      // and that name goes into the exception.
      id = R.id.tv_hospital_edit;
      TextView hospitalEdit = ViewBindings.findChildViewById(rootView, id);
      if (hospitalEdit == null) {
        break missingId;
      }

      id = R.id.tv_hospital_name;
      TextView hospitalName = ViewBindings.findChildViewById(rootView, id);
      if (hospitalName == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new ItemHospitalViewBinding((LinearLayout) rootView, hospitalEdit, hospitalName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

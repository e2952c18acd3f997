/*
 * Wraps the add_prescreen_patient_layout layout, whose whole content is a single ImageView acting
 * as the root. With no children to look up, bind only rejects a null view and casts it. inflate
 * builds the view and passes it to bind.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

public final class AddPrescreenPatientLayoutBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public AddPrescreenPatientLayoutBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPrescreenPatientLayoutBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException naming the argument. A root that is not an
    // ImageView instead fails at the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AddPrescreenPatientLayoutBinding((ImageView) rootView);
  }

  @NonNull
  public static AddPrescreenPatientLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPrescreenPatientLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_prescreen_patient_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Wraps the fg_medicine_type_view layout, which has a LinearLayout root and declares no child
 * views for binding. inflate creates the tree and bind casts the root. Callers get nothing beyond
 * getRoot.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

public final class FgMedicineTypeViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public FgMedicineTypeViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgMedicineTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgMedicineTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fg_medicine_type_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgMedicineTypeViewBinding bind(@NonNull View rootView) {
    // Explicit run-time null check, since the @NonNull annotation does not stop a null being
    // passed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails with a ClassCastException here; there are no child lookups.
    return new FgMedicineTypeViewBinding((LinearLayout) rootView);
  }
}

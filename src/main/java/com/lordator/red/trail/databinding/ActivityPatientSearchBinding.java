/*
 * Binds the activity_patient_search layout to its search input, clear icon and cancel text.
 * inflate creates the root and passes it to bind, which looks up et_express, ig_clear and
 * tv_cancel in that order and throws with the first missing id's name; otherwise it builds the
 * holder around the LinearLayout root.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityPatientSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView cancelText;

  /**
   * Parameters keep the layout id names while fields are renamed: etExpress is stored as
   * searchInput, igClear as clearIcon and tvCancel as cancelText.
   */
  public ActivityPatientSearchBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etExpress, @NonNull ImageView igClear, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.searchInput = etExpress;
    this.clearIcon = igClear;
    this.cancelText = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatientSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatientSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_patient_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatientSearchBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so after a break id names the child that was not
    // found; if only ig_clear is absent, the message reports ig_clear.
    int id;
    missingId: {
      id = R.id.et_express;
      EditText etExpress = ViewBindings.findChildViewById(rootView, id);
      if (etExpress == null) {
        break missingId;
      }

      id = R.id.ig_clear;
      ImageView igClear = ViewBindings.findChildViewById(rootView, id);
      if (igClear == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout; any other root throws
      // ClassCastException here after all three lookups succeed.
      return new ActivityPatientSearchBinding((LinearLayout) rootView, etExpress, igClear,
          tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout that holds one RecordRecyclerView under a RelativeLayout root. inflate builds it
 * from R.layout.layout_record_rc and always finishes in bind.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.visit.sideslip.RecordRecyclerView;

public final class LayoutRecordRcBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecordRecyclerView rvDataRecord;

  /**
   * Nothing is validated here; bind is what makes sure rvDataRecord is non-null.
   */
  public LayoutRecordRcBinding(@NonNull RelativeLayout rootView,
      @NonNull RecordRecyclerView rvDataRecord) {
    this.rootView = rootView;
    this.rvDataRecord = rvDataRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordRcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecordRcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_record_rc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordRcBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block, and a null result is reported directly using
    // the same ID. For example, a layout lacking rv_data_record fails here with that resource name
    // in the message.
    RecordRecyclerView rvDataRecord = ViewBindings.findChildViewById(rootView, R.id.rv_data_record);
    if (rvDataRecord == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv_data_record);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Only reached once rvDataRecord is non-null. The cast requires the layout's root element to
    // be a RelativeLayout.
    return new LayoutRecordRcBinding((RelativeLayout) rootView, rvDataRecord);
  }
}

/*
 * Binds an edit-group layout whose LinearLayout root holds four field containers: a read-only
 * patient name, a file-upload field, a text-input remarks field and a date-picker field. inflate
 * builds the view tree from ae_edit_group_basic and hands it to bind. bind looks up the four
 * containers in a fixed order, wraps each in its field binding, and returns the group only when
 * none is missing.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class AeEditGroupBasicBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AeFieldTextReadonlyBinding patientName;

  @NonNull
  public final AeFieldFileUploadBinding recordFile;

  @NonNull
  public final AeFieldTextInputBinding remarks;

  @NonNull
  public final AeFieldDatePickerBinding saeNotifyTime;

  /**
   * Stores the references as given without checking them; only bind ensures that each one was
   * actually found under rootView.
   */
  public AeEditGroupBasicBinding(@NonNull LinearLayout rootView,
      @NonNull AeFieldTextReadonlyBinding patientName,
      @NonNull AeFieldFileUploadBinding recordFile, @NonNull AeFieldTextInputBinding remarks,
      @NonNull AeFieldDatePickerBinding saeNotifyTime) {
    this.rootView = rootView;
    this.patientName = patientName;
    this.recordFile = recordFile;
    this.remarks = remarks;
    this.saeNotifyTime = saeNotifyTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeEditGroupBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeEditGroupBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so attachment stays under this method's control. With
    // attachToParent true, addView puts the root after parent's existing children.
    View root = inflater.inflate(R.layout.ae_edit_group_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeEditGroupBasicBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this label skips the return and falls through to the error path below, with
    // id still set to the lookup that failed.
    missingId: {
      View layoutPatientName;
      id = R.id.layout_patient_name;
      layoutPatientName = ViewBindings.findChildViewById(rootView, id);
      if (layoutPatientName == null) {
        break missingId;
      }
      AeFieldTextReadonlyBinding binding_patientName = AeFieldTextReadonlyBinding.bind(layoutPatientName);

      View layoutRecordFile;
      id = R.id.layout_record_file;
      layoutRecordFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordFile == null) {
        break missingId;
      }
      // AeFieldFileUploadBinding.bind runs its own checks on layoutRecordFile's children. It can
      // throw for a missing inner view before layout_remarks is even looked up, so the message
      // then names that inner id, not a group id.
      AeFieldFileUploadBinding binding_recordFile = AeFieldFileUploadBinding.bind(layoutRecordFile);

      View layoutRemarks;
      id = R.id.layout_remarks;
      layoutRemarks = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemarks == null) {
        break missingId;
      }
      AeFieldTextInputBinding binding_remarks = AeFieldTextInputBinding.bind(layoutRemarks);

      View layoutSaeNotifyTime;
      id = R.id.layout_sae_notify_time;
      layoutSaeNotifyTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaeNotifyTime == null) {
        break missingId;
      }
      AeFieldDatePickerBinding binding_saeNotifyTime = AeFieldDatePickerBinding.bind(layoutSaeNotifyTime);

      // Reaching this return means all four lookups succeeded, so no constructor argument is null.
      return new AeEditGroupBasicBinding((LinearLayout) rootView, binding_patientName,
          binding_recordFile, binding_remarks, binding_saeNotifyTime);
    }
    // The message carries the resource name of the failed id. A NullPointerException is thrown
    // even though the cause is a layout that lacks a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

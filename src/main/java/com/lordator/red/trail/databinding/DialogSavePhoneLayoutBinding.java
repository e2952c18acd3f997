/*
 * Gives typed access to the views of dialog_save_phone_layout: one EditText, five TextViews and a
 * RelativeLayout root. inflate produces the tree and passes it to bind; bind resolves all six
 * children by id and constructs the binding, or throws naming the first id it could not find. The
 * fields are final and set once in the constructor, so a binding refers to the same views for its
 * lifetime.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class DialogSavePhoneLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etMobilePhone;

  @NonNull
  public final TextView tvAnalyseCount;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvPatientName;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSaveAndCall;

  /**
   * Assigns each view as given without checking; bind is the path that ensures none of them is
   * null.
   */
  public DialogSavePhoneLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etMobilePhone, @NonNull TextView tvAnalyseCount,
      @NonNull TextView tvFieldName, @NonNull TextView tvPatientName, @NonNull TextView tvSave,
      @NonNull TextView tvSaveAndCall) {
    this.rootView = rootView;
    this.etMobilePhone = etMobilePhone;
    this.tvAnalyseCount = tvAnalyseCount;
    this.tvFieldName = tvFieldName;
    this.tvPatientName = tvPatientName;
    this.tvSave = tvSave;
    this.tvSaveAndCall = tvSaveAndCall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSavePhoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSavePhoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing false lets the root pick up layout parameters from the parent
    // without being added to it yet.
    View root = inflater.inflate(R.layout.dialog_save_phone_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSavePhoneLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etMobilePhone;
      EditText etMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (etMobilePhone == null) {
        break missingId;
      }

      id = R.id.tvAnalyseCount;
      TextView tvAnalyseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyseCount == null) {
        break missingId;
      }

      id = R.id.tvFieldName;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      id = R.id.tvPatientName;
      TextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSaveAndCall;
      TextView tvSaveAndCall = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveAndCall == null) {
        break missingId;
      }

      // Each local here is non-null, because any null lookup left the block before reaching this
      // return.
      return new DialogSavePhoneLayoutBinding((RelativeLayout) rootView, etMobilePhone,
          tvAnalyseCount, tvFieldName, tvPatientName, tvSave, tvSaveAndCall);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable;
    // for a missing tvSave the message ends in that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

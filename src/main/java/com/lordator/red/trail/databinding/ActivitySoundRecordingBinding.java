/*
 * Binds the sound-recording layout, keeping its RelativeLayout root and the two LinearLayouts with
 * ids ll_dialog and ll_start_record. inflate builds the tree and passes it to bind. bind returns a
 * binding only when both children exist; otherwise it throws a NullPointerException naming the
 * missing id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivitySoundRecordingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final LinearLayout llStartRecord;

  public ActivitySoundRecordingBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llDialog, @NonNull LinearLayout llStartRecord) {
    this.rootView = rootView;
    this.llDialog = llDialog;
    this.llStartRecord = llStartRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand only when asked. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sound_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundRecordingBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ll_dialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      // This is reached only after ll_dialog is found, so with both views absent the error names
      // ll_dialog.
      id = R.id.ll_start_record;
      LinearLayout llStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (llStartRecord == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new ActivitySoundRecordingBinding((RelativeLayout) rootView, llDialog, llStartRecord);
    }
    // getResourceName turns the numeric id into its resource name, so the message reads like the
    // layout's own id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

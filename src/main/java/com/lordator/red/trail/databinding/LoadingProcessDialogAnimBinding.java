/*
 * Binds the loading_process_dialog_anim layout, whose LinearLayout root is the only view
 * referenced, so bind just null-checks and casts it.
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

public final class LoadingProcessDialogAnimBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public LoadingProcessDialogAnimBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingProcessDialogAnimBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there are no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingProcessDialogAnimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loading_process_dialog_anim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingProcessDialogAnimBinding bind(@NonNull View rootView) {
    // No child ids are looked up here. A null root throws with the message "rootView", and a root
    // that is not a LinearLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoadingProcessDialogAnimBinding((LinearLayout) rootView);
  }
}

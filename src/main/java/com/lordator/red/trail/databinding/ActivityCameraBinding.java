/*
 * Binds the activity_camera layout, whose RelativeLayout root holds two included sub-layouts: one
 * wrapped by LayoutResultPhotoDataBinding and the other by LayoutCameraViewBinding. bind finds
 * each included root by ID and hands it to that sub-layout's bind. The two nested bindings are
 * kept as fields, so callers reach the inner views through them. A missing container stops the
 * process with an exception naming its ID.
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

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the nested binding built over the confirm_result_container view, not the view itself.
   */
  @NonNull
  public final LayoutResultPhotoDataBinding confirmResultContainer;

  @NonNull
  public final LayoutCameraViewBinding takePictureContainer;

  public ActivityCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutResultPhotoDataBinding confirmResultContainer,
      @NonNull LayoutCameraViewBinding takePictureContainer) {
    this.rootView = rootView;
    this.confirmResultContainer = confirmResultContainer;
    this.takePictureContainer = takePictureContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    // addView is called on parent, so attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.confirm_result_container;
      // Found as a plain View, because its typed wrapper comes from the nested bind call just
      // after.
      View confirmResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmResultContainer == null) {
        break missingId;
      }
      // This nested bind runs before take_picture_container is searched; if that second lookup
      // fails, the binding made here is dropped and the method throws.
      LayoutResultPhotoDataBinding binding_confirmResultContainer = LayoutResultPhotoDataBinding.bind(confirmResultContainer);

      id = R.id.take_picture_container;
      View takePictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (takePictureContainer == null) {
        break missingId;
      }
      LayoutCameraViewBinding binding_takePictureContainer = LayoutCameraViewBinding.bind(takePictureContainer);

      // The cast requires a RelativeLayout root and throws ClassCastException otherwise, after
      // both nested binds have already run.
      return new ActivityCameraBinding((RelativeLayout) rootView, binding_confirmResultContainer,
          binding_takePictureContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

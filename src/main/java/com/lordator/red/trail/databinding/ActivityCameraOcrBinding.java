/*
 * Binds the activity_camera_ocr layout: a ConstraintLayout root holding two included sub-layouts,
 * each turned into its own nested binding. LayoutResultCropPhotoBinding wraps
 * confirm_result_container and LayoutCameraOcrViewBinding wraps take_picture_container. bind looks
 * the two containers up in that order, binds each as soon as it is found, and constructs this
 * class only when both exist. inflate creates the root from the layout resource and defers to
 * bind.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityCameraOcrBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The container view itself is not kept as a field; callers reach its contents through this
   * nested binding.
   */
  @NonNull
  public final LayoutResultCropPhotoBinding confirmResultContainer;

  @NonNull
  public final LayoutCameraOcrViewBinding takePictureContainer;

  public ActivityCameraOcrBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutResultCropPhotoBinding confirmResultContainer,
      @NonNull LayoutCameraOcrViewBinding takePictureContainer) {
    this.rootView = rootView;
    this.confirmResultContainer = confirmResultContainer;
    this.takePictureContainer = takePictureContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraOcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent with attach set to false yields LayoutParams suited to parent
    // without adding the view; the add below needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_camera_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraOcrBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.confirm_result_container;
      View confirmResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmResultContainer == null) {
        break missingId;
      }
      // Bound immediately after its lookup, before the second container is searched.
      LayoutResultCropPhotoBinding binding_confirmResultContainer = LayoutResultCropPhotoBinding.bind(confirmResultContainer);

      id = R.id.take_picture_container;
      View takePictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (takePictureContainer == null) {
        break missingId;
      }
      LayoutCameraOcrViewBinding binding_takePictureContainer = LayoutCameraOcrViewBinding.bind(takePictureContainer);

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after both containers were found and bound.
      return new ActivityCameraOcrBinding((ConstraintLayout) rootView,
          binding_confirmResultContainer, binding_takePictureContainer);
    }
    // id holds whichever of the two IDs was tried last, for example R.id.take_picture_container
    // when only that container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

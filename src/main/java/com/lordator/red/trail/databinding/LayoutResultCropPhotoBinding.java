/*
 * Binds the photo crop result layout under a LinearLayout root. It holds a CropImageView, a result
 * image, confirm and cancel image views, a RadioGroup with two RadioButtons, a CheckBox and a
 * bottom RelativeLayout. inflate builds the tree from R.layout.layout_result_crop_photo and hands
 * its root to bind, which looks up the nine children by ID and stores them in final fields. bind
 * throws as soon as one child is missing, so no field is null in a binding it returns.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class LayoutResultCropPhotoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the passed View to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final AppCompatImageView igResult;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RadioGroup rotateButton;

  @NonNull
  public final CheckBox tvOriginal;

  @NonNull
  public final RadioButton tvRadio1;

  @NonNull
  public final RadioButton tvRadio2;

  /**
   * Takes ten views, the root included, and stores them unchanged without checks.
   */
  public LayoutResultCropPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelButton,
      @NonNull ImageView confirmButton, @NonNull CropImageView cropView,
      @NonNull AppCompatImageView igResult, @NonNull RelativeLayout rlBottom,
      @NonNull RadioGroup rotateButton, @NonNull CheckBox tvOriginal, @NonNull RadioButton tvRadio1,
      @NonNull RadioButton tvRadio2) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.cropView = cropView;
    this.igResult = igResult;
    this.rlBottom = rlBottom;
    this.rotateButton = rotateButton;
    this.tvOriginal = tvOriginal;
    this.tvRadio1 = tvRadio1;
    this.tvRadio2 = tvRadio2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutResultCropPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root's XML layout parameters are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutResultCropPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes sure the returned View is this layout's root.
    // Attaching, when asked, happens in the next step through addView, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.layout_result_crop_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutResultCropPhotoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Checks run cancel_button, confirm_button, crop_view, ig_result, rl_bottom, rotate_button,
    // tvOriginal, tv_radio1, tv_radio2. Each sets id before its lookup, so on a null the break
    // leaves id naming that view. For example, a missing crop_view stops the sequence after two
    // successful lookups.
    missingId: {
      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      ImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.crop_view;
      CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.ig_result;
      AppCompatImageView igResult = ViewBindings.findChildViewById(rootView, id);
      if (igResult == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rotate_button;
      RadioGroup rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.tvOriginal;
      CheckBox tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      // tvRadio1 and tvRadio2 are looked up from the root like the others, not through
      // rotateButton.
      id = R.id.tv_radio1;
      RadioButton tvRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRadio1 == null) {
        break missingId;
      }

      id = R.id.tv_radio2;
      RadioButton tvRadio2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRadio2 == null) {
        break missingId;
      }

      return new LayoutResultCropPhotoBinding((LinearLayout) rootView, cancelButton, confirmButton,
          cropView, igResult, rlBottom, rotateButton, tvOriginal, tvRadio1, tvRadio2);
    }
    // getResourceName converts the ID to its package:type/entry form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed references to the views of the layout_camera_view layout under a RelativeLayout
 * root. The inflate overloads produce the tree and delegate to bind. bind requires eight children,
 * among them a PreviewView and a MaskView, and builds the binding only once all are found. A
 * missing child ends in a NullPointerException that names it by resource.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.camera.weight.MaskView;

public final class LayoutCameraViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final ImageView btnFlash;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final LinearLayout llFlash;

  @NonNull
  public final MaskView maskView;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final ImageView takePhotoButton;

  @NonNull
  public final TextView tvOpenLight;

  /**
   * Copies the eight child views and the root into final fields without validating them;
   * validation lives in bind.
   */
  public LayoutCameraViewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
      @NonNull ImageView btnFlash, @NonNull PreviewView cameraView, @NonNull LinearLayout llFlash,
      @NonNull MaskView maskView, @NonNull RelativeLayout rlBottom,
      @NonNull ImageView takePhotoButton, @NonNull TextView tvOpenLight) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnFlash = btnFlash;
    this.cameraView = cameraView;
    this.llFlash = llFlash;
    this.maskView = maskView;
    this.rlBottom = rlBottom;
    this.takePhotoButton = takePhotoButton;
    this.tvOpenLight = tvOpenLight;
  }

  /**
   * Returns the RelativeLayout root that bind cast from its argument.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent, so the root is left without container layout params and
   * unattached.
   */
  @NonNull
  public static LayoutCameraViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the root of layout_camera_view. The
    // parent, if any, only shapes its layout params.
    View root = inflater.inflate(R.layout.layout_camera_view, parent, false);
    // A caller that passes true must also pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children in a fixed order: btn_close first, tv_open_light last. Only the first
   * missing one is reported.
   */
  @NonNull
  public static LayoutCameraViewBinding bind(@NonNull View rootView) {
    int id;
    // A break here means one lookup returned null. Control falls to the reporting code with id set
    // to that view's ID.
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_flash;
      ImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.camera_view;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.ll_flash;
      LinearLayout llFlash = ViewBindings.findChildViewById(rootView, id);
      if (llFlash == null) {
        break missingId;
      }

      // mask_view must be a MaskView or a subclass, because the typed lookup is cast to MaskView.
      id = R.id.mask_view;
      MaskView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // rl_bottom is a nested RelativeLayout, distinct from the root, and must be a RelativeLayout
      // for the typed lookup to succeed.
      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.take_photo_button;
      ImageView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.tv_open_light;
      TextView tvOpenLight = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenLight == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root must be a RelativeLayout, or the
      // cast throws.
      return new LayoutCameraViewBinding((RelativeLayout) rootView, btnClose, btnFlash, cameraView,
          llFlash, maskView, rlBottom, takePhotoButton, tvOpenLight);
    }
    // Builds the message from the resource name. For example, a missing flash button gives a
    // message ending in id/btn_flash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the camera screen layout to typed view references. inflate loads the layout resource and
 * hands its root to bind. bind looks up each required child by id and passes all of them to the
 * constructor, which stores them in public final fields. Callers either call inflate, or call bind
 * on a view already inflated from the same layout; the constructor does no lookups itself. If a
 * required id is not found, bind throws instead of returning a partly filled object, so every
 * field of an instance returned by bind refers to a real view.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.FocusImageView;

/**
 * Each instance holds references into one view tree and cannot be re-pointed after construction,
 * though the referenced views themselves stay mutable and live as long as that tree.
 */
public final class ActivityNewCameraLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCamera;

  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final ImageButton captureImageButton;

  /**
   * When built by bind, this is the same object as rootView, so changes made through either field
   * act on one view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ConstraintLayout ctlFoot;

  @NonNull
  public final ConstraintLayout ctlGuideBottom;

  @NonNull
  public final ConstraintLayout ctlHead;

  /**
   * Typed as the project's FocusImageView, so the view under this id must be of that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final FocusImageView focusView;

  @NonNull
  public final RelativeLayout guideRlThumbnail;

  @NonNull
  public final ImageView guideThumbnailView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCrcThumbnail;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final LinearLayout llGuideCameraTipsContainer;

  @NonNull
  public final LinearLayout llGuidePreviewTipsContainer;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final RelativeLayout rlBtnBack;

  @NonNull
  public final RelativeLayout rlCrcThumbnail;

  @NonNull
  public final RelativeLayout rlGuideContainer;

  @NonNull
  public final RelativeLayout rlThumbnail;

  @NonNull
  public final ImageButton switchCamera;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView tvCameraConfirm;

  @NonNull
  public final TextView tvCancelCapture;

  @NonNull
  public final TextView tvCrcImageCount;

  @NonNull
  public final TextView tvCrcPhotoCount;

  @NonNull
  public final TextView tvCrcPhotoDone;

  @NonNull
  public final TextView tvImageCount;

  @NonNull
  public final TextView tvOCR;

  @NonNull
  public final TextView tvPreviewConfirm;

  public ActivityNewCameraLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCamera, @NonNull PreviewView cameraPreview,
      @NonNull ImageButton captureImageButton, @NonNull RelativeLayout container,
      @NonNull ConstraintLayout ctlFoot, @NonNull ConstraintLayout ctlGuideBottom,
      @NonNull ConstraintLayout ctlHead, @NonNull FocusImageView focusView,
      @NonNull RelativeLayout guideRlThumbnail, @NonNull ImageView guideThumbnailView,
      @NonNull ImageView ivBack, @NonNull ImageView ivCrcThumbnail, @NonNull ImageView ivLight,
      @NonNull LinearLayout llGuideCameraTipsContainer,
      @NonNull LinearLayout llGuidePreviewTipsContainer, @NonNull View placeholderView,
      @NonNull RelativeLayout rlBtnBack, @NonNull RelativeLayout rlCrcThumbnail,
      @NonNull RelativeLayout rlGuideContainer, @NonNull RelativeLayout rlThumbnail,
      @NonNull ImageButton switchCamera, @NonNull ImageView thumbnailView,
      @NonNull TextView tvCameraConfirm, @NonNull TextView tvCancelCapture,
      @NonNull TextView tvCrcImageCount, @NonNull TextView tvCrcPhotoCount,
      @NonNull TextView tvCrcPhotoDone, @NonNull TextView tvImageCount, @NonNull TextView tvOCR,
      @NonNull TextView tvPreviewConfirm) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.cameraPreview = cameraPreview;
    this.captureImageButton = captureImageButton;
    this.container = container;
    this.ctlFoot = ctlFoot;
    this.ctlGuideBottom = ctlGuideBottom;
    this.ctlHead = ctlHead;
    this.focusView = focusView;
    this.guideRlThumbnail = guideRlThumbnail;
    this.guideThumbnailView = guideThumbnailView;
    this.ivBack = ivBack;
    this.ivCrcThumbnail = ivCrcThumbnail;
    this.ivLight = ivLight;
    this.llGuideCameraTipsContainer = llGuideCameraTipsContainer;
    this.llGuidePreviewTipsContainer = llGuidePreviewTipsContainer;
    this.placeholderView = placeholderView;
    this.rlBtnBack = rlBtnBack;
    this.rlCrcThumbnail = rlCrcThumbnail;
    this.rlGuideContainer = rlGuideContainer;
    this.rlThumbnail = rlThumbnail;
    this.switchCamera = switchCamera;
    this.thumbnailView = thumbnailView;
    this.tvCameraConfirm = tvCameraConfirm;
    this.tvCancelCapture = tvCancelCapture;
    this.tvCrcImageCount = tvCrcImageCount;
    this.tvCrcPhotoCount = tvCrcPhotoCount;
    this.tvCrcPhotoDone = tvCrcPhotoDone;
    this.tvImageCount = tvImageCount;
    this.tvOCR = tvOCR;
    this.tvPreviewConfirm = tvPreviewConfirm;
  }

  /**
   * Fulfils the ViewBinding contract by returning the top of the inflated tree, the view to attach
   * to a window or parent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes produce no layout params until
   * something attaches it.
   */
  @NonNull
  public static ActivityNewCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so the returned view is the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_new_camera_layout, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a required view is missing, the root is already in parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityNewCameraLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // The block ends in a return, so the code after it is reached only through a break, that is,
    // only when some view was missing.
    missingId: {
      id = R.id.btnCamera;
      // findChildViewById returns a generic type and the assignment casts it, so an id naming a
      // view of another class throws ClassCastException here rather than the NullPointerException
      // below.
      ImageButton btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.capture_image_button;
      ImageButton captureImageButton = ViewBindings.findChildViewById(rootView, id);
      if (captureImageButton == null) {
        break missingId;
      }

      // The root view itself serves as the container.
      RelativeLayout container = (RelativeLayout) rootView;

      // The root cast above runs only after btnCamera, cameraPreview and captureImageButton are
      // found, so a root that is not a RelativeLayout throws ClassCastException only once those
      // three exist.
      id = R.id.ctl_foot;
      ConstraintLayout ctlFoot = ViewBindings.findChildViewById(rootView, id);
      if (ctlFoot == null) {
        break missingId;
      }

      id = R.id.ctlGuideBottom;
      ConstraintLayout ctlGuideBottom = ViewBindings.findChildViewById(rootView, id);
      if (ctlGuideBottom == null) {
        break missingId;
      }

      id = R.id.ctl_head;
      ConstraintLayout ctlHead = ViewBindings.findChildViewById(rootView, id);
      if (ctlHead == null) {
        break missingId;
      }

      id = R.id.focusView;
      FocusImageView focusView = ViewBindings.findChildViewById(rootView, id);
      if (focusView == null) {
        break missingId;
      }

      id = R.id.guideRlThumbnail;
      RelativeLayout guideRlThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (guideRlThumbnail == null) {
        break missingId;
      }

      id = R.id.guideThumbnailView;
      ImageView guideThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (guideThumbnailView == null) {
        break missingId;
      }

      // Lookups run in field order, and the first null wins: if both ivBack and tvOCR are absent,
      // the message names ivBack.
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCrcThumbnail;
      ImageView ivCrcThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivCrcThumbnail == null) {
        break missingId;
      }

      id = R.id.ivLight;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.llGuideCameraTipsContainer;
      LinearLayout llGuideCameraTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGuideCameraTipsContainer == null) {
        break missingId;
      }

      id = R.id.llGuidePreviewTipsContainer;
      LinearLayout llGuidePreviewTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGuidePreviewTipsContainer == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.rlBtnBack;
      RelativeLayout rlBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnBack == null) {
        break missingId;
      }

      id = R.id.rlCrcThumbnail;
      RelativeLayout rlCrcThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rlCrcThumbnail == null) {
        break missingId;
      }

      id = R.id.rlGuideContainer;
      RelativeLayout rlGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlGuideContainer == null) {
        break missingId;
      }

      id = R.id.rlThumbnail;
      RelativeLayout rlThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (rlThumbnail == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      ImageButton switchCamera = ViewBindings.findChildViewById(rootView, id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.thumbnail_view;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = R.id.tvCameraConfirm;
      TextView tvCameraConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cancel_capture;
      TextView tvCancelCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelCapture == null) {
        break missingId;
      }

      id = R.id.tvCrcImageCount;
      TextView tvCrcImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCrcImageCount == null) {
        break missingId;
      }

      id = R.id.tvCrcPhotoCount;
      TextView tvCrcPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCrcPhotoCount == null) {
        break missingId;
      }

      id = R.id.tvCrcPhotoDone;
      TextView tvCrcPhotoDone = ViewBindings.findChildViewById(rootView, id);
      if (tvCrcPhotoDone == null) {
        break missingId;
      }

      id = R.id.tvImageCount;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      id = R.id.tvOCR;
      TextView tvOCR = ViewBindings.findChildViewById(rootView, id);
      if (tvOCR == null) {
        break missingId;
      }

      id = R.id.tvPreviewConfirm;
      TextView tvPreviewConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewConfirm == null) {
        break missingId;
      }

      // The cast root is passed twice, as the rootView and container arguments, which is why those
      // two fields are one object.
      return new ActivityNewCameraLayoutBinding(container, btnCamera, cameraPreview, captureImageButton, container, ctlFoot, ctlGuideBottom, ctlHead, focusView, guideRlThumbnail, guideThumbnailView, ivBack, ivCrcThumbnail, ivLight, llGuideCameraTipsContainer, llGuidePreviewTipsContainer, placeholderView, rlBtnBack, rlCrcThumbnail, rlGuideContainer, rlThumbnail, switchCamera, thumbnailView, tvCameraConfirm, tvCancelCapture, tvCrcImageCount, tvCrcPhotoCount, tvCrcPhotoDone, tvImageCount, tvOCR, tvPreviewConfirm);
    }
    // getResourceName turns the numeric id into its resource name for the message; for example, a
    // missing tvOCR gives text ending in id/tvOCR.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

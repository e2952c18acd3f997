/*
 * Gives typed references to the views of the layout_camera_ocr_view layout, whose root is a
 * ConstraintLayout. The inflate overloads build the tree and pass it to bind. bind looks up nine
 * required children, including a CameraX PreviewView, and constructs the binding only if all nine
 * are present. Otherwise it throws with the resource name of the first missing view. The binding
 * holds its views in final fields, so it stays tied to the tree it was built from.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutCameraOcrViewBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView albumButton;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final PreviewView cameraView;

  @NonNull
  public final ImageView lightButton;

  @NonNull
  public final RelativeLayout llAlbumButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView rightTopButton;

  @NonNull
  public final ImageView takePhotoButton;

  @NonNull
  public final ImageView tvIdentifyOcr;

  /**
   * Receives already-verified views from bind and keeps them as given. Calling it directly skips
   * the checks that bind performs.
   */
  public LayoutCameraOcrViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView albumButton, @NonNull Button btnClose, @NonNull PreviewView cameraView,
      @NonNull ImageView lightButton, @NonNull RelativeLayout llAlbumButton,
      @NonNull TextView messageText, @NonNull TextView rightTopButton,
      @NonNull ImageView takePhotoButton, @NonNull ImageView tvIdentifyOcr) {
    this.rootView = rootView;
    this.albumButton = albumButton;
    this.btnClose = btnClose;
    this.cameraView = cameraView;
    this.lightButton = lightButton;
    this.llAlbumButton = llAlbumButton;
    this.messageText = messageText;
    this.rightTopButton = rightTopButton;
    this.takePhotoButton = takePhotoButton;
    this.tvIdentifyOcr = tvIdentifyOcr;
  }

  /**
   * Returns the ConstraintLayout root, typed more narrowly than ViewBinding requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout params and nothing is attached.
   */
  @NonNull
  public static LayoutCameraOcrViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraOcrViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. With
    // attachToRoot false, the returned view is the inflated ConstraintLayout root.
    View root = inflater.inflate(R.layout.layout_camera_ocr_view, parent, false);
    // attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nine children in the order listed. The first missing ID decides the exception
   * message, and later IDs are not looked up.
   */
  @NonNull
  public static LayoutCameraOcrViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a break leaves this block it holds the ID that was
    // not found.
    missingId: {
      id = R.id.album_button;
      ImageView albumButton = ViewBindings.findChildViewById(rootView, id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // camera_view must be a PreviewView or a subclass, because the typed lookup is cast to that
      // class.
      id = R.id.camera_view;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.light_button;
      ImageView lightButton = ViewBindings.findChildViewById(rootView, id);
      if (lightButton == null) {
        break missingId;
      }

      id = R.id.ll_album_button;
      RelativeLayout llAlbumButton = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.right_top_button;
      TextView rightTopButton = ViewBindings.findChildViewById(rootView, id);
      if (rightTopButton == null) {
        break missingId;
      }

      id = R.id.take_photo_button;
      ImageView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // The ID is tv_identify_ocr but the view is typed as ImageView; the element in the layout
      // must match ImageView or the cast throws.
      id = R.id.tv_identify_ocr;
      ImageView tvIdentifyOcr = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentifyOcr == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new LayoutCameraOcrViewBinding((ConstraintLayout) rootView, albumButton, btnClose,
          cameraView, lightButton, llAlbumButton, messageText, rightTopButton, takePhotoButton,
          tvIdentifyOcr);
    }
    // Looks up the failed ID's full resource name, such as one ending in id/take_photo_button, and
    // puts it in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

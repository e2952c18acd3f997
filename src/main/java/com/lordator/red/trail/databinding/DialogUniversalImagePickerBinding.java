/*
 * Binds dialog_universal_image_picker: two RelativeLayout children, an ImageView, a LinearLayout
 * and two TextViews under a LinearLayout root. inflate creates the tree and bind maps it; the ids
 * use underscore names such as btn_camera while fields use camel case, so a renamed layout id must
 * be matched in bind. The constructor only stores what bind found, and bind throws rather than
 * pass it a null.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class DialogUniversalImagePickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as RelativeLayout, so the view with id btn_camera must be one; the generic result of
   * findChildViewById is cast on assignment.
   */
  @NonNull
  public final RelativeLayout btnCamera;

  @NonNull
  public final RelativeLayout btnGallery;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContentMsg;

  @NonNull
  public final TextView tvContentMsg;

  @NonNull
  public final TextView tvTitle;

  public DialogUniversalImagePickerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnCamera, @NonNull RelativeLayout btnGallery,
      @NonNull ImageView ivClose, @NonNull LinearLayout llContentMsg,
      @NonNull TextView tvContentMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnGallery = btnGallery;
    this.ivClose = ivClose;
    this.llContentMsg = llContentMsg;
    this.tvContentMsg = tvContentMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUniversalImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUniversalImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout parameters at this point; the view is attached
    // below only if asked.
    View root = inflater.inflate(R.layout.dialog_universal_image_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUniversalImagePickerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_camera;
      RelativeLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      RelativeLayout btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content_msg;
      LinearLayout llContentMsg = ViewBindings.findChildViewById(rootView, id);
      if (llContentMsg == null) {
        break missingId;
      }

      id = R.id.tv_content_msg;
      TextView tvContentMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvContentMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only the root is cast explicitly; each child already has its declared type from the lookup
      // above.
      return new DialogUniversalImagePickerBinding((LinearLayout) rootView, btnCamera, btnGallery,
          ivClose, llContentMsg, tvContentMsg, tvTitle);
    }
    // For example, a tree lacking iv_close but holding both buttons leaves id at R.id.iv_close,
    // and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the uqe_take_photo_bottom_dialog layout to typed final fields: a LinearLayout root with
 * three RelativeLayouts, an ImageView, two LinearLayout containers and three TextViews beneath it.
 * Callers either inflate the layout through one of the two inflate overloads or pass an already
 * inflated view to bind. Both paths end in bind, which finds each required child by id in a fixed
 * order. It then builds the binding, or throws NullPointerException naming the first id it could
 * not find.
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

public final class UqeTakePhotoBottomDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind gets it by casting the view it
   * receives, so it is the same object the caller passed in.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnAlbum;

  @NonNull
  public final RelativeLayout btnCamera;

  @NonNull
  public final RelativeLayout btnPdf;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContentMsg;

  @NonNull
  public final LinearLayout llPdfTips;

  @NonNull
  public final TextView tvContentMsg;

  @NonNull
  public final TextView tvSample;

  @NonNull
  public final TextView tvTitle;

  public UqeTakePhotoBottomDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnAlbum, @NonNull RelativeLayout btnCamera,
      @NonNull RelativeLayout btnPdf, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContentMsg, @NonNull LinearLayout llPdfTips,
      @NonNull TextView tvContentMsg, @NonNull TextView tvSample, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAlbum = btnAlbum;
    this.btnCamera = btnCamera;
    this.btnPdf = btnPdf;
    this.ivClose = ivClose;
    this.llContentMsg = llContentMsg;
    this.llPdfTips = llPdfTips;
    this.tvContentMsg = tvContentMsg;
    this.tvSample = tvSample;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UqeTakePhotoBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UqeTakePhotoBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent only to build the root's layout
    // parameters. Attaching is done separately below, so a null parent is accepted when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.uqe_take_photo_bottom_dialog, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UqeTakePhotoBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves this block with id still holding the
    // first required id that was not found, and later ids are never tried. Example: if btn_album
    // is found but btn_camera is not, id equals R.id.btn_camera at the break and the exception
    // names that resource.
    missingId: {
      id = R.id.btn_album;
      RelativeLayout btnAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnAlbum == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      RelativeLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_pdf;
      RelativeLayout btnPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnPdf == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llContentMsg;
      LinearLayout llContentMsg = ViewBindings.findChildViewById(rootView, id);
      if (llContentMsg == null) {
        break missingId;
      }

      id = R.id.llPdfTips;
      LinearLayout llPdfTips = ViewBindings.findChildViewById(rootView, id);
      if (llPdfTips == null) {
        break missingId;
      }

      id = R.id.tv_content_msg;
      TextView tvContentMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvContentMsg == null) {
        break missingId;
      }

      id = R.id.tv_sample;
      TextView tvSample = ViewBindings.findChildViewById(rootView, id);
      if (tvSample == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if rootView
      // is not a LinearLayout.
      return new UqeTakePhotoBottomDialogBinding((LinearLayout) rootView, btnAlbum, btnCamera,
          btnPdf, ivClose, llContentMsg, llPdfTips, tvContentMsg, tvSample, tvTitle);
    }
    // getResourceName turns the integer id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

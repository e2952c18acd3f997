/*
 * Wraps the item_upload_image layout, a FrameLayout root holding five required children, and
 * exposes each as a final field. inflate builds the tree from the resource, optionally attaches it
 * to a parent, and then defers to bind. bind looks up every child by ID in a fixed order and
 * either returns a filled instance or throws for the first child it could not find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemUploadImageBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so the layout root must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * 删除按钮
   */
  @NonNull
  public final ImageView ivDelete;

  /**
   * 图片
   */
  @NonNull
  public final ImageView ivImage;

  /**
   * 进度条
   */
  @NonNull
  public final ProgressBar progressUpload;

  /**
   * 状态文本
   */
  @NonNull
  public final TextView tvUploadStatus;

  /**
   * 蒙层
   */
  @NonNull
  public final View viewMask;

  public ItemUploadImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivImage, @NonNull ProgressBar progressUpload,
      @NonNull TextView tvUploadStatus, @NonNull View viewMask) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.progressUpload = progressUpload;
    this.tvUploadStatus = tvUploadStatus;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent; a caller
    // that adds it somewhere later supplies those.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only for layout params. Attaching is done separately below
    // so that bind always receives the layout's own root; with attach set to true the inflater
    // would return parent instead.
    View root = inflater.inflate(R.layout.item_upload_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadImageBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.progress_upload;
      ProgressBar progressUpload = ViewBindings.findChildViewById(rootView, id);
      if (progressUpload == null) {
        break missingId;
      }

      id = R.id.tv_upload_status;
      TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      return new ItemUploadImageBinding((FrameLayout) rootView, ivDelete, ivImage, progressUpload,
          tvUploadStatus, viewMask);
    }
    // Resolves the failing ID to its full resource name, for example
    // com.lordator.red.trail:id/view_mask when the mask view is absent, so the message points at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_uploaded_file layout: a LinearLayout root and three required children reachable
 * through final fields. The inflate overloads turn the resource into views and pass the root to
 * bind. bind's ordered lookups either yield a complete instance or raise NullPointerException
 * naming the first absent ID.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemUploadedFileBinding implements ViewBinding {
  /**
   * Returned by getRoot and obtained by casting the view given to bind, which therefore must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * 删除按钮
   */
  @NonNull
  public final ImageView ivDelete;

  /**
   * 缩略图
   */
  @NonNull
  public final ImageView ivThumbnail;

  /**
   * 文件名
   */
  @NonNull
  public final TextView tvFileName;

  public ItemUploadedFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivThumbnail, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivThumbnail = ivThumbnail;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUploadedFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUploadedFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is kept false here so the inflater returns the layout root itself, which bind needs;
    // a true value would return parent instead. Attaching happens on the next lines, and a null
    // parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_uploaded_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUploadedFileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    // The three lookups run in declared order, so for a layout missing both iv_thumbnail and
    // tv_file_name the error names iv_thumbnail.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      return new ItemUploadedFileBinding((LinearLayout) rootView, ivDelete, ivThumbnail,
          tvFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

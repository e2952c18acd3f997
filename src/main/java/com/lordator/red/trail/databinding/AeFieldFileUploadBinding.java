/*
 * Binds the file-upload field layout. Under a LinearLayout root it finds an add-file container, a
 * RecyclerView for the file list, and label, required-mark and warning text views whose ids match
 * those of the date-picker field. bind checks the five views in order and builds the object only
 * if all of them exist. The binding holds references only: no adapter, layout manager or click
 * listener is set here.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class AeFieldFileUploadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addFile;

  /**
   * Must be a RecyclerView in the layout, because the lookup assigns it to that type; a plain view
   * with rv_file_list fails the cast.
   */
  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final TextView fieldLabel;

  @NonNull
  public final TextView requiredMark;

  @NonNull
  public final TextView warnTips;

  public AeFieldFileUploadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addFile,
      @NonNull RecyclerView fileList, @NonNull TextView fieldLabel,
      @NonNull TextView requiredMark, @NonNull TextView warnTips) {
    this.rootView = rootView;
    this.addFile = addFile;
    this.fileList = fileList;
    this.fieldLabel = fieldLabel;
    this.requiredMark = requiredMark;
    this.warnTips = warnTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeFieldFileUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeFieldFileUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root is left detached; with true it is appended to parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.ae_field_file_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeFieldFileUploadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.layout_add_file;
      LinearLayout addFile = ViewBindings.findChildViewById(rootView, id);
      if (addFile == null) {
        break missingId;
      }

      // rv_file_list is checked after layout_add_file, so when both are missing the message names
      // layout_add_file.
      id = R.id.rv_file_list;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.tv_field_label;
      TextView fieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (fieldLabel == null) {
        break missingId;
      }

      id = R.id.tv_required_mark;
      TextView requiredMark = ViewBindings.findChildViewById(rootView, id);
      if (requiredMark == null) {
        break missingId;
      }

      id = R.id.tv_warn_tips;
      TextView warnTips = ViewBindings.findChildViewById(rootView, id);
      if (warnTips == null) {
        break missingId;
      }

      // All five lookups passed, so every argument here is non-null, matching the @NonNull fields.
      return new AeFieldFileUploadBinding((LinearLayout) rootView, addFile, fileList, fieldLabel,
          requiredMark, warnTips);
    }
    // The thrown message names the first id, in lookup order, that was not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

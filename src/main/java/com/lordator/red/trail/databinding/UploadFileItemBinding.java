/*
 * Holds typed references to the five required child views of the upload_file_item layout, whose
 * root is a RelativeLayout. inflate builds the view tree and then delegates to bind. bind looks up
 * each child by id in a fixed order and either constructs the binding or throws, naming the first
 * id it could not find. Every field is final and set once in the constructor, so a binding stays
 * tied to the view tree it was created from.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class UploadFileItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView fileType;

  @NonNull
  public final RelativeLayout itemContainer;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView specialValue;

  public UploadFileItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivFileType, @NonNull RelativeLayout rlItemContainer,
      @NonNull TextView tvFileName, @NonNull TextView tvSpecialValue) {
    this.rootView = rootView;
    this.delete = ivDelete;
    this.fileType = ivFileType;
    this.itemContainer = rlItemContainer;
    this.fileName = tvFileName;
    this.specialValue = tvSpecialValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent, while the step below decides whether the view is actually added.
    View root = inflater.inflate(R.layout.upload_file_item, parent, false);
    // attachToParent set to true needs a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadFileItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break leaves id holding the id that was just searched for, so the code after the block
    // reports exactly that view. The return inside the block runs only when all five lookups
    // succeed.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivFileType;
      ImageView ivFileType = ViewBindings.findChildViewById(rootView, id);
      if (ivFileType == null) {
        break missingId;
      }

      id = R.id.rlItemContainer;
      RelativeLayout rlItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlItemContainer == null) {
        break missingId;
      }

      id = R.id.tvFileName;
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tvSpecialValue;
      TextView tvSpecialValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpecialValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new UploadFileItemBinding((RelativeLayout) rootView, ivDelete, ivFileType,
          rlItemContainer, tvFileName, tvSpecialValue);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, a
    // missing tvFileName gives a message ending in id/tvFileName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

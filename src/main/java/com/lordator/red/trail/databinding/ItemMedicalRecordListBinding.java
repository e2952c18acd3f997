/*
 * Binds item_medical_record_list, a LinearLayout root with a title, edit and delete icons, and a
 * nested RecyclerView. inflate creates the tree and passes it to bind, which resolves four
 * children in a fixed order. It stops at the first one missing and throws a NullPointerException
 * with that ID's resource name, so a returned binding holds all four children.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemMedicalRecordListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final TextView title;

  public ItemMedicalRecordListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView childRecyclerView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recyclerView = childRecyclerView;
    this.delete = ivDelete;
    this.edit = ivEdit;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedicalRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicalRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; requested attachment is by addView afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_medical_record_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedicalRecordListBinding bind(@NonNull View rootView) {
    int id;
    // The order is childRecyclerView, ivDelete, ivEdit, tv_title; for example, with ivEdit and
    // tv_title both absent, the block breaks at ivEdit and the message names ivEdit alone.
    missingId: {
      // Each result is assigned to its declared type, so a view of another type under one of these
      // IDs throws ClassCastException rather than the missing-view error.
      RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, R.id.childRecyclerView);
      if (childRecyclerView == null) {
        id = R.id.childRecyclerView;
        break missingId;
      }

      ImageView ivDelete = ViewBindings.findChildViewById(rootView, R.id.ivDelete);
      if (ivDelete == null) {
        id = R.id.ivDelete;
        break missingId;
      }

      ImageView ivEdit = ViewBindings.findChildViewById(rootView, R.id.ivEdit);
      if (ivEdit == null) {
        id = R.id.ivEdit;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      // The root is cast to LinearLayout, throwing ClassCastException for any other root type.
      return new ItemMedicalRecordListBinding((LinearLayout) rootView, childRecyclerView, ivDelete,
          ivEdit, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

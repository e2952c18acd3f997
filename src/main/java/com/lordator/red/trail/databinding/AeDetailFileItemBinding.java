/*
 * Binds the ae_detail_file_item layout, a ConstraintLayout holding a RecyclerView and a field-name
 * TextView. bind finds rv_detail_file_item before tv_field_name and throws for the first one
 * missing. inflate builds the tree from the layout and calls bind. The tv_field_name id also
 * appears in AeDetailTextItemBinding, so each binding resolves it within its own root.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class AeDetailFileItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvDetailFileItem;

  @NonNull
  public final TextView tvFieldName;

  public AeDetailFileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvDetailFileItem, @NonNull TextView tvFieldName) {
    this.rootView = rootView;
    this.rvDetailFileItem = rvDetailFileItem;
    this.tvFieldName = tvFieldName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeDetailFileItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it names the child that was absent.
    int id;
    missingId: {
      id = R.id.rv_detail_file_item;
      RecyclerView rvDetailFileItem = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailFileItem == null) {
        break missingId;
      }

      id = R.id.tv_field_name;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only once both children are found. A root of another class
      // throws ClassCastException here.
      return new AeDetailFileItemBinding((ConstraintLayout) rootView, rvDetailFileItem,
          tvFieldName);
    }
    // For example, if the RecyclerView is missing, id is still R.id.rv_detail_file_item,
    // tv_field_name is never looked up, and the message names the RecyclerView's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AeDetailFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeDetailFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the binding's root stays the inflated layout.
    // Attaching, when requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.ae_detail_file_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

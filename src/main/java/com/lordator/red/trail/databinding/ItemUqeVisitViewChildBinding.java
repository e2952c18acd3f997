/*
 * Binds the item_uqe_visit_view_child layout, the largest here, with a LinearLayout root and nine
 * required children, among them a nested image RecyclerView and several TextViews. inflate creates
 * the tree from the resource, optionally adds it to a parent, and then calls bind. bind checks the
 * children one at a time in declared order. All nine must be present for an instance to be built,
 * and the first missing one stops the search and is named in a NullPointerException.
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

public final class ItemUqeVisitViewChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A list nested inside this item; this class keeps only the reference and configures nothing on
   * it.
   */
  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivJumpToData;

  @NonNull
  public final LinearLayout llBtnContainer;

  @NonNull
  public final TextView tvContinueUpload;

  @NonNull
  public final TextView tvModuleName;

  @NonNull
  public final TextView tvModuleStatus;

  @NonNull
  public final TextView tvNoUpload;

  @NonNull
  public final TextView tvTakePhoto;

  /**
   * Arguments are matched by position, and the five TextView parameters share a type, so the order
   * bind uses must be kept whenever either side changes.
   */
  public ItemUqeVisitViewChildBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView imageRecyclerView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivJumpToData, @NonNull LinearLayout llBtnContainer,
      @NonNull TextView tvContinueUpload, @NonNull TextView tvModuleName,
      @NonNull TextView tvModuleStatus, @NonNull TextView tvNoUpload,
      @NonNull TextView tvTakePhoto) {
    this.rootView = rootView;
    this.imageRecyclerView = imageRecyclerView;
    this.ivArrow = ivArrow;
    this.ivJumpToData = ivJumpToData;
    this.llBtnContainer = llBtnContainer;
    this.tvContinueUpload = tvContinueUpload;
    this.tvModuleName = tvModuleName;
    this.tvModuleStatus = tvModuleStatus;
    this.tvNoUpload = tvNoUpload;
    this.tvTakePhoto = tvTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUqeVisitViewChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent, so the returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUqeVisitViewChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can produce matching layout params. With attach false
    // the returned view is the layout root, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.item_uqe_visit_view_child, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUqeVisitViewChildBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    // Nine lookups in a row. If, say, tvContinueUpload and tvTakePhoto were both absent, the
    // search would stop at tvContinueUpload, the fifth, and report only that ID.
    missingId: {
      id = R.id.imageRecyclerView;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivJumpToData;
      ImageView ivJumpToData = ViewBindings.findChildViewById(rootView, id);
      if (ivJumpToData == null) {
        break missingId;
      }

      id = R.id.llBtnContainer;
      LinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.tvContinueUpload;
      TextView tvContinueUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueUpload == null) {
        break missingId;
      }

      id = R.id.tvModuleName;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      id = R.id.tvModuleStatus;
      TextView tvModuleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleStatus == null) {
        break missingId;
      }

      id = R.id.tvNoUpload;
      TextView tvNoUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvNoUpload == null) {
        break missingId;
      }

      id = R.id.tvTakePhoto;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      return new ItemUqeVisitViewChildBinding((LinearLayout) rootView, imageRecyclerView, ivArrow,
          ivJumpToData, llBtnContainer, tvContinueUpload, tvModuleName, tvModuleStatus, tvNoUpload,
          tvTakePhoto);
    }
    // Reached only through a break, so id still holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

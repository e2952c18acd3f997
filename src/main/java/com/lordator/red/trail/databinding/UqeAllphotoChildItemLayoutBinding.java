/*
 * Collects the seven required child views of the uqe_allphoto_child_item_layout tree under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind resolves each child
 * by id in a fixed order and builds the binding only when every lookup succeeds. If a lookup
 * fails, control leaves the labelled block and a NullPointerException names the first absent id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.RoundedImageView;

public final class UqeAllphotoChildItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView imgDate;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final TextView tagPatient;

  @NonNull
  public final TextView tagWaitConfirm;

  public UqeAllphotoChildItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ivImage, @NonNull LinearLayout llInfoContainer,
      @NonNull LinearLayout llTagContainer, @NonNull TextView tvImgDate,
      @NonNull TextView tvModuleName, @NonNull TextView tvTagPatient,
      @NonNull TextView tvTagWaitConfirm) {
    this.rootView = rootView;
    this.image = ivImage;
    this.infoContainer = llInfoContainer;
    this.tagContainer = llTagContainer;
    this.imgDate = tvImgDate;
    this.moduleName = tvModuleName;
    this.tagPatient = tvTagPatient;
    this.tagWaitConfirm = tvTagWaitConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UqeAllphotoChildItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UqeAllphotoChildItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root params matching parent's layout
    // type; the root returned here is always the inflated layout's own root, whichever branch
    // follows.
    View root = inflater.inflate(R.layout.uqe_allphoto_child_item_layout, parent, false);
    // With attachToParent set to true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UqeAllphotoChildItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any break jumps past the return to the error code, carrying the id of the failed lookup in
    // id.
    missingId: {
      id = R.id.iv_image;
      // findChildViewById is generic, so the type check happens at this assignment: a view with id
      // iv_image that is not a RoundedImageView throws ClassCastException rather than being
      // treated as missing.
      RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.llInfoContainer;
      LinearLayout llInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInfoContainer == null) {
        break missingId;
      }

      id = R.id.llTagContainer;
      LinearLayout llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.tvImgDate;
      TextView tvImgDate = ViewBindings.findChildViewById(rootView, id);
      if (tvImgDate == null) {
        break missingId;
      }

      id = R.id.tvModuleName;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      id = R.id.tvTagPatient;
      TextView tvTagPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvTagPatient == null) {
        break missingId;
      }

      id = R.id.tvTagWaitConfirm;
      TextView tvTagWaitConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvTagWaitConfirm == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Five TextView arguments
      // sit side by side here, so a swap among them would compile without error.
      return new UqeAllphotoChildItemLayoutBinding((ConstraintLayout) rootView, ivImage,
          llInfoContainer, llTagContainer, tvImgDate, tvModuleName, tvTagPatient, tvTagWaitConfirm);
    }
    // For example, if only tvTagWaitConfirm is absent, all six earlier lookups pass, id equals
    // R.id.tvTagWaitConfirm, and the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

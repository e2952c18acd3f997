/*
 * Binds the hg_photo_item_layout resource: a ConstraintLayout root containing a nested
 * ConstraintLayout, four ImageViews, a ProgressBar, three RelativeLayouts, a LinearLayout and
 * three TextViews. inflate creates the tree, and bind resolves the thirteen children in a fixed
 * order, constructing the binding only after every one is found. A missing child stops the search
 * and raises NullPointerException with that child's resource name, so bind never returns a partly
 * filled binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class HgPhotoItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout separate from rootView; bind finds it below the root, never as the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout ctlRecognition;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlItemStatus;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlLocalImgFlag;

  @NonNull
  public final TextView tvImgDate;

  @NonNull
  public final TextView tvImgTypeName;

  /**
   * Declared as a LinearLayout, so the view under tv_input_type must be one; bind's typed lookup
   * enforces this with a cast.
   */
  @NonNull
  public final LinearLayout tvInputType;

  @NonNull
  public final TextView tvStatus;

  /**
   * Fourteen views arrive in the same order bind passes them; reordering same-typed parameters
   * here without updating bind would silently swap fields, for example among the four ImageViews.
   */
  public HgPhotoItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlRecognition, @NonNull ImageView ivDelete,
      @NonNull ImageView ivImage, @NonNull ImageView ivStatus, @NonNull ImageView ivTag,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlItemStatus,
      @NonNull RelativeLayout rlLoading, @NonNull RelativeLayout rlLocalImgFlag,
      @NonNull TextView tvImgDate, @NonNull TextView tvImgTypeName,
      @NonNull LinearLayout tvInputType, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.ctlRecognition = ctlRecognition;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.ivStatus = ivStatus;
    this.ivTag = ivTag;
    this.pbLoading = pbLoading;
    this.rlItemStatus = rlItemStatus;
    this.rlLoading = rlLoading;
    this.rlLocalImgFlag = rlLocalImgFlag;
    this.tvImgDate = tvImgDate;
    this.tvImgTypeName = tvImgTypeName;
    this.tvInputType = tvInputType;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HgPhotoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless, detached inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HgPhotoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false so the returned view is this layout's ConstraintLayout root; attachment, if
    // asked for, follows via addView.
    View root = inflater.inflate(R.layout.hg_photo_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HgPhotoItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so when a lookup returns null and breaks out of this
    // block, the code after it knows which view was missing.
    missingId: {
      id = R.id.ctlRecognition;
      ConstraintLayout ctlRecognition = ViewBindings.findChildViewById(rootView, id);
      if (ctlRecognition == null) {
        break missingId;
      }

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

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      // The ProgressBar is found like any other child, and its class is checked by the cast on
      // assignment.
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_item_status;
      RelativeLayout rlItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlItemStatus == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rlLocalImgFlag;
      RelativeLayout rlLocalImgFlag = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalImgFlag == null) {
        break missingId;
      }

      id = R.id.tvImgDate;
      TextView tvImgDate = ViewBindings.findChildViewById(rootView, id);
      if (tvImgDate == null) {
        break missingId;
      }

      id = R.id.tvImgTypeName;
      TextView tvImgTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvImgTypeName == null) {
        break missingId;
      }

      id = R.id.tv_input_type;
      LinearLayout tvInputType = ViewBindings.findChildViewById(rootView, id);
      if (tvInputType == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; all thirteen children are known to be non-null
      // at this point.
      return new HgPhotoItemLayoutBinding((ConstraintLayout) rootView, ctlRecognition, ivDelete,
          ivImage, ivStatus, ivTag, pbLoading, rlItemStatus, rlLoading, rlLocalImgFlag, tvImgDate,
          tvImgTypeName, tvInputType, tvStatus);
    }
    // For example, if every view through rlLocalImgFlag exists but tvImgDate does not, the block
    // exits with id equal to R.id.tvImgDate and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

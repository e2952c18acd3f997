/*
 * Binds the image item layout: a ConstraintLayout root with fifteen child views, namely four
 * ImageViews, a LinearLayout, a ProgressBar, four RelativeLayouts and five TextViews. inflate
 * creates the view tree and passes it to bind. bind looks up every child in a fixed order and
 * builds one holder whose final fields stay tied to that tree. Callers can keep the holder and
 * read fields directly instead of calling findViewById on each access.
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

public final class ScreenImgItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivNewTag;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llTagContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RelativeLayout rlItemStatus;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final RelativeLayout rlSampleImg;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvInputType;

  @NonNull
  public final TextView tvTagPatient;

  @NonNull
  public final TextView tvTagWaitConfirm;

  public ScreenImgItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivImage, @NonNull ImageView ivNewTag,
      @NonNull ImageView ivStatus, @NonNull LinearLayout llTagContainer,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlItemStatus,
      @NonNull RelativeLayout rlLoading, @NonNull RelativeLayout rlMore,
      @NonNull RelativeLayout rlSampleImg, @NonNull TextView tvCount, @NonNull TextView tvDesc,
      @NonNull TextView tvInputType, @NonNull TextView tvTagPatient,
      @NonNull TextView tvTagWaitConfirm) {
    this.root = rootView;
    this.ivDelete = ivDelete;
    this.ivImage = ivImage;
    this.ivNewTag = ivNewTag;
    this.ivStatus = ivStatus;
    this.llTagContainer = llTagContainer;
    this.pbLoading = pbLoading;
    this.rlItemStatus = rlItemStatus;
    this.rlLoading = rlLoading;
    this.rlMore = rlMore;
    this.rlSampleImg = rlSampleImg;
    this.tvCount = tvCount;
    this.tvDesc = tvDesc;
    this.tvInputType = tvInputType;
    this.tvTagPatient = tvTagPatient;
    this.tvTagWaitConfirm = tvTagWaitConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenImgItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes from the XML have no ViewGroup to resolve
    // against, so they are dropped until the view is added somewhere with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenImgItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so the parent only supplies layout params.
    // The manual addView keeps the return value the item root. attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.screen_img_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenImgItemLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after any break it still holds the identifier
    // whose lookup returned null, which the failure path turns into a name.
    int id;
    missingId: {
      id = R.id.iv_delete;
      // findChildViewById searches only below rootView, by looking inside each child in turn, so a
      // matching id on rootView itself would not be found. If rootView is not a ViewGroup, every
      // lookup yields null.
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_new_tag;
      ImageView ivNewTag = ViewBindings.findChildViewById(rootView, id);
      if (ivNewTag == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llTagContainer;
      LinearLayout llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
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

      id = R.id.rl_more;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.rlSampleImg;
      RelativeLayout rlSampleImg = ViewBindings.findChildViewById(rootView, id);
      if (rlSampleImg == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_input_type;
      TextView tvInputType = ViewBindings.findChildViewById(rootView, id);
      if (tvInputType == null) {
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

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException even though every child was found.
      return new ScreenImgItemLayoutBinding((ConstraintLayout) rootView, ivDelete, ivImage,
          ivNewTag, ivStatus, llTagContainer, pbLoading, rlItemStatus, rlLoading, rlMore,
          rlSampleImg, tvCount, tvDesc, tvInputType, tvTagPatient, tvTagWaitConfirm);
    }
    // getResourceName gives the full package:type/entry form, so a missing progress bar is
    // reported as com.lordator.red.trail:id/pb_loading. Views found earlier are discarded, and
    // views later in the order are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

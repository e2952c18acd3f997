/*
 * Wraps the item_photo_weight_view layout: a RelativeLayout root with a CircularLoadingView, three
 * ImageViews, a LinearLayout, two nested RelativeLayouts and a TextView. Both inflate overloads
 * build the view and call bind. bind looks up the eight children by id in a fixed order and throws
 * at the first missing one, naming its id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.CircularLoadingView;

public final class ItemPhotoWeightViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as the app's CircularLoadingView. The view under circleProgressBar must be that class or
   * a subclass, or assigning the lookup's result throws ClassCastException.
   */
  @NonNull
  public final CircularLoadingView progressBar;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final ImageView pushImage;

  @NonNull
  public final LinearLayout showLayout;

  @NonNull
  public final RelativeLayout playLayout;

  /**
   * Holds the container found by R.id.rlProgressBar. This is a different view from progressBar,
   * which is the CircularLoadingView found by R.id.circleProgressBar.
   */
  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView tips;

  /**
   * Parameter names follow the layout ids and are mapped to differently named fields. Their order
   * matches bind's lookups, so a new view must be inserted at the same position in both places.
   */
  public ItemPhotoWeightViewBinding(@NonNull RelativeLayout rootView,
      @NonNull CircularLoadingView circleProgressBar, @NonNull ImageView ivDelete,
      @NonNull ImageView ivPhotoWidgetStatus, @NonNull ImageView ivPushImage,
      @NonNull LinearLayout mShow, @NonNull RelativeLayout rlPlay,
      @NonNull RelativeLayout rlProgressBar, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.progressBar = circleProgressBar;
    this.deleteIcon = ivDelete;
    this.statusIcon = ivPhotoWidgetStatus;
    this.pushImage = ivPushImage;
    this.showLayout = mShow;
    this.playLayout = rlPlay;
    this.progressLayout = rlProgressBar;
    this.tips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoWeightViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoWeightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while adding the view to it happens only when attachToParent
    // is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_photo_weight_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoWeightViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id holding the missing view. For example,
    // if iv_pushImage is absent, mShow, rl_play, rlProgressBar and tv_tips are never searched for,
    // and the message names iv_pushImage.
    missingId: {
      id = R.id.circleProgressBar;
      CircularLoadingView circleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (circleProgressBar == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_photo_widget_status;
      ImageView ivPhotoWidgetStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoWidgetStatus == null) {
        break missingId;
      }

      id = R.id.iv_pushImage;
      ImageView ivPushImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPushImage == null) {
        break missingId;
      }

      id = R.id.mShow;
      LinearLayout mShow = ViewBindings.findChildViewById(rootView, id);
      if (mShow == null) {
        break missingId;
      }

      id = R.id.rl_play;
      // rl_play is also looked up by ItemPicChildViewBinding. Each bind searches only the root it
      // is given, so the shared id resolves within this layout alone.
      RelativeLayout rlPlay = ViewBindings.findChildViewById(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      id = R.id.rlProgressBar;
      RelativeLayout rlProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout, and otherwise throws
      // ClassCastException.
      return new ItemPhotoWeightViewBinding((RelativeLayout) rootView, circleProgressBar, ivDelete,
          ivPhotoWidgetStatus, ivPushImage, mShow, rlPlay, rlProgressBar, tvTips);
    }
    // getResourceName turns the failing int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

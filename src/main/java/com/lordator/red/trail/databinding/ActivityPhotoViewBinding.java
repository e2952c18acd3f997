/*
 * Binds the activity_photo_view layout to a NoScrollViewPager, a Toolbar and three text views
 * (tv_pager, tv_title, v_mosaic). inflate creates the root and calls bind, which checks the five
 * child ids in order and throws naming the first missing one; otherwise it casts the root to
 * ConstraintLayout and fills the holder.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.main.weight.NoScrollViewPager;

public final class ActivityPhotoViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as the app's own NoScrollViewPager, so the view with id pager_img must be of that class;
   * a view of another class there fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final NoScrollViewPager imagePager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView pagerText;

  @NonNull
  public final TextView titleText;

  /**
   * Bound from the v_mosaic id and typed as TextView, so that view must be a TextView or subclass
   * for bind to succeed.
   */
  @NonNull
  public final TextView mosaicText;

  /**
   * Parameters keep the layout id names: pagerImg is stored as imagePager, tvPager as pagerText,
   * tvTitle as titleText and vMosaic as mosaicText.
   */
  public ActivityPhotoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoScrollViewPager pagerImg, @NonNull Toolbar toolbar, @NonNull TextView tvPager,
      @NonNull TextView tvTitle, @NonNull TextView vMosaic) {
    this.rootView = rootView;
    this.imagePager = pagerImg;
    this.toolbar = toolbar;
    this.pagerText = tvPager;
    this.titleText = tvTitle;
    this.mosaicText = vMosaic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager_img;
      NoScrollViewPager pagerImg = ViewBindings.findChildViewById(rootView, id);
      if (pagerImg == null) {
        break missingId;
      }

      // The toolbar check comes second, so a layout missing both pager_img and toolbar reports
      // pager_img.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_pager;
      TextView tvPager = ViewBindings.findChildViewById(rootView, id);
      if (tvPager == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_mosaic;
      TextView vMosaic = ViewBindings.findChildViewById(rootView, id);
      if (vMosaic == null) {
        break missingId;
      }

      return new ActivityPhotoViewBinding((ConstraintLayout) rootView, pagerImg, toolbar, tvPager,
          tvTitle, vMosaic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_check_layout view tree to typed fields. inflate builds the tree from the layout
 * resource and hands its root to bind. bind looks up each required child by ID, and the
 * constructor stores what it found. Every field is set once at construction and never changes, so
 * callers read views straight from the binding once inflate or bind returns. A lookup that finds
 * nothing ends the search and raises an exception naming the first absent ID, so a partly filled
 * binding is never returned.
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
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

public final class DialogCheckLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llTipsContainer;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tvCaseTips;

  @NonNull
  public final TextView tvModuleTips;

  @NonNull
  public final TextView tvNotUpload;

  @NonNull
  public final TextView tvTitleName;

  @NonNull
  public final TextView tvUpload;

  public DialogCheckLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BannerViewPager bannerView, @NonNull IndicatorView indicatorView,
      @NonNull ImageView ivClose, @NonNull LinearLayout llTipsContainer, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tvCaseTips,
      @NonNull TextView tvModuleTips, @NonNull TextView tvNotUpload, @NonNull TextView tvTitleName,
      @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.indicatorView = indicatorView;
    this.ivClose = ivClose;
    this.llTipsContainer = llTipsContainer;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvCaseTips = tvCaseTips;
    this.tvModuleTips = tvModuleTips;
    this.tvNotUpload = tvNotUpload;
    this.tvTitleName = tvTitleName;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container, and the root stays detached until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for that parent's type.
    // attachToRoot is false so the call returns this layout's own root rather than the parent, and
    // attachment is left to the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_check_layout, parent, false);
    // When attachToParent is true, parent must be non-null; addView appends the root after the
    // parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // The lookups run in field order, and the first null result breaks out of this labeled block.
    // Reaching the return means all twelve children were found.
    missingId: {
      id = R.id.banner_view;
      // findChildViewById searches below rootView at any depth. Its generic result is cast at this
      // assignment, so a view with this ID but of another class fails here with
      // ClassCastException.
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llTipsContainer;
      LinearLayout llTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTipsContainer == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tvCaseTips;
      TextView tvCaseTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCaseTips == null) {
        break missingId;
      }

      id = R.id.tvModuleTips;
      TextView tvModuleTips = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleTips == null) {
        break missingId;
      }

      id = R.id.tvNotUpload;
      TextView tvNotUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvNotUpload == null) {
        break missingId;
      }

      id = R.id.tvTitleName;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      return new DialogCheckLayoutBinding((RelativeLayout) rootView, bannerView, indicatorView,
          ivClose, llTipsContainer, tv1, tv2, tv3, tvCaseTips, tvModuleTips, tvNotUpload,
          tvTitleName, tvUpload);
    }
    // Reached only after a break. For example, if tv2 is absent, the six earlier lookups succeed,
    // id stays R.id.tv2, and the message ends with that full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_pic_child_view layout: a LinearLayout root holding an ImageView, a nested
 * RelativeLayout and three TextViews. The inflate overloads create the view and hand it to bind.
 * bind resolves the five ids in order and either returns the holder or throws naming the first id
 * not found.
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

public final class ItemPicChildViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView oldImage;

  @NonNull
  public final TextView oldTitle;

  @NonNull
  public final TextView queryType;

  @NonNull
  public final RelativeLayout playLayout;

  @NonNull
  public final TextView remark;

  /**
   * Parameter names follow the layout ids and are assigned to differently named fields. The order
   * matches bind's lookups, so the same-typed TextViews must keep matching positions in both
   * places.
   */
  public ItemPicChildViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgOld,
      @NonNull RelativeLayout rlPlay, @NonNull TextView tvOldTitle, @NonNull TextView tvQueryType,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.oldImage = imgOld;
    this.playLayout = rlPlay;
    this.oldTitle = tvOldTitle;
    this.queryType = tvQueryType;
    this.remark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicChildViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicChildViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching needs attachToParent true and a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_pic_child_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicChildViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that a break keeps the failing id. If tv_query_type
    // is missing, tv_remark is never checked and the message names tv_query_type.
    missingId: {
      id = R.id.img_old;
      ImageView oldImage = ViewBindings.findChildViewById(rootView, id);
      if (oldImage == null) {
        break missingId;
      }

      id = R.id.rl_play;
      RelativeLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.tv_old_title;
      TextView oldTitle = ViewBindings.findChildViewById(rootView, id);
      if (oldTitle == null) {
        break missingId;
      }

      id = R.id.tv_query_type;
      TextView queryType = ViewBindings.findChildViewById(rootView, id);
      if (queryType == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, and otherwise throws ClassCastException.
      return new ItemPicChildViewBinding((LinearLayout) rootView, oldImage, playLayout, oldTitle,
          queryType, remark);
    }
    // Reached only by a break, with id still holding the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

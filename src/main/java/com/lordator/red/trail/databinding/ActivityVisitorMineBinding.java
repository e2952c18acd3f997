/*
 * Wraps the views of the activity_visitor_mine layout, whose root is a LinearLayout, in one object
 * of typed final fields. Both inflate overloads inflate the layout and pass its root to bind; code
 * holding an already inflated tree calls bind itself. bind resolves thirteen required ids one
 * after another and calls the constructor only when all exist, so a returned binding has every
 * field filled. When an id is absent, bind throws a NullPointerException naming the first absent
 * id instead of returning.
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

public final class ActivityVisitorMineBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as the LinearLayout it was cast to; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView igRed;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llCallPhone;

  @NonNull
  public final RelativeLayout llPush;

  @NonNull
  public final RelativeLayout llSetting;

  @NonNull
  public final RelativeLayout llUpdatePwd;

  @NonNull
  public final TextView tvMine;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvPushCode;

  @NonNull
  public final TextView tvPushName;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final ImageView userImage;

  /**
   * Assigns all fourteen fields without checks; only bind ensures they are non-null.
   */
  public ActivityVisitorMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView igRed,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llCallPhone, @NonNull RelativeLayout llPush,
      @NonNull RelativeLayout llSetting, @NonNull RelativeLayout llUpdatePwd,
      @NonNull TextView tvMine, @NonNull TextView tvMobile, @NonNull TextView tvPushCode,
      @NonNull TextView tvPushName, @NonNull TextView tvSet, @NonNull TextView tvUsername,
      @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.igRed = igRed;
    this.ivIcon = ivIcon;
    this.llCallPhone = llCallPhone;
    this.llPush = llPush;
    this.llSetting = llSetting;
    this.llUpdatePwd = llUpdatePwd;
    this.tvMine = tvMine;
    this.tvMobile = tvMobile;
    this.tvPushCode = tvPushCode;
    this.tvPushName = tvPushName;
    this.tvSet = tvSet;
    this.tvUsername = tvUsername;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitorMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): detached, with no parent to derive root layout
    // params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitorMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the addView below does so on request, and a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_visitor_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitorMineBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    // Lookups follow field order; the walk halts at the first gap, leaving later ids unchecked.
    missingId: {
      id = R.id.ig_red;
      ImageView igRed = ViewBindings.findChildViewById(rootView, id);
      if (igRed == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_call_phone;
      LinearLayout llCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (llCallPhone == null) {
        break missingId;
      }

      id = R.id.llPush;
      // The field is typed RelativeLayout, so the view under llPush must be one, or this
      // assignment throws ClassCastException.
      RelativeLayout llPush = ViewBindings.findChildViewById(rootView, id);
      if (llPush == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      RelativeLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_update_pwd;
      RelativeLayout llUpdatePwd = ViewBindings.findChildViewById(rootView, id);
      if (llUpdatePwd == null) {
        break missingId;
      }

      id = R.id.tvMine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      // R.id.tv_mobile is one app-wide id also used in the activity_visit_number binding; it
      // resolves to this layout's view because the search is confined to rootView.
      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvPushCode;
      TextView tvPushCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPushCode == null) {
        break missingId;
      }

      id = R.id.tvPushName;
      TextView tvPushName = ViewBindings.findChildViewById(rootView, id);
      if (tvPushName == null) {
        break missingId;
      }

      id = R.id.tv_set;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // All thirteen found; casting the root to LinearLayout still throws ClassCastException for a
      // different root type.
      return new ActivityVisitorMineBinding((LinearLayout) rootView, igRed, ivIcon, llCallPhone,
          llPush, llSetting, llUpdatePwd, tvMine, tvMobile, tvPushCode, tvPushName, tvSet,
          tvUsername, userImage);
    }
    // Builds the message from the resource name; if only user_image is missing, all twelve earlier
    // lookups passed and the text ends in id/user_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

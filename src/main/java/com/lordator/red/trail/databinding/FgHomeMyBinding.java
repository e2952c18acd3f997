/*
 * Gives typed access to the fifteen child views of the fg_home_my layout and to its LinearLayout
 * root. The inflate overloads inflate that layout and pass the root to bind. bind looks the
 * children up one by one in a fixed order. It stops at the first ID that is absent and throws
 * NullPointerException naming it; otherwise it builds the holder, whose fields are all final.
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

public final class FgHomeMyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView igRed;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LinearLayout llCallPhone;

  /**
   * Held as a RelativeLayout, unlike llCallPhone. bind assigns the looked-up view to this type, so
   * the layout must use a RelativeLayout or subclass for this ID.
   */
  @NonNull
  public final RelativeLayout llPush;

  @NonNull
  public final RelativeLayout llQrCode;

  @NonNull
  public final RelativeLayout llSetting;

  @NonNull
  public final RelativeLayout llUpdatePwd;

  @NonNull
  public final RelativeLayout rlFeedback;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvPushCode;

  @NonNull
  public final TextView tvPushName;

  @NonNull
  public final TextView tvQrCode;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final ImageView userImage;

  /**
   * Keeps whatever references it is given; only bind checks that each one was found.
   */
  public FgHomeMyBinding(@NonNull LinearLayout rootView, @NonNull ImageView igRed,
      @NonNull ImageView ivQrCode, @NonNull LinearLayout llCallPhone,
      @NonNull RelativeLayout llPush, @NonNull RelativeLayout llQrCode,
      @NonNull RelativeLayout llSetting, @NonNull RelativeLayout llUpdatePwd,
      @NonNull RelativeLayout rlFeedback, @NonNull TextView tvMobile, @NonNull TextView tvPushCode,
      @NonNull TextView tvPushName, @NonNull TextView tvQrCode, @NonNull TextView tvSet,
      @NonNull TextView tvUsername, @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.igRed = igRed;
    this.ivQrCode = ivQrCode;
    this.llCallPhone = llCallPhone;
    this.llPush = llPush;
    this.llQrCode = llQrCode;
    this.llSetting = llSetting;
    this.llUpdatePwd = llUpdatePwd;
    this.rlFeedback = rlFeedback;
    this.tvMobile = tvMobile;
    this.tvPushCode = tvPushCode;
    this.tvPushName = tvPushName;
    this.tvQrCode = tvQrCode;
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
  public static FgHomeMyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result has no parent and no LayoutParams derived
    // from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgHomeMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies LayoutParams. With attachToParent
    // true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fg_home_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgHomeMyBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the failure path can report which ID was missing.
    int id;
    missingId: {
      id = R.id.ig_red;
      ImageView igRed = ViewBindings.findChildViewById(rootView, id);
      if (igRed == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.ll_call_phone;
      LinearLayout llCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (llCallPhone == null) {
        break missingId;
      }

      // This ID and the two tvPush IDs are camelCase while the rest use underscores; each R.id
      // reference must match the layout's ID exactly.
      id = R.id.llPush;
      RelativeLayout llPush = ViewBindings.findChildViewById(rootView, id);
      if (llPush == null) {
        break missingId;
      }

      id = R.id.ll_qr_code;
      RelativeLayout llQrCode = ViewBindings.findChildViewById(rootView, id);
      if (llQrCode == null) {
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

      id = R.id.rl_feedback;
      RelativeLayout rlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedback == null) {
        break missingId;
      }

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

      id = R.id.tv_qr_code;
      TextView tvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (tvQrCode == null) {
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

      // Casts the root without a prior check, so a root that is not a LinearLayout throws
      // ClassCastException even when every child was found.
      return new FgHomeMyBinding((LinearLayout) rootView, igRed, ivQrCode, llCallPhone, llPush,
          llQrCode, llSetting, llUpdatePwd, rlFeedback, tvMobile, tvPushCode, tvPushName, tvQrCode,
          tvSet, tvUsername, userImage);
    }
    // Reached only by a break. If every lookup succeeds up to tv_username and user_image is
    // absent, id holds R.id.user_image, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

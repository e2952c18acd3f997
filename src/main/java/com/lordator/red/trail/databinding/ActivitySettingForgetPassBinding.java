/*
 * Binds the forget-password settings layout: a ConstraintLayout root holding a confirm card, two
 * password EditTexts, a toolbar and three TextViews. inflate builds the tree from
 * R.layout.activity_setting_forget_pass and hands it to bind. bind checks seven ids in a fixed
 * order and builds the object only if all of them are found. Every field is final and set once in
 * the constructor, so the references never change for the life of the binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivitySettingForgetPassBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardConfirm;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvPhonePlease;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserMobile;

  /**
   * Arguments are matched by position. The two EditText parameters share a type, as do the three
   * TextView parameters, so swapping two of them compiles but wires the wrong view.
   */
  public ActivitySettingForgetPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardConfirm, @NonNull EditText etPassword,
      @NonNull EditText etPasswordConfirm, @NonNull Toolbar toolbar,
      @NonNull TextView tvPhonePlease, @NonNull TextView tvTitle, @NonNull TextView tvUserMobile) {
    this.rootView = rootView;
    this.cardConfirm = cardConfirm;
    this.etPassword = etPassword;
    this.etPasswordConfirm = etPasswordConfirm;
    this.toolbar = toolbar;
    this.tvPhonePlease = tvPhonePlease;
    this.tvTitle = tvTitle;
    this.tvUserMobile = tvUserMobile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingForgetPassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingForgetPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the view is not added twice. When attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_setting_forget_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingForgetPassBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.card_confirm;
      CardView cardConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cardConfirm == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // This lookup runs only after et_password is found, so if both fields are absent the message
      // names et_password.
      id = R.id.et_password_confirm;
      EditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_phone_please;
      TextView tvPhonePlease = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonePlease == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_mobile;
      TextView tvUserMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvUserMobile == null) {
        break missingId;
      }

      // The root must really be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivitySettingForgetPassBinding((ConstraintLayout) rootView, cardConfirm,
          etPassword, etPasswordConfirm, toolbar, tvPhonePlease, tvTitle, tvUserMobile);
    }
    // Example: if only tv_title is absent, the first five lookups succeed, id ends as
    // R.id.tv_title, and tv_user_mobile is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

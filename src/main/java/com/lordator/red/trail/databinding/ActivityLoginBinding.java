/*
 * Binds the 18 named child views of the activity_login layout under a ConstraintLayout root: a
 * button, a checkbox, two text fields, an image, a layout, text views and plain views. inflate
 * creates the tree without attaching it, optionally adds it to a parent, then calls bind. bind
 * resolves every id in a fixed order and either returns a fully populated binding or throws. All
 * fields are final and marked non-null, so callers can read them directly once a binding exists.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox ckCheckBox;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final View igLine;

  @NonNull
  public final ImageView ivLoginIcon;

  @NonNull
  public final LinearLayout llGen;

  @NonNull
  public final TextView tvForgetPass;

  @NonNull
  public final TextView tvKjdl;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvRegulations;

  @NonNull
  public final TextView tvSendCode;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvZwdl;

  @NonNull
  public final View viewBottomLine;

  @NonNull
  public final View viewBottomLine2;

  /**
   * Stores the given views as they are, with no checks. bind is the path that guarantees each
   * argument was found in the layout, so direct callers must supply views that really exist.
   */
  public ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox ckCheckBox, @NonNull EditText etPwd, @NonNull EditText etUsername,
      @NonNull View igLine, @NonNull ImageView ivLoginIcon, @NonNull LinearLayout llGen,
      @NonNull TextView tvForgetPass, @NonNull TextView tvKjdl, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvRegister, @NonNull TextView tvRegulations, @NonNull TextView tvSendCode,
      @NonNull TextView tvTitle, @NonNull TextView tvUserAgreement, @NonNull TextView tvZwdl,
      @NonNull View viewBottomLine, @NonNull View viewBottomLine2) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.ckCheckBox = ckCheckBox;
    this.etPwd = etPwd;
    this.etUsername = etUsername;
    this.igLine = igLine;
    this.ivLoginIcon = ivLoginIcon;
    this.llGen = llGen;
    this.tvForgetPass = tvForgetPass;
    this.tvKjdl = tvKjdl;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvRegister = tvRegister;
    this.tvRegulations = tvRegulations;
    this.tvSendCode = tvSendCode;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
    this.tvZwdl = tvZwdl;
    this.viewBottomLine = viewBottomLine;
    this.viewBottomLine2 = viewBottomLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root instead of parent; parent,
    // when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Passing attachToParent true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step stores its id in id before searching, so a break from any step leaves id pointing
    // at the missing view. For example, if the layout lacked et_pwd, the first three steps run, id
    // equals R.id.et_pwd at the break, and the message names that resource.
    missingId: {
      id = R.id.btn_login;
      // findChildViewById searches only below rootView and returns null rather than throwing when
      // nothing matches. A match of a different class fails the implicit cast with a
      // ClassCastException instead.
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.ck_check_box;
      CheckBox ckCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ckCheckBox == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.ig_line;
      View igLine = ViewBindings.findChildViewById(rootView, id);
      if (igLine == null) {
        break missingId;
      }

      id = R.id.iv_login_icon;
      ImageView ivLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginIcon == null) {
        break missingId;
      }

      id = R.id.ll_gen;
      LinearLayout llGen = ViewBindings.findChildViewById(rootView, id);
      if (llGen == null) {
        break missingId;
      }

      id = R.id.tv_forget_pass;
      TextView tvForgetPass = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPass == null) {
        break missingId;
      }

      id = R.id.tv_kjdl;
      TextView tvKjdl = ViewBindings.findChildViewById(rootView, id);
      if (tvKjdl == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // This id is camelCase unlike its neighbours, so it must match tvRegister as declared in the
      // layout exactly.
      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_regulations;
      TextView tvRegulations = ViewBindings.findChildViewById(rootView, id);
      if (tvRegulations == null) {
        break missingId;
      }

      id = R.id.tv_send_code;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tv_zwdl;
      TextView tvZwdl = ViewBindings.findChildViewById(rootView, id);
      if (tvZwdl == null) {
        break missingId;
      }

      id = R.id.view_bottom_line;
      View viewBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine == null) {
        break missingId;
      }

      id = R.id.view_bottom_line2;
      View viewBottomLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomLine2 == null) {
        break missingId;
      }

      // Only reached when all 18 lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, ckCheckBox, etPwd,
          etUsername, igLine, ivLoginIcon, llGen, tvForgetPass, tvKjdl, tvPhoneNumber, tvRegister,
          tvRegulations, tvSendCode, tvTitle, tvUserAgreement, tvZwdl, viewBottomLine,
          viewBottomLine2);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null being returned, so callers never receive a
    // binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

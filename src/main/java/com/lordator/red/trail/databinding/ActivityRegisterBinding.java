/*
 * Binds the views of the registration screen to final fields so callers reach the phone,
 * verification-code and two password inputs, their toggles and the labels directly. inflate builds
 * R.layout.activity_register, attaches it only by an explicit addView, and passes the root to
 * bind. bind checks twenty-two required ids one after another. It then either constructs the
 * binding with the root cast to ConstraintLayout or throws, naming the first absent id. No
 * included sub-layouts are bound here, so every field is a view found directly under the root.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only CheckBox field; bind looks it up first, so a missing ck_check_box is reported ahead
   * of any other absent view.
   */
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final EditText newPwdEdit;

  @NonNull
  public final EditText newPwdConfirmEdit;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final EditText verifyCodeEdit;

  @NonNull
  public final ImageView backIcon;

  /**
   * eye1Icon and eye2Icon come from ivEye1 and ivEye2 in that order; bind passes them
   * positionally, so exchanging the two arguments would swap which icon each field refers to.
   */
  @NonNull
  public final ImageView eye1Icon;

  @NonNull
  public final ImageView eye2Icon;

  @NonNull
  public final LinearLayout genLayout;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final TextView regulationsText;

  @NonNull
  public final TextView tips1Text;

  @NonNull
  public final TextView tips2Text;

  @NonNull
  public final TextView tips3Text;

  @NonNull
  public final TextView tips4Text;

  @NonNull
  public final TextView userAgreementText;

  @NonNull
  public final TextView verificationCodeText;

  /**
   * The four separators are plain Views taken from view1 through view4, numbered in the same
   * order, and any view class under those ids is accepted.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final View separator3;

  @NonNull
  public final View separator4;

  /**
   * Arguments must arrive in this order, which is the order bind uses. Many share a type: four
   * EditTexts, three ImageViews, eight TextViews and four Views. Two same-typed arguments in
   * swapped positions compile but bind fields to the wrong views, for example etNewPwd and
   * etNewPwdConfirm. Names map from ids to fields, such as ckCheckBox to checkBox and view1 to
   * separator1.
   */
  public ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox ckCheckBox,
      @NonNull ConstraintLayout ctlTitle, @NonNull EditText etNewPwd,
      @NonNull EditText etNewPwdConfirm, @NonNull EditText etPhone,
      @NonNull EditText etVerifyCode, @NonNull ImageView ivBack, @NonNull ImageView ivEye1,
      @NonNull ImageView ivEye2, @NonNull LinearLayout llGen, @NonNull TextView tvRegister,
      @NonNull TextView tvRegulations, @NonNull TextView tvTips1, @NonNull TextView tvTips2,
      @NonNull TextView tvTips3, @NonNull TextView tvTips4, @NonNull TextView tvUserAgreement,
      @NonNull TextView tvVerificationCode, @NonNull View view1, @NonNull View view2,
      @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.checkBox = ckCheckBox;
    this.titleLayout = ctlTitle;
    this.newPwdEdit = etNewPwd;
    this.newPwdConfirmEdit = etNewPwdConfirm;
    this.phoneEdit = etPhone;
    this.verifyCodeEdit = etVerifyCode;
    this.backIcon = ivBack;
    this.eye1Icon = ivEye1;
    this.eye2Icon = ivEye2;
    this.genLayout = llGen;
    this.registerText = tvRegister;
    this.regulationsText = tvRegulations;
    this.tips1Text = tvTips1;
    this.tips2Text = tvTips2;
    this.tips3Text = tvTips3;
    this.tips4Text = tvTips4;
    this.userAgreementText = tvUserAgreement;
    this.verificationCodeText = tvVerificationCode;
    this.separator1 = view1;
    this.separator2 = view2;
    this.separator3 = view3;
    this.separator4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to the constructor, which bind obtained by casting its argument to
    // ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are dropped during inflation, and the caller
    // attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attachToRoot stays false so the inflater
    // returns this layout's root. Returning the parent instead would make bind search from the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // parent must not be null when attachToParent is true, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed sequence, each storing its id before testing for null and breaking
    // out on failure. After a break id identifies the first missing view, and the views after it
    // are not searched for.
    missingId: {
      id = R.id.ck_check_box;
      // The generic lookup infers CheckBox from the variable type, so a view of a different class
      // under this id throws ClassCastException on assignment rather than being treated as
      // missing.
      CheckBox ckCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ckCheckBox == null) {
        break missingId;
      }

      id = R.id.ctlTitle;
      ConstraintLayout ctlTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctlTitle == null) {
        break missingId;
      }

      id = R.id.etNewPwd;
      EditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.etNewPwdConfirm;
      EditText etNewPwdConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwdConfirm == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivEye1;
      ImageView ivEye1 = ViewBindings.findChildViewById(rootView, id);
      if (ivEye1 == null) {
        break missingId;
      }

      id = R.id.ivEye2;
      ImageView ivEye2 = ViewBindings.findChildViewById(rootView, id);
      if (ivEye2 == null) {
        break missingId;
      }

      id = R.id.ll_gen;
      LinearLayout llGen = ViewBindings.findChildViewById(rootView, id);
      if (llGen == null) {
        break missingId;
      }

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

      id = R.id.tvTips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tvTips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tvTips3;
      TextView tvTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips3 == null) {
        break missingId;
      }

      id = R.id.tvTips4;
      TextView tvTips4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips4 == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tvVerificationCode;
      TextView tvVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      // The last four lookups ask only for View, so any view class under view1 to view4 is
      // accepted.
      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Reached only once all twenty-two views were found. The cast still throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, ckCheckBox, ctlTitle,
          etNewPwd, etNewPwdConfirm, etPhone, etVerifyCode, ivBack, ivEye1, ivEye2, llGen,
          tvRegister, tvRegulations, tvTips1, tvTips2, tvTips3, tvTips4, tvUserAgreement,
          tvVerificationCode, view1, view2, view3, view4);
    }
    // Only a break leads here. getResourceName converts the id into its package:type/name form, so
    // the message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

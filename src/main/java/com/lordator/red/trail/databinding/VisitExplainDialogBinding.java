/*
 * Resolves the views of the visit_explain_dialog layout: an input field, a required-marker icon,
 * two radio buttons and their radio group, two labels, a title, and cancel and confirm text views.
 * Callers obtain an instance through either inflate overload, or call bind on an existing root,
 * and then work only through the fields. The class keeps no other state and attaches no listeners.
 * bind checks ten IDs in a fixed order and fails on the first one absent, so a layout that matches
 * only in part never yields a binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class VisitExplainDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivVisitInfoMustTag;

  @NonNull
  public final RadioButton rbFinished;

  @NonNull
  public final RadioButton rbUnFinished;

  @NonNull
  public final RadioGroup rgRadio;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes every view already resolved; nothing here checks that rbFinished and rbUnFinished are
   * children of rgRadio.
   */
  public VisitExplainDialogBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivVisitInfoMustTag, @NonNull RadioButton rbFinished,
      @NonNull RadioButton rbUnFinished, @NonNull RadioGroup rgRadio, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivVisitInfoMustTag = ivVisitInfoMustTag;
    this.rbFinished = rbFinished;
    this.rbUnFinished = rbUnFinished;
    this.rgRadio = rgRadio;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitExplainDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root is detached and still has
    // to be placed into a dialog or container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitExplainDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout parameters but not attached here; the
    // explicit addView below does that only when attachToParent is true, and needs parent
    // non-null.
    View root = inflater.inflate(R.layout.visit_explain_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitExplainDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for every failed lookup. If rgRadio is absent, the
    // four earlier lookups succeed, id is set to R.id.rgRadio, and the break skips the return and
    // reaches the exception.
    missingId: {
      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.ivVisitInfoMustTag;
      ImageView ivVisitInfoMustTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVisitInfoMustTag == null) {
        break missingId;
      }

      // The radio buttons are searched from the root, not from rgRadio, so they are found wherever
      // they sit under the root.
      id = R.id.rbFinished;
      RadioButton rbFinished = ViewBindings.findChildViewById(rootView, id);
      if (rbFinished == null) {
        break missingId;
      }

      id = R.id.rbUnFinished;
      RadioButton rbUnFinished = ViewBindings.findChildViewById(rootView, id);
      if (rbUnFinished == null) {
        break missingId;
      }

      id = R.id.rgRadio;
      RadioGroup rgRadio = ViewBindings.findChildViewById(rootView, id);
      if (rgRadio == null) {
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

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The two text views use the IDs tv_cancel and tv_confirm while the title uses tvTitle; the
      // lookups depend on these exact resource names.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root; a different root class raises ClassCastException
      // rather than the missing-view error.
      return new VisitExplainDialogBinding((ConstraintLayout) rootView, etInput, ivVisitInfoMustTag,
          rbFinished, rbUnFinished, rgRadio, tv1, tv2, tvCancel, tvConfirm, tvTitle);
    }
    // id names the first view that could not be found; getResourceName converts it to a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

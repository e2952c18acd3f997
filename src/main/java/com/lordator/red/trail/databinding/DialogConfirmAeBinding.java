/*
 * Binds the dialog_confirm_ae layout, a ScrollView root, to fifteen typed fields: three RadioGroup
 * views, six RadioButton views, an upload LinearLayout, a RecyclerView and four TextView views.
 * inflate builds the view tree and passes its root to bind. bind resolves children in declaration
 * order and stops at the first absent ID with an exception that names it; the constructor receives
 * the views only when all fifteen are found. The binding holds only view references: it sets no
 * listeners and reads no checked state, so acting on selections is left to callers.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class DialogConfirmAeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the passed view here after casting it to ScrollView.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout llUploadFile;

  /**
   * Each of the six RadioButton fields is looked up by its own ID, separately from the RadioGroup
   * fields. bind never checks which group, if any, contains each button.
   */
  @NonNull
  public final RadioButton rbContinuousEnded;

  @NonNull
  public final RadioButton rbContinuousOngoing;

  @NonNull
  public final RadioButton rbRecordCompleted;

  @NonNull
  public final RadioButton rbRecordNotCompleted;

  @NonNull
  public final RadioButton rbSaeCompleted;

  @NonNull
  public final RadioButton rbSaeNotCompleted;

  @NonNull
  public final RadioGroup rgAeContinuous;

  @NonNull
  public final RadioGroup rgAeRecordCollection;

  @NonNull
  public final RadioGroup rgSaeReported;

  /**
   * Found by ID only. No adapter is set here, so the list shows nothing until a caller supplies
   * one.
   */
  @NonNull
  public final RecyclerView rvUploadedFiles;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvUploadHint;

  public DialogConfirmAeBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llUploadFile, @NonNull RadioButton rbContinuousEnded,
      @NonNull RadioButton rbContinuousOngoing, @NonNull RadioButton rbRecordCompleted,
      @NonNull RadioButton rbRecordNotCompleted, @NonNull RadioButton rbSaeCompleted,
      @NonNull RadioButton rbSaeNotCompleted, @NonNull RadioGroup rgAeContinuous,
      @NonNull RadioGroup rgAeRecordCollection, @NonNull RadioGroup rgSaeReported,
      @NonNull RecyclerView rvUploadedFiles, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvErrorTip, @NonNull TextView tvUploadHint) {
    this.rootView = rootView;
    this.llUploadFile = llUploadFile;
    this.rbContinuousEnded = rbContinuousEnded;
    this.rbContinuousOngoing = rbContinuousOngoing;
    this.rbRecordCompleted = rbRecordCompleted;
    this.rbRecordNotCompleted = rbRecordNotCompleted;
    this.rbSaeCompleted = rbSaeCompleted;
    this.rbSaeNotCompleted = rbSaeNotCompleted;
    this.rgAeContinuous = rgAeContinuous;
    this.rgAeRecordCollection = rgAeRecordCollection;
    this.rgSaeReported = rgSaeReported;
    this.rvUploadedFiles = rvUploadedFiles;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvErrorTip = tvErrorTip;
    this.tvUploadHint = tvUploadHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmAeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmAeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's root and not the parent.
    View root = inflater.inflate(R.layout.dialog_confirm_ae, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmAeBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up so the error path can report it.
    int id;
    // Fifteen lookups run in field order. A break from any of them skips the constructor call and
    // falls through to the error path.
    missingId: {
      id = R.id.ll_upload_file;
      LinearLayout llUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (llUploadFile == null) {
        break missingId;
      }

      id = R.id.rb_continuous_ended;
      RadioButton rbContinuousEnded = ViewBindings.findChildViewById(rootView, id);
      if (rbContinuousEnded == null) {
        break missingId;
      }

      id = R.id.rb_continuous_ongoing;
      RadioButton rbContinuousOngoing = ViewBindings.findChildViewById(rootView, id);
      if (rbContinuousOngoing == null) {
        break missingId;
      }

      id = R.id.rb_record_completed;
      RadioButton rbRecordCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rbRecordCompleted == null) {
        break missingId;
      }

      id = R.id.rb_record_not_completed;
      RadioButton rbRecordNotCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rbRecordNotCompleted == null) {
        break missingId;
      }

      id = R.id.rb_sae_completed;
      RadioButton rbSaeCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rbSaeCompleted == null) {
        break missingId;
      }

      id = R.id.rb_sae_not_completed;
      RadioButton rbSaeNotCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rbSaeNotCompleted == null) {
        break missingId;
      }

      id = R.id.rg_ae_continuous;
      RadioGroup rgAeContinuous = ViewBindings.findChildViewById(rootView, id);
      if (rgAeContinuous == null) {
        break missingId;
      }

      id = R.id.rg_ae_record_collection;
      RadioGroup rgAeRecordCollection = ViewBindings.findChildViewById(rootView, id);
      if (rgAeRecordCollection == null) {
        break missingId;
      }

      id = R.id.rg_sae_reported;
      RadioGroup rgSaeReported = ViewBindings.findChildViewById(rootView, id);
      if (rgSaeReported == null) {
        break missingId;
      }

      id = R.id.rv_uploaded_files;
      // The generic result is cast when assigned to a RecyclerView, so a view of another class
      // under this ID fails here with ClassCastException rather than at the return.
      RecyclerView rvUploadedFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvUploadedFiles == null) {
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

      id = R.id.tv_error_tip;
      TextView tvErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_upload_hint;
      TextView tvUploadHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadHint == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Many neighbours share a type, so
      // a swap would still compile and bind the wrong view.
      return new DialogConfirmAeBinding((ScrollView) rootView, llUploadFile, rbContinuousEnded,
          rbContinuousOngoing, rbRecordCompleted, rbRecordNotCompleted, rbSaeCompleted,
          rbSaeNotCompleted, rgAeContinuous, rgAeRecordCollection, rgSaeReported,
          rvUploadedFiles, tvCancel, tvConfirm, tvErrorTip, tvUploadHint);
    }
    // If rg_sae_reported is absent, nine lookups succeed first, id holds R.id.rg_sae_reported, and
    // the message is the fixed prefix followed by that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

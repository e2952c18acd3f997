/*
 * Binds the views of the activity_sae_report layout to typed, final fields, including a nested
 * header wrapped in LayoutHeadViewBinding. Inflation goes through either inflate overload into
 * bind, which resolves fifteen child ids in a fixed order and only then calls the constructor.
 * Callers can rely on every field being non-null once an instance exists, because a single absent
 * view makes bind throw rather than return a partial holder. The buttons, check boxes, radio
 * controls, file lists and status texts are only exposed here; no behaviour is attached to them in
 * this class.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivitySaeReportBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final CheckBox finalReportCheck;

  @NonNull
  public final CheckBox firstReportCheck;

  @NonNull
  public final CheckBox followUpReportCheck;

  @NonNull
  public final LayoutHeadViewBinding headLayout;

  @NonNull
  public final RadioButton hospitalSystemRadio;

  @NonNull
  public final RadioButton offlinePaperRadio;

  @NonNull
  public final RadioGroup submissionMethodGroup;

  @NonNull
  public final RecyclerView submissionFileList;

  @NonNull
  public final RecyclerView voucherFileList;

  @NonNull
  public final TextView submissionTimeText;

  @NonNull
  public final TextView uploadStatusText;

  @NonNull
  public final TextView voucherLabelText;

  @NonNull
  public final TextView voucherLabelHintText;

  /**
   * Stores the views exactly as given and validates nothing; the guarantee that each one is
   * present comes only from bind, so direct callers must pass real views themselves.
   */
  public ActivitySaeReportBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button saveButton, @NonNull CheckBox finalReportCheck,
      @NonNull CheckBox firstReportCheck, @NonNull CheckBox followUpReportCheck,
      @NonNull LayoutHeadViewBinding headLayout, @NonNull RadioButton hospitalSystemRadio,
      @NonNull RadioButton offlinePaperRadio, @NonNull RadioGroup submissionMethodGroup,
      @NonNull RecyclerView submissionFileList, @NonNull RecyclerView voucherFileList,
      @NonNull TextView submissionTimeText, @NonNull TextView uploadStatusText,
      @NonNull TextView voucherLabelText, @NonNull TextView voucherLabelHintText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.finalReportCheck = finalReportCheck;
    this.firstReportCheck = firstReportCheck;
    this.followUpReportCheck = followUpReportCheck;
    this.headLayout = headLayout;
    this.hospitalSystemRadio = hospitalSystemRadio;
    this.offlinePaperRadio = offlinePaperRadio;
    this.submissionMethodGroup = submissionMethodGroup;
    this.submissionFileList = submissionFileList;
    this.voucherFileList = voucherFileList;
    this.submissionTimeText = submissionTimeText;
    this.uploadStatusText = uploadStatusText;
    this.voucherLabelText = voucherLabelText;
    this.voucherLabelHintText = voucherLabelHintText;
  }

  /**
   * Returns the same LinearLayout that bind cast from the inflated root, which is what an activity
   * passes to setContentView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaeReportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not built from any container and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only uses parent to create layout params, while
    // attaching happens through addView below. A true attachToParent therefore requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_sae_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySaeReportBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Each null lookup leaves the block with id naming the view that failed, bypassing the
    // constructor. Order decides what is reported: with btn_save and tv_upload_status both absent,
    // the message names btn_save, since it is checked second and tv_upload_status thirteenth.
    missingId: {
      id = R.id.btn_cancel;
      // findChildViewById is generic, so the cast to Button happens at this assignment; a view
      // with this id of an unrelated type throws ClassCastException instead of breaking out.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.cb_final_report;
      CheckBox finalReportCheck = ViewBindings.findChildViewById(rootView, id);
      if (finalReportCheck == null) {
        break missingId;
      }

      id = R.id.cb_first_report;
      CheckBox firstReportCheck = ViewBindings.findChildViewById(rootView, id);
      if (firstReportCheck == null) {
        break missingId;
      }

      id = R.id.cb_follow_up_report;
      CheckBox followUpReportCheck = ViewBindings.findChildViewById(rootView, id);
      if (followUpReportCheck == null) {
        break missingId;
      }

      // The header is looked up under the id include, and that view, not a dedicated header id, is
      // what gets wrapped into headLayout.
      id = R.id.include;
      View headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }
      // Any checks inside LayoutHeadViewBinding.bind run here, before the remaining ten lookups,
      // so a failing header aborts binding before those views are examined.
      LayoutHeadViewBinding binding_headLayout = LayoutHeadViewBinding.bind(headLayout);

      id = R.id.rb_hospital_system;
      RadioButton hospitalSystemRadio = ViewBindings.findChildViewById(rootView, id);
      if (hospitalSystemRadio == null) {
        break missingId;
      }

      id = R.id.rb_offline_paper;
      RadioButton offlinePaperRadio = ViewBindings.findChildViewById(rootView, id);
      if (offlinePaperRadio == null) {
        break missingId;
      }

      id = R.id.rg_submission_method;
      RadioGroup submissionMethodGroup = ViewBindings.findChildViewById(rootView, id);
      if (submissionMethodGroup == null) {
        break missingId;
      }

      id = R.id.rv_submission_files;
      RecyclerView submissionFileList = ViewBindings.findChildViewById(rootView, id);
      if (submissionFileList == null) {
        break missingId;
      }

      id = R.id.rv_voucher_files;
      RecyclerView voucherFileList = ViewBindings.findChildViewById(rootView, id);
      if (voucherFileList == null) {
        break missingId;
      }

      id = R.id.tv_submission_time;
      TextView submissionTimeText = ViewBindings.findChildViewById(rootView, id);
      if (submissionTimeText == null) {
        break missingId;
      }

      id = R.id.tv_upload_status;
      TextView uploadStatusText = ViewBindings.findChildViewById(rootView, id);
      if (uploadStatusText == null) {
        break missingId;
      }

      id = R.id.tv_voucher_label;
      TextView voucherLabelText = ViewBindings.findChildViewById(rootView, id);
      if (voucherLabelText == null) {
        break missingId;
      }

      id = R.id.tv_voucher_label_hint;
      TextView voucherLabelHintText = ViewBindings.findChildViewById(rootView, id);
      if (voucherLabelHintText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other root type throws
      // ClassCastException.
      return new ActivitySaeReportBinding((LinearLayout) rootView, cancelButton, saveButton,
          finalReportCheck, firstReportCheck, followUpReportCheck, binding_headLayout,
          hospitalSystemRadio, offlinePaperRadio, submissionMethodGroup, submissionFileList,
          voucherFileList, submissionTimeText, uploadStatusText, voucherLabelText,
          voucherLabelHintText);
    }
    // The id left in id after the break is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

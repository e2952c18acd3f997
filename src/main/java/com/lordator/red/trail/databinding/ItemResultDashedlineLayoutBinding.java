/*
 * Gives typed, final references to every named view in one inflated row layout, so callers reach
 * its images, texts, lists, progress bar and containers without repeated lookups. Callers either
 * call inflate, which inflates the layout resource and hands its root to bind, or call bind on a
 * root view they already hold. bind looks up each child ID in turn, stops at the first one it
 * cannot find and throws a NullPointerException naming that ID's resource. Only when every lookup
 * succeeds is the constructor called, so a returned binding never holds a missing view.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.DashedLineView;

/**
 * Instances are immutable holders: each field is assigned once in the constructor and never
 * changes, so a binding stays tied to the one view tree it was built from.
 */
public final class ItemResultDashedlineLayoutBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, cast to ConstraintLayout; getRoot hands it back.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowTag;

  @NonNull
  public final ImageView ivCurve;

  @NonNull
  public final ImageView ivNode;

  @NonNull
  public final ImageView ivPhone;

  /**
   * Declared as a plain View, so any view type at R.id.line satisfies the lookup.
   */
  @NonNull
  public final View line;

  /**
   * Typed as the custom DashedLineView, so the view found at R.id.line1 must be that class; any
   * other type fails with a ClassCastException in bind rather than the missing-view exception.
   */
  @NonNull
  public final DashedLineView line1;

  @NonNull
  public final DashedLineView line2;

  @NonNull
  public final LinearLayout llAbnormalCount;

  /**
   * Declared as ConstraintLayout, unlike the LinearLayout fields around it, so the view at
   * R.id.llBottomContainer must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout llBottomContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llImgUploading;

  @NonNull
  public final LinearLayout llPendingReport;

  /**
   * llPersonEdit and llPersonalEdit are separate fields bound from separate IDs; the layout must
   * contain both, and neither stands in for the other.
   */
  @NonNull
  public final LinearLayout llPersonEdit;

  @NonNull
  public final LinearLayout llPersonalEdit;

  @NonNull
  public final LinearLayout llReUpload;

  @NonNull
  public final LinearLayout llResultContainer;

  @NonNull
  public final LinearLayout llResultVisibility;

  /**
   * Bound from R.id.ll_supplement_information, whose ID differs in form from the field name, so
   * renaming the ID means editing the lookup in bind, not just this field.
   */
  @NonNull
  public final LinearLayout llSupplementInformation;

  @NonNull
  public final LinearLayout llWait;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final View pendingLine;

  /**
   * Only the RecyclerView is held here; no adapter or layout manager is attached by this class.
   */
  @NonNull
  public final RecyclerView resultImgRecyclerView;

  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final RelativeLayout rlCheckMoreImg;

  @NonNull
  public final TextView tvAbnormalCount;

  @NonNull
  public final TextView tvCheckEdcDetail;

  @NonNull
  public final TextView tvContinueUpload;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvHandle;

  @NonNull
  public final TextView tvImgUploading;

  @NonNull
  public final TextView tvIsUploading;

  @NonNull
  public final TextView tvModuleName;

  @NonNull
  public final TextView tvModuleStatus;

  @NonNull
  public final TextView tvNeedResearcherJudge;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvPendingReportTime;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTotalImgCount;

  @NonNull
  public final TextView tvWaitMakeReport;

  @NonNull
  public final View vDividerLine;

  @NonNull
  public final View vLine3;

  public ItemResultDashedlineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowTag, @NonNull ImageView ivCurve, @NonNull ImageView ivNode,
      @NonNull ImageView ivPhone, @NonNull View line, @NonNull DashedLineView line1,
      @NonNull DashedLineView line2, @NonNull LinearLayout llAbnormalCount,
      @NonNull ConstraintLayout llBottomContainer, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llImgUploading, @NonNull LinearLayout llPendingReport,
      @NonNull LinearLayout llPersonEdit, @NonNull LinearLayout llPersonalEdit,
      @NonNull LinearLayout llReUpload, @NonNull LinearLayout llResultContainer,
      @NonNull LinearLayout llResultVisibility, @NonNull LinearLayout llSupplementInformation,
      @NonNull LinearLayout llWait, @NonNull ProgressBar pbLoading, @NonNull View pendingLine,
      @NonNull RecyclerView resultImgRecyclerView, @NonNull RecyclerView resultRecyclerView,
      @NonNull RelativeLayout rlCheckMoreImg, @NonNull TextView tvAbnormalCount,
      @NonNull TextView tvCheckEdcDetail, @NonNull TextView tvContinueUpload,
      @NonNull TextView tvExplanation, @NonNull TextView tvHandle, @NonNull TextView tvImgUploading,
      @NonNull TextView tvIsUploading, @NonNull TextView tvModuleName,
      @NonNull TextView tvModuleStatus, @NonNull TextView tvNeedResearcherJudge,
      @NonNull TextView tvOr, @NonNull TextView tvPendingReportTime, @NonNull TextView tvRemark,
      @NonNull TextView tvTotalImgCount, @NonNull TextView tvWaitMakeReport,
      @NonNull View vDividerLine, @NonNull View vLine3) {
    // Any field added to the class needs a matching parameter, assignment here, lookup in bind and
    // argument in bind's constructor call, in the same order.
    this.rootView = rootView;
    this.ivArrowTag = ivArrowTag;
    this.ivCurve = ivCurve;
    this.ivNode = ivNode;
    this.ivPhone = ivPhone;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.llAbnormalCount = llAbnormalCount;
    this.llBottomContainer = llBottomContainer;
    this.llContainer = llContainer;
    this.llImgUploading = llImgUploading;
    this.llPendingReport = llPendingReport;
    this.llPersonEdit = llPersonEdit;
    this.llPersonalEdit = llPersonalEdit;
    this.llReUpload = llReUpload;
    this.llResultContainer = llResultContainer;
    this.llResultVisibility = llResultVisibility;
    this.llSupplementInformation = llSupplementInformation;
    this.llWait = llWait;
    this.pbLoading = pbLoading;
    this.pendingLine = pendingLine;
    this.resultImgRecyclerView = resultImgRecyclerView;
    this.resultRecyclerView = resultRecyclerView;
    this.rlCheckMoreImg = rlCheckMoreImg;
    this.tvAbnormalCount = tvAbnormalCount;
    this.tvCheckEdcDetail = tvCheckEdcDetail;
    this.tvContinueUpload = tvContinueUpload;
    this.tvExplanation = tvExplanation;
    this.tvHandle = tvHandle;
    this.tvImgUploading = tvImgUploading;
    this.tvIsUploading = tvIsUploading;
    this.tvModuleName = tvModuleName;
    this.tvModuleStatus = tvModuleStatus;
    this.tvNeedResearcherJudge = tvNeedResearcherJudge;
    this.tvOr = tvOr;
    this.tvPendingReportTime = tvPendingReportTime;
    this.tvRemark = tvRemark;
    this.tvTotalImgCount = tvTotalImgCount;
    this.tvWaitMakeReport = tvWaitMakeReport;
    this.vDividerLine = vDividerLine;
    this.vLine3 = vLine3;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so LayoutInflater has no parent from which to build layout
   * params for the root; a caller adding the root to a container later supplies its own.
   */
  @NonNull
  public static ItemResultDashedlineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent the root gets layout params built from that parent even when
   * attachToParent is false; attachToParent true requires a non-null parent, since it is
   * dereferenced below.
   */
  @NonNull
  public static ItemResultDashedlineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's own root; with true it
    // would return the parent, which bind could not cast to this layout's root type.
    View root = inflater.inflate(R.layout.item_result_dashedline_layout, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if bind then throws for a missing view, the root has
      // already been added to the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultDashedlineLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Labelled block: every failed lookup breaks out to the code after it with id still set to the
    // ID just tried, while the success path returns inside the block, so the statements after it
    // run only on failure.
    missingId: {
      id = R.id.ivArrowTag;
      // The result is generic and takes its type from the local it is assigned to; a view of the
      // wrong type at this ID surfaces as a ClassCastException, not as a missing view.
      ImageView ivArrowTag = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTag == null) {
        break missingId;
      }

      id = R.id.ivCurve;
      ImageView ivCurve = ViewBindings.findChildViewById(rootView, id);
      if (ivCurve == null) {
        break missingId;
      }

      id = R.id.ivNode;
      ImageView ivNode = ViewBindings.findChildViewById(rootView, id);
      // Example: if ivArrowTag and ivCurve are found but ivNode is not, id holds R.id.ivNode when
      // this break runs, and the exception names the resource in the form package:id/ivNode.
      if (ivNode == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      // DashedLineView local, so the layout must use that custom class at this ID.
      DashedLineView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      DashedLineView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.llAbnormalCount;
      LinearLayout llAbnormalCount = ViewBindings.findChildViewById(rootView, id);
      if (llAbnormalCount == null) {
        break missingId;
      }

      id = R.id.llBottomContainer;
      // ConstraintLayout local; the view at this ID must be a ConstraintLayout, not a
      // LinearLayout.
      ConstraintLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llImgUploading;
      LinearLayout llImgUploading = ViewBindings.findChildViewById(rootView, id);
      if (llImgUploading == null) {
        break missingId;
      }

      id = R.id.llPendingReport;
      LinearLayout llPendingReport = ViewBindings.findChildViewById(rootView, id);
      if (llPendingReport == null) {
        break missingId;
      }

      id = R.id.llPersonEdit;
      LinearLayout llPersonEdit = ViewBindings.findChildViewById(rootView, id);
      if (llPersonEdit == null) {
        break missingId;
      }

      id = R.id.llPersonalEdit;
      LinearLayout llPersonalEdit = ViewBindings.findChildViewById(rootView, id);
      if (llPersonalEdit == null) {
        break missingId;
      }

      id = R.id.llReUpload;
      LinearLayout llReUpload = ViewBindings.findChildViewById(rootView, id);
      if (llReUpload == null) {
        break missingId;
      }

      id = R.id.llResultContainer;
      LinearLayout llResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (llResultContainer == null) {
        break missingId;
      }

      id = R.id.llResultVisibility;
      LinearLayout llResultVisibility = ViewBindings.findChildViewById(rootView, id);
      if (llResultVisibility == null) {
        break missingId;
      }

      // ID written in a different form from its field name; the layout must declare exactly
      // ll_supplement_information.
      id = R.id.ll_supplement_information;
      LinearLayout llSupplementInformation = ViewBindings.findChildViewById(rootView, id);
      if (llSupplementInformation == null) {
        break missingId;
      }

      id = R.id.llWait;
      LinearLayout llWait = ViewBindings.findChildViewById(rootView, id);
      if (llWait == null) {
        break missingId;
      }

      // Same mismatch in form as above: the field is pbLoading but the layout ID is pb_loading.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.pendingLine;
      View pendingLine = ViewBindings.findChildViewById(rootView, id);
      if (pendingLine == null) {
        break missingId;
      }

      id = R.id.resultImgRecyclerView;
      // Both lists are looked up under distinct IDs, so the layout must contain two separate
      // RecyclerViews.
      RecyclerView resultImgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultImgRecyclerView == null) {
        break missingId;
      }

      id = R.id.resultRecyclerView;
      RecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      id = R.id.rlCheckMoreImg;
      RelativeLayout rlCheckMoreImg = ViewBindings.findChildViewById(rootView, id);
      if (rlCheckMoreImg == null) {
        break missingId;
      }

      id = R.id.tvAbnormalCount;
      TextView tvAbnormalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalCount == null) {
        break missingId;
      }

      id = R.id.tvCheckEdcDetail;
      TextView tvCheckEdcDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckEdcDetail == null) {
        break missingId;
      }

      id = R.id.tvContinueUpload;
      TextView tvContinueUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueUpload == null) {
        break missingId;
      }

      id = R.id.tvExplanation;
      TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tvHandle;
      TextView tvHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandle == null) {
        break missingId;
      }

      id = R.id.tvImgUploading;
      TextView tvImgUploading = ViewBindings.findChildViewById(rootView, id);
      if (tvImgUploading == null) {
        break missingId;
      }

      id = R.id.tvIsUploading;
      TextView tvIsUploading = ViewBindings.findChildViewById(rootView, id);
      if (tvIsUploading == null) {
        break missingId;
      }

      id = R.id.tvModuleName;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      id = R.id.tvModuleStatus;
      TextView tvModuleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleStatus == null) {
        break missingId;
      }

      id = R.id.tvNeedResearcherJudge;
      TextView tvNeedResearcherJudge = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedResearcherJudge == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvPendingReportTime;
      TextView tvPendingReportTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingReportTime == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvTotalImgCount;
      TextView tvTotalImgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalImgCount == null) {
        break missingId;
      }

      id = R.id.tvWaitMakeReport;
      TextView tvWaitMakeReport = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitMakeReport == null) {
        break missingId;
      }

      id = R.id.vDividerLine;
      View vDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (vDividerLine == null) {
        break missingId;
      }

      id = R.id.vLine3;
      // Last lookup; reaching the return below means every ID above resolved to a view.
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a layout whose root is not a
      // ConstraintLayout fails here with a ClassCastException. Argument order must match the
      // constructor's parameters exactly; many neighbours share a type, such as the run of
      // TextViews, so swapping two still compiles but binds the wrong views.
      return new ItemResultDashedlineLayoutBinding((ConstraintLayout) rootView, ivArrowTag, ivCurve,
          ivNode, ivPhone, line, line1, line2, llAbnormalCount, llBottomContainer, llContainer,
          llImgUploading, llPendingReport, llPersonEdit, llPersonalEdit, llReUpload,
          llResultContainer, llResultVisibility, llSupplementInformation, llWait, pbLoading,
          pendingLine, resultImgRecyclerView, resultRecyclerView, rlCheckMoreImg, tvAbnormalCount,
          tvCheckEdcDetail, tvContinueUpload, tvExplanation, tvHandle, tvImgUploading, tvIsUploading,
          tvModuleName, tvModuleStatus, tvNeedResearcherJudge, tvOr, tvPendingReportTime, tvRemark,
          tvTotalImgCount, tvWaitMakeReport, vDividerLine, vLine3);
    }
    // Turns the numeric ID left by the failed lookup into its resource name so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended, so a layout missing any
    // required ID fails at bind time rather than later through a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one inflated row layout and keeps direct references to its ConstraintLayout root and 38
 * named child views, so callers can reach them without repeated lookups. Control enters through
 * either inflate overload, which inflates the layout resource and hands the root to bind, or
 * straight through bind when a caller already holds the root view. bind finds every child by id in
 * a fixed order and calls the constructor only when all of them are present. The first absent id
 * ends the lookup with a NullPointerException naming that id. After construction every field is
 * final and no other state is kept.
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

public final class ItemResultFulllineLayoutBinding implements ViewBinding {
  /**
   * This is the exact view handed to bind, cast to ConstraintLayout, and getRoot returns it;
   * attaching the row to a parent or a RecyclerView holder uses this reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowTag;

  @NonNull
  public final ImageView ivNode;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llAbnormalCount;

  /**
   * Typed as ConstraintLayout rather than LinearLayout despite sharing the ll prefix with the
   * LinearLayout fields, so code that assigns it to a LinearLayout variable will not compile.
   */
  @NonNull
  public final ConstraintLayout llBottomContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llImgUploading;

  @NonNull
  public final LinearLayout llPendingReport;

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

  @NonNull
  public final LinearLayout llSupplementInformation;

  @NonNull
  public final LinearLayout llWait;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final View pendingLine;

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

  public ItemResultFulllineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrowTag, @NonNull ImageView ivNode, @NonNull ImageView ivPhone,
      @NonNull View line1, @NonNull View line2, @NonNull LinearLayout llAbnormalCount,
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
      @NonNull TextView tvPendingReportTime, @NonNull TextView tvRemark,
      @NonNull TextView tvTotalImgCount, @NonNull TextView tvWaitMakeReport,
      @NonNull View vDividerLine, @NonNull View vLine3) {
    // bind passes its arguments positionally and many share a type, such as the TextViews and the
    // two RecyclerViews, so a reordered parameter list not mirrored in bind's call would still
    // compile but store the wrong views.
    this.rootView = rootView;
    this.ivArrowTag = ivArrowTag;
    this.ivNode = ivNode;
    this.ivPhone = ivPhone;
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
    this.tvPendingReportTime = tvPendingReportTime;
    this.tvRemark = tvRemark;
    this.tvTotalImgCount = tvTotalImgCount;
    this.tvWaitMakeReport = tvWaitMakeReport;
    this.vDividerLine = vDividerLine;
    this.vLine3 = vLine3;
  }

  /**
   * Returns the same root instance on every call, typed as ConstraintLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater builds no LayoutParams for the root, so its own layout width and
   * height attributes are not applied until the caller attaches it somewhere.
   */
  @NonNull
  public static ItemResultFulllineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent with attachToParent false still lets the inflater build the root's
   * LayoutParams from that parent; attachToParent true needs a non-null parent, because
   * parent.addView is then called directly.
   */
  @NonNull
  public static ItemResultFulllineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards, because
    // inflating with attach true would return the parent instead of this row's root, and bind
    // needs the row's root.
    View root = inflater.inflate(R.layout.item_result_fullline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the exception is thrown with the root
    // already attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ItemResultFulllineLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id so the error below can name it.
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are missing: with both ivNode and
      // tvRemark absent, id still holds R.id.ivNode at the break, so only ivNode is named.
      id = R.id.ivArrowTag;
      // ViewBindings.findChildViewById searches beneath the root, not the root itself, so an id
      // placed on the root view would count as missing here.
      ImageView ivArrowTag = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTag == null) {
        break missingId;
      }

      id = R.id.ivNode;
      ImageView ivNode = ViewBindings.findChildViewById(rootView, id);
      if (ivNode == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.llAbnormalCount;
      LinearLayout llAbnormalCount = ViewBindings.findChildViewById(rootView, id);
      if (llAbnormalCount == null) {
        break missingId;
      }

      id = R.id.llBottomContainer;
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

      // The id resource uses the underscore name ll_supplement_information while the field is
      // llSupplementInformation, so the error message and the layout show the underscore form.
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

      // As above, the id is pb_loading while the field is pbLoading.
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
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      // Every local is non-null here, since each lookup above either assigned a view or left the
      // block; the cast of rootView happens only now and throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemResultFulllineLayoutBinding((ConstraintLayout) rootView, ivArrowTag, ivNode,
          ivPhone, line1, line2, llAbnormalCount, llBottomContainer, llContainer, llImgUploading,
          llPendingReport, llPersonEdit, llPersonalEdit, llReUpload, llResultContainer,
          llResultVisibility, llSupplementInformation, llWait, pbLoading, pendingLine,
          resultImgRecyclerView, resultRecyclerView, rlCheckMoreImg, tvAbnormalCount,
          tvCheckEdcDetail, tvContinueUpload, tvExplanation, tvHandle, tvImgUploading,
          tvIsUploading, tvModuleName, tvModuleStatus, tvNeedResearcherJudge, tvPendingReportTime,
          tvRemark, tvTotalImgCount, tvWaitMakeReport, vDividerLine, vLine3);
    }
    // Reached only through a break, with id holding the last id assigned, which is the one whose
    // lookup returned null; getResourceName turns it into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so a layout that lacks any one of these
    // ids makes bind fail instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

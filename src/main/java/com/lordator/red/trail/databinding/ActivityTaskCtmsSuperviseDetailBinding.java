/*
 * Builds a typed holder for the supervise-detail screen layout. inflate creates the view tree from
 * that layout and passes its root to bind. bind looks up every required child by id and either
 * returns a full instance or throws, naming the first id it could not find. Plain widgets are
 * stored directly. Each included sub-layout is wrapped in its own binding type, so callers reach
 * nested widgets through fields such as viewTaskName. Every field is final and set once in the
 * constructor.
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

public final class ActivityTaskCtmsSuperviseDetailBinding implements ViewBinding {
  /**
   * The outermost view of the layout, also returned by getRoot. It is the same object that was
   * passed to bind, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTaskState;

  @NonNull
  public final RelativeLayout llAuditReport;

  @NonNull
  public final LinearLayout llTaskResult;

  @NonNull
  public final LinearLayout llTaskState;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final TextView tvAuditReportContent;

  @NonNull
  public final TextView tvAuditReportTitle;

  @NonNull
  public final TextView tvCopyAuditReport;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvTaskState;

  /**
   * Included sub-layouts are held as their own binding objects rather than raw views. This field
   * and the other LayoutTaskCtmsTextBinding fields share that type, but each wraps a different
   * included row.
   */
  @NonNull
  public final LayoutTaskCtmsTextBinding viewAuditCount;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewAuditMethod;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewAuditName;

  /**
   * viewAuditPlan, viewAuditReport and viewAuditSignature all use LayoutTaskCtmsNodeHeaderBinding.
   * Each one wraps a separate include, found under its own id.
   */
  @NonNull
  public final LayoutTaskCtmsNodeHeaderBinding viewAuditPlan;

  @NonNull
  public final LayoutTaskCtmsNodeHeaderBinding viewAuditReport;

  @NonNull
  public final LayoutTaskCtmsNodeHeaderBinding viewAuditSignature;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewAuditType;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewCenterName;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewExpectCompletionTime;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewHospitalName;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewIssuedTime;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewPlannedTime;

  /**
   * viewReviewSign and viewSubmittedSign are separate instances of the same binding type, built
   * from different included roots. Changing one never touches the other.
   */
  @NonNull
  public final LayoutTaskCtmsSignImageBinding viewReviewSign;

  @NonNull
  public final LayoutTaskCtmsSignImageBinding viewSubmittedSign;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewTaskAddress;

  @NonNull
  public final LayoutTaskCtmsFileBinding viewTaskExpectResult;

  @NonNull
  public final LayoutTaskCtmsFileBinding viewTaskExplain;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewTaskName;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewTaskObject;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewTaskType;

  /**
   * Stores its arguments without checking them. The non-null guarantee comes from bind, which
   * verifies each view before calling this constructor, so a direct caller must supply the same
   * non-null views itself.
   */
  public ActivityTaskCtmsSuperviseDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTaskState, @NonNull RelativeLayout llAuditReport,
      @NonNull LinearLayout llTaskResult, @NonNull LinearLayout llTaskState,
      @NonNull RelativeLayout rlEdit, @NonNull TextView tvAuditReportContent,
      @NonNull TextView tvAuditReportTitle, @NonNull TextView tvCopyAuditReport,
      @NonNull TextView tvEdit, @NonNull TextView tvTaskState,
      @NonNull LayoutTaskCtmsTextBinding viewAuditCount,
      @NonNull LayoutTaskCtmsTextBinding viewAuditMethod,
      @NonNull LayoutTaskCtmsTextBinding viewAuditName,
      @NonNull LayoutTaskCtmsNodeHeaderBinding viewAuditPlan,
      @NonNull LayoutTaskCtmsNodeHeaderBinding viewAuditReport,
      @NonNull LayoutTaskCtmsNodeHeaderBinding viewAuditSignature,
      @NonNull LayoutTaskCtmsTextBinding viewAuditType,
      @NonNull LayoutTaskCtmsTextBinding viewCenterName,
      @NonNull LayoutTaskCtmsTextBinding viewExpectCompletionTime,
      @NonNull LayoutTaskCtmsTextBinding viewHospitalName,
      @NonNull LayoutTaskCtmsTextBinding viewIssuedTime,
      @NonNull LayoutTaskCtmsTextBinding viewPlannedTime,
      @NonNull LayoutTaskCtmsSignImageBinding viewReviewSign,
      @NonNull LayoutTaskCtmsSignImageBinding viewSubmittedSign,
      @NonNull LayoutTaskCtmsTextBinding viewTaskAddress,
      @NonNull LayoutTaskCtmsFileBinding viewTaskExpectResult,
      @NonNull LayoutTaskCtmsFileBinding viewTaskExplain,
      @NonNull LayoutTaskCtmsTextBinding viewTaskName,
      @NonNull LayoutTaskCtmsTextBinding viewTaskObject,
      @NonNull LayoutTaskCtmsTextBinding viewTaskType) {
    // Field, parameter and bind-argument orders all match. Adding a view means updating the field,
    // this parameter list, this block and the call in bind together.
    this.rootView = rootView;
    this.ivTaskState = ivTaskState;
    this.llAuditReport = llAuditReport;
    this.llTaskResult = llTaskResult;
    this.llTaskState = llTaskState;
    this.rlEdit = rlEdit;
    this.tvAuditReportContent = tvAuditReportContent;
    this.tvAuditReportTitle = tvAuditReportTitle;
    this.tvCopyAuditReport = tvCopyAuditReport;
    this.tvEdit = tvEdit;
    this.tvTaskState = tvTaskState;
    this.viewAuditCount = viewAuditCount;
    this.viewAuditMethod = viewAuditMethod;
    this.viewAuditName = viewAuditName;
    this.viewAuditPlan = viewAuditPlan;
    this.viewAuditReport = viewAuditReport;
    this.viewAuditSignature = viewAuditSignature;
    this.viewAuditType = viewAuditType;
    this.viewCenterName = viewCenterName;
    this.viewExpectCompletionTime = viewExpectCompletionTime;
    this.viewHospitalName = viewHospitalName;
    this.viewIssuedTime = viewIssuedTime;
    this.viewPlannedTime = viewPlannedTime;
    this.viewReviewSign = viewReviewSign;
    this.viewSubmittedSign = viewSubmittedSign;
    this.viewTaskAddress = viewTaskAddress;
    this.viewTaskExpectResult = viewTaskExpectResult;
    this.viewTaskExplain = viewTaskExplain;
    this.viewTaskName = viewTaskName;
    this.viewTaskObject = viewTaskObject;
    this.viewTaskType = viewTaskType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the object given to bind, not a copy, and the same instance on every call.
    return rootView;
  }

  @NonNull
  public static ActivityTaskCtmsSuperviseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root are not turned into
    // LayoutParams until the root is attached somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCtmsSuperviseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent create matching LayoutParams for
    // the root without attaching it, which leaves that choice to the flag below.
    View root = inflater.inflate(R.layout.activity_task_ctms_supervise_detail, parent, false);
    if (attachToParent) {
      // Attaching here rather than through inflate keeps root as the layout's own RelativeLayout.
      // Inflating with attachToRoot true would return the parent instead and break the cast in
      // bind. If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    // Binding runs after any attachment, so if an id is missing the exception is thrown while root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Accepts any root, such as a view inflated elsewhere, but it must be a RelativeLayout
   * containing every id looked up below. Lookups run in a fixed order and stop at the first
   * missing view: with both viewHospitalName and viewTaskType absent, the error names
   * viewHospitalName only.
   */
  @NonNull
  public static ActivityTaskCtmsSuperviseDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    // The only normal exit from this labelled block is the return at its end. Every break falls
    // through to the error code after it.
    missingId: {
      id = R.id.ivTaskState;
      // The variable's declared type sets the type of the result. A view with this id but a
      // different widget class therefore fails here with ClassCastException, not with the
      // missing-view error.
      ImageView ivTaskState = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskState == null) {
        break missingId;
      }

      id = R.id.llAuditReport;
      RelativeLayout llAuditReport = ViewBindings.findChildViewById(rootView, id);
      if (llAuditReport == null) {
        break missingId;
      }

      id = R.id.llTaskResult;
      LinearLayout llTaskResult = ViewBindings.findChildViewById(rootView, id);
      if (llTaskResult == null) {
        break missingId;
      }

      id = R.id.llTaskState;
      LinearLayout llTaskState = ViewBindings.findChildViewById(rootView, id);
      if (llTaskState == null) {
        break missingId;
      }

      id = R.id.rlEdit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.tvAuditReportContent;
      TextView tvAuditReportContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditReportContent == null) {
        break missingId;
      }

      id = R.id.tvAuditReportTitle;
      TextView tvAuditReportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuditReportTitle == null) {
        break missingId;
      }

      id = R.id.tvCopyAuditReport;
      TextView tvCopyAuditReport = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyAuditReport == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvTaskState;
      TextView tvTaskState = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskState == null) {
        break missingId;
      }

      id = R.id.viewAuditCount;
      // Includes are looked up as plain View because only their ids are checked here. Typed access
      // to their contents comes from the nested binding created next.
      View viewAuditCount = ViewBindings.findChildViewById(rootView, id);
      if (viewAuditCount == null) {
        break missingId;
      }
      // Each include is bound from its own root view. That is how viewAuditCount and
      // viewAuditMethod end up as separate LayoutTaskCtmsTextBinding objects despite sharing a
      // type.
      LayoutTaskCtmsTextBinding binding_viewAuditCount = LayoutTaskCtmsTextBinding.bind(viewAuditCount);

      id = R.id.viewAuditMethod;
      View viewAuditMethod = ViewBindings.findChildViewById(rootView, id);
      if (viewAuditMethod == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewAuditMethod = LayoutTaskCtmsTextBinding.bind(viewAuditMethod);

      id = R.id.viewAuditName;
      View viewAuditName = ViewBindings.findChildViewById(rootView, id);
      if (viewAuditName == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewAuditName = LayoutTaskCtmsTextBinding.bind(viewAuditName);

      id = R.id.viewAuditPlan;
      View viewAuditPlan = ViewBindings.findChildViewById(rootView, id);
      if (viewAuditPlan == null) {
        break missingId;
      }
      // Nothing in this method catches exceptions, so anything the nested bind throws propagates
      // to the caller unchanged.
      LayoutTaskCtmsNodeHeaderBinding binding_viewAuditPlan = LayoutTaskCtmsNodeHeaderBinding.bind(viewAuditPlan);

      id = R.id.viewAuditReport;
      View viewAuditReport = ViewBindings.findChildViewById(rootView, id);
      if (viewAuditReport == null) {
        break missingId;
      }
      LayoutTaskCtmsNodeHeaderBinding binding_viewAuditReport = LayoutTaskCtmsNodeHeaderBinding.bind(viewAuditReport);

      id = R.id.viewAuditSignature;
      View viewAuditSignature = ViewBindings.findChildViewById(rootView, id);
      if (viewAuditSignature == null) {
        break missingId;
      }
      LayoutTaskCtmsNodeHeaderBinding binding_viewAuditSignature = LayoutTaskCtmsNodeHeaderBinding.bind(viewAuditSignature);

      id = R.id.viewAuditType;
      View viewAuditType = ViewBindings.findChildViewById(rootView, id);
      if (viewAuditType == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewAuditType = LayoutTaskCtmsTextBinding.bind(viewAuditType);

      id = R.id.viewCenterName;
      View viewCenterName = ViewBindings.findChildViewById(rootView, id);
      if (viewCenterName == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewCenterName = LayoutTaskCtmsTextBinding.bind(viewCenterName);

      id = R.id.viewExpectCompletionTime;
      View viewExpectCompletionTime = ViewBindings.findChildViewById(rootView, id);
      if (viewExpectCompletionTime == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewExpectCompletionTime = LayoutTaskCtmsTextBinding.bind(viewExpectCompletionTime);

      id = R.id.viewHospitalName;
      View viewHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (viewHospitalName == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewHospitalName = LayoutTaskCtmsTextBinding.bind(viewHospitalName);

      id = R.id.viewIssuedTime;
      View viewIssuedTime = ViewBindings.findChildViewById(rootView, id);
      if (viewIssuedTime == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewIssuedTime = LayoutTaskCtmsTextBinding.bind(viewIssuedTime);

      id = R.id.viewPlannedTime;
      View viewPlannedTime = ViewBindings.findChildViewById(rootView, id);
      if (viewPlannedTime == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewPlannedTime = LayoutTaskCtmsTextBinding.bind(viewPlannedTime);

      id = R.id.viewReviewSign;
      View viewReviewSign = ViewBindings.findChildViewById(rootView, id);
      if (viewReviewSign == null) {
        break missingId;
      }
      // viewReviewSign is looked up before viewSubmittedSign, so if both are absent the error
      // names viewReviewSign.
      LayoutTaskCtmsSignImageBinding binding_viewReviewSign = LayoutTaskCtmsSignImageBinding.bind(viewReviewSign);

      id = R.id.viewSubmittedSign;
      View viewSubmittedSign = ViewBindings.findChildViewById(rootView, id);
      if (viewSubmittedSign == null) {
        break missingId;
      }
      LayoutTaskCtmsSignImageBinding binding_viewSubmittedSign = LayoutTaskCtmsSignImageBinding.bind(viewSubmittedSign);

      id = R.id.viewTaskAddress;
      View viewTaskAddress = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskAddress == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewTaskAddress = LayoutTaskCtmsTextBinding.bind(viewTaskAddress);

      id = R.id.viewTaskExpectResult;
      View viewTaskExpectResult = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskExpectResult == null) {
        break missingId;
      }
      LayoutTaskCtmsFileBinding binding_viewTaskExpectResult = LayoutTaskCtmsFileBinding.bind(viewTaskExpectResult);

      id = R.id.viewTaskExplain;
      View viewTaskExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskExplain == null) {
        break missingId;
      }
      LayoutTaskCtmsFileBinding binding_viewTaskExplain = LayoutTaskCtmsFileBinding.bind(viewTaskExplain);

      id = R.id.viewTaskName;
      View viewTaskName = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskName == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewTaskName = LayoutTaskCtmsTextBinding.bind(viewTaskName);

      id = R.id.viewTaskObject;
      View viewTaskObject = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskObject == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewTaskObject = LayoutTaskCtmsTextBinding.bind(viewTaskObject);

      // This is the last lookup. Reaching the return below means all 30 lookups succeeded: 10
      // plain views and 20 includes.
      id = R.id.viewTaskType;
      View viewTaskType = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskType == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewTaskType = LayoutTaskCtmsTextBinding.bind(viewTaskType);

      // The root is cast only after every lookup. A root of the wrong type that holds all the ids
      // fails here with ClassCastException, not with the missing-view message.
      return new ActivityTaskCtmsSuperviseDetailBinding((RelativeLayout) rootView, ivTaskState,
          llAuditReport, llTaskResult, llTaskState, rlEdit, tvAuditReportContent,
          tvAuditReportTitle, tvCopyAuditReport, tvEdit, tvTaskState, binding_viewAuditCount,
          binding_viewAuditMethod, binding_viewAuditName, binding_viewAuditPlan,
          binding_viewAuditReport, binding_viewAuditSignature, binding_viewAuditType,
          binding_viewCenterName, binding_viewExpectCompletionTime, binding_viewHospitalName,
          binding_viewIssuedTime, binding_viewPlannedTime, binding_viewReviewSign,
          binding_viewSubmittedSign, binding_viewTaskAddress, binding_viewTaskExpectResult,
          binding_viewTaskExplain, binding_viewTaskName, binding_viewTaskObject,
          binding_viewTaskType);
    }
    // Reached only through a break, when id still holds the first id whose lookup returned null.
    // getResourceName turns it into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch this failure. No
    // partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

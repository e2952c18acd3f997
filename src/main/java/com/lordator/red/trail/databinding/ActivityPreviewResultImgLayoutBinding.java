/*
 * Gives typed access to the views of the activity_preview_result_img_layout layout, including a
 * nested binding for an included header sub-layout. Both inflate overloads build the tree from
 * that layout and hand its root to bind. bind looks up each required child by id, wraps the
 * included part in a LayoutHeadViewBinding, and passes everything to the constructor. A missing
 * child makes bind throw a NullPointerException naming the first id not found, so bind never
 * returns a partial binding. The root must be a ConstraintLayout, and parent must be non-null
 * whenever inflate is asked to attach.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lordator.red.trail.R;

public final class ActivityPreviewResultImgLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlContainer;

  /**
   * Nested binding for the included layout rather than a view; the header's views are reached
   * through this object, not as fields of this class.
   */
  @NonNull
  public final LayoutHeadViewBinding include;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCheckContainer;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlSelectReport;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBtnSave;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvModuleName;

  @NonNull
  public final TextView tvReportName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWarnText;

  @NonNull
  public final TextView v1;

  @NonNull
  public final TextView v2;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Assigns the arguments directly and checks nothing; only bind verifies that each view exists,
   * so building this by hand skips those checks.
   */
  public ActivityPreviewResultImgLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlContainer, @NonNull LayoutHeadViewBinding include,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llCheckContainer,
      @NonNull RelativeLayout rlDate, @NonNull RelativeLayout rlSelectReport, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tvBtnSave, @NonNull TextView tvDate,
      @NonNull TextView tvDelete, @NonNull TextView tvEdit, @NonNull TextView tvModuleName,
      @NonNull TextView tvReportName, @NonNull TextView tvTime, @NonNull TextView tvWarnText,
      @NonNull TextView v1, @NonNull TextView v2, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ctlContainer = ctlContainer;
    this.include = include;
    this.llBottom = llBottom;
    this.llCheckContainer = llCheckContainer;
    this.rlDate = rlDate;
    this.rlSelectReport = rlSelectReport;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvBtnSave = tvBtnSave;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvModuleName = tvModuleName;
    this.tvReportName = tvReportName;
    this.tvTime = tvTime;
    this.tvWarnText = tvWarnText;
    this.v1 = v1;
    this.v2 = v2;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewResultImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewResultImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root instead of parent, which
    // bind needs; attaching is then done by hand and fails on a null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_preview_result_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewResultImgLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // The id is assigned before every lookup, so a break here leaves id at the first view not
    // found; lookups run top to bottom, so if ctlContainer and viewPager are both absent, the
    // message names ctlContainer.
    missingId: {
      id = R.id.ctlContainer;
      // findChildViewById searches every descendant of rootView, not only its direct children.
      ConstraintLayout ctlContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctlContainer == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View because it is only passed on to LayoutHeadViewBinding.bind,
      // which builds the nested binding from it.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The header is bound before the remaining lookups, so anything LayoutHeadViewBinding.bind
      // throws surfaces before a missing llBottom or any later view would be reported.
      LayoutHeadViewBinding binding_include = LayoutHeadViewBinding.bind(include);

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llCheckContainer;
      LinearLayout llCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCheckContainer == null) {
        break missingId;
      }

      id = R.id.rlDate;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rlSelectReport;
      RelativeLayout rlSelectReport = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectReport == null) {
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

      id = R.id.tvBtnSave;
      TextView tvBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSave == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvModuleName;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      id = R.id.tvReportName;
      TextView tvReportName = ViewBindings.findChildViewById(rootView, id);
      if (tvReportName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWarnText;
      TextView tvWarnText = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnText == null) {
        break missingId;
      }

      id = R.id.v1;
      TextView v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      TextView v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout, after every child has already been found.
      return new ActivityPreviewResultImgLayoutBinding((ConstraintLayout) rootView, ctlContainer,
          binding_include, llBottom, llCheckContainer, rlDate, rlSelectReport, tv1, tv2, tvBtnSave,
          tvDate, tvDelete, tvEdit, tvModuleName, tvReportName, tvTime, tvWarnText, v1, v2,
          viewPager);
    }
    // Converts the numeric id into its resource name, so the exception message identifies which
    // layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

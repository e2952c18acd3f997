/*
 * Gives typed access to the views of the activity_field_handle layout, including a nested binding
 * for an included header layout. Both inflate overloads end in bind, which looks up twenty child
 * ids in a fixed order. For the include, bind wraps the found view in LayoutHeadViewBinding
 * instead of storing it directly. It then builds the binding around the root cast to
 * ConstraintLayout. The first missing id aborts the whole bind with a NullPointerException naming
 * it, so a binding object exists only when every required view was found.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Carries no state beyond the final view references set once in the constructor.
 */
public final class ActivityFieldHandleBinding implements ViewBinding {
  /**
   * Filled by casting the view passed to bind, so the layout's top element has to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout ctlClinicalContainer;

  @NonNull
  public final ConstraintLayout ctlRangeContainer;

  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final ImageView ivWarnTag;

  @NonNull
  public final LinearLayout llClinicalExplainRemark;

  @NonNull
  public final FlexboxLayout llImgValue;

  @NonNull
  public final LinearLayout llQuestionContainer;

  @NonNull
  public final LinearLayout llRangeValueContainer;

  /**
   * Holds a binding, not a view: the included layout's views are reached through rlTop's own
   * fields, and its root through rlTop.getRoot().
   */
  @NonNull
  public final LayoutHeadViewBinding rlTop;

  @NonNull
  public final TabLayout tabHandle;

  @NonNull
  public final TextView tvClinicalTitle;

  @NonNull
  public final TextView tvClinicalValue;

  @NonNull
  public final TextView tvExplainRemark;

  @NonNull
  public final TextView tvHistoryText;

  @NonNull
  public final TextView tvRangeValue;

  @NonNull
  public final TextView tvRangeValueTitle;

  @NonNull
  public final TextView tvSaveData;

  @NonNull
  public final TextView tvTitleTwo;

  @NonNull
  public final TextView tvValue;

  /**
   * Takes the nested header binding as a ready-made object. Calling this directly bypasses the
   * null checks that bind performs.
   */
  public ActivityFieldHandleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ConstraintLayout ctlClinicalContainer,
      @NonNull ConstraintLayout ctlRangeContainer, @NonNull TagFlowLayout flowLayout,
      @NonNull ImageView ivWarnTag, @NonNull LinearLayout llClinicalExplainRemark,
      @NonNull FlexboxLayout llImgValue, @NonNull LinearLayout llQuestionContainer,
      @NonNull LinearLayout llRangeValueContainer, @NonNull LayoutHeadViewBinding rlTop,
      @NonNull TabLayout tabHandle, @NonNull TextView tvClinicalTitle,
      @NonNull TextView tvClinicalValue, @NonNull TextView tvExplainRemark,
      @NonNull TextView tvHistoryText, @NonNull TextView tvRangeValue,
      @NonNull TextView tvRangeValueTitle, @NonNull TextView tvSaveData,
      @NonNull TextView tvTitleTwo, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.container = container;
    this.ctlClinicalContainer = ctlClinicalContainer;
    this.ctlRangeContainer = ctlRangeContainer;
    this.flowLayout = flowLayout;
    this.ivWarnTag = ivWarnTag;
    this.llClinicalExplainRemark = llClinicalExplainRemark;
    this.llImgValue = llImgValue;
    this.llQuestionContainer = llQuestionContainer;
    this.llRangeValueContainer = llRangeValueContainer;
    this.rlTop = rlTop;
    this.tabHandle = tabHandle;
    this.tvClinicalTitle = tvClinicalTitle;
    this.tvClinicalValue = tvClinicalValue;
    this.tvExplainRemark = tvExplainRemark;
    this.tvHistoryText = tvHistoryText;
    this.tvRangeValue = tvRangeValue;
    this.tvRangeValueTitle = tvRangeValueTitle;
    this.tvSaveData = tvSaveData;
    this.tvTitleTwo = tvTitleTwo;
    this.tvValue = tvValue;
  }

  /**
   * Returns the constructor's root with the narrower ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so root layout_ attributes are not
   * applied against any container.
   */
  @NonNull
  public static ActivityFieldHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so the inflater returns the layout root rather than the
   * parent. bind relies on that root being passed to it.
   */
  @NonNull
  public static ActivityFieldHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_field_handle, parent, false);
    // A true flag requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFieldHandleBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing id survives the break and can be named in the
    // exception.
    int id;
    // Each failed lookup breaks out of this block. Only a full set of views reaches the
    // constructor call at its end.
    missingId: {
      id = R.id.container;
      // The generic lookup casts to the declared type, so a layout element of another type gives a
      // ClassCastException here instead of a missing-view error.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ctlClinicalContainer;
      ConstraintLayout ctlClinicalContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctlClinicalContainer == null) {
        break missingId;
      }

      id = R.id.ctlRangeContainer;
      ConstraintLayout ctlRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctlRangeContainer == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ivWarnTag;
      ImageView ivWarnTag = ViewBindings.findChildViewById(rootView, id);
      if (ivWarnTag == null) {
        break missingId;
      }

      id = R.id.llClinicalExplainRemark;
      LinearLayout llClinicalExplainRemark = ViewBindings.findChildViewById(rootView, id);
      if (llClinicalExplainRemark == null) {
        break missingId;
      }

      id = R.id.ll_img_value;
      FlexboxLayout llImgValue = ViewBindings.findChildViewById(rootView, id);
      if (llImgValue == null) {
        break missingId;
      }

      id = R.id.llQuestionContainer;
      LinearLayout llQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionContainer == null) {
        break missingId;
      }

      id = R.id.llRangeValueContainer;
      LinearLayout llRangeValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRangeValueContainer == null) {
        break missingId;
      }

      id = R.id.rl_top;
      // Looked up as a plain View because the id belongs to the included layout; its concrete type
      // is left to the nested binding.
      View rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }
      // Built right after the null check and before the later lookups, so any exception thrown
      // while binding the header is raised before tab_handle and the ids after it are checked.
      LayoutHeadViewBinding binding_rlTop = LayoutHeadViewBinding.bind(rlTop);

      id = R.id.tab_handle;
      TabLayout tabHandle = ViewBindings.findChildViewById(rootView, id);
      if (tabHandle == null) {
        break missingId;
      }

      id = R.id.tvClinicalTitle;
      TextView tvClinicalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClinicalTitle == null) {
        break missingId;
      }

      id = R.id.tvClinicalValue;
      TextView tvClinicalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvClinicalValue == null) {
        break missingId;
      }

      id = R.id.tvExplainRemark;
      TextView tvExplainRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainRemark == null) {
        break missingId;
      }

      id = R.id.tv_history_text;
      TextView tvHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryText == null) {
        break missingId;
      }

      id = R.id.tvRangeValue;
      TextView tvRangeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeValue == null) {
        break missingId;
      }

      id = R.id.tvRangeValueTitle;
      TextView tvRangeValueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeValueTitle == null) {
        break missingId;
      }

      id = R.id.tvSaveData;
      TextView tvSaveData = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveData == null) {
        break missingId;
      }

      id = R.id.tv_title_two;
      TextView tvTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The argument order must follow the constructor,
      // and the many TextView parameters mean a swap between two of them would still compile.
      return new ActivityFieldHandleBinding((ConstraintLayout) rootView, container,
          ctlClinicalContainer, ctlRangeContainer, flowLayout, ivWarnTag,
          llClinicalExplainRemark, llImgValue, llQuestionContainer, llRangeValueContainer,
          binding_rlTop, tabHandle, tvClinicalTitle, tvClinicalValue, tvExplainRemark,
          tvHistoryText, tvRangeValue, tvRangeValueTitle, tvSaveData, tvTitleTwo, tvValue);
    }
    // Runs only after a break. For example, if container is found but ctlClinicalContainer is
    // missing, id is R.id.ctlClinicalContainer and the message ends with a name such as
    // com.lordator.red.trail:id/ctlClinicalContainer. No later id is checked or reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

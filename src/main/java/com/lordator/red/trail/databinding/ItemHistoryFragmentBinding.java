/*
 * Gives typed access to the views of the item_history_fragment layout. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up twenty-one child views by id in a
 * fixed order and passes them, with the root, to the constructor. If any of them is absent, bind
 * throws instead of building an object. The result holds only final references, so callers read
 * its fields to reach those views and use getRoot to place the whole tree.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemHistoryFragmentBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast to LinearLayout in bind. getRoot returns this same object,
   * which is the view bind was given.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Like every child field below, this is never null once bind has built the object, because bind
   * throws before construction if any lookup fails.
   */
  @NonNull
  public final LinearLayout llNameGroup01;

  @NonNull
  public final LinearLayout llQcPrompt;

  @NonNull
  public final LinearLayout llSystemPrompt;

  @NonNull
  public final LinearLayout llZylxGroup2;

  @NonNull
  public final LinearLayout llZymsGroup3;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescriptionName;

  @NonNull
  public final TextView tvDescriptionValue;

  @NonNull
  public final TextView tvOperator;

  @NonNull
  public final TextView tvQcPrompt;

  @NonNull
  public final TextView tvQcValue;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final TextView tvSystemPrompt;

  @NonNull
  public final TextView tvSystemValue;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvViewTop;

  @NonNull
  public final TextView tvZylxName;

  @NonNull
  public final TextView tvZylxValue;

  @NonNull
  public final TextView tvZyzdName;

  @NonNull
  public final TextView tvZyzdValue;

  /**
   * Only stores the references and runs no lookup or check. Nothing here verifies that the views
   * belong to one tree when this is called directly rather than through bind.
   */
  public ItemHistoryFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llNameGroup01,
      @NonNull LinearLayout llQcPrompt, @NonNull LinearLayout llSystemPrompt,
      @NonNull LinearLayout llZylxGroup2, @NonNull LinearLayout llZymsGroup3,
      @NonNull TextView tvBottom, @NonNull TextView tvDate, @NonNull TextView tvDescriptionName,
      @NonNull TextView tvDescriptionValue, @NonNull TextView tvOperator,
      @NonNull TextView tvQcPrompt, @NonNull TextView tvQcValue, @NonNull TextView tvRoleName,
      @NonNull TextView tvSystemPrompt, @NonNull TextView tvSystemValue, @NonNull TextView tvTime,
      @NonNull TextView tvViewTop, @NonNull TextView tvZylxName, @NonNull TextView tvZylxValue,
      @NonNull TextView tvZyzdName, @NonNull TextView tvZyzdValue) {
    this.rootView = rootView;
    this.llNameGroup01 = llNameGroup01;
    this.llQcPrompt = llQcPrompt;
    this.llSystemPrompt = llSystemPrompt;
    this.llZylxGroup2 = llZylxGroup2;
    this.llZymsGroup3 = llZymsGroup3;
    this.tvBottom = tvBottom;
    this.tvDate = tvDate;
    this.tvDescriptionName = tvDescriptionName;
    this.tvDescriptionValue = tvDescriptionValue;
    this.tvOperator = tvOperator;
    this.tvQcPrompt = tvQcPrompt;
    this.tvQcValue = tvQcValue;
    this.tvRoleName = tvRoleName;
    this.tvSystemPrompt = tvSystemPrompt;
    this.tvSystemValue = tvSystemValue;
    this.tvTime = tvTime;
    this.tvViewTop = tvViewTop;
    this.tvZylxName = tvZylxName;
    this.tvZylxValue = tvZylxValue;
    this.tvZyzdName = tvZyzdName;
    this.tvZyzdValue = tvZyzdValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes get no container to build layout
   * params from, and the caller must attach the returned root itself.
   */
  @NonNull
  public static ItemHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so LayoutInflater can create layout params from the root's layout
    // attributes. Attachment is always false here and done separately below, so the returned view
    // is the layout's own root and not the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.item_history_fragment, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of an item_history_fragment tree and a LinearLayout. A
   * root of another type fails the cast at construction with ClassCastException, after all lookups
   * have passed.
   */
  @NonNull
  public static ItemHistoryFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step stores its id before looking it up, so the id left in place on a break is the
      // one that failed. For example, if ll_name_group01 is found but ll_qc_prompt is not, id ends
      // as R.id.ll_qc_prompt and no later lookup runs.
      id = R.id.ll_name_group01;
      // findChildViewById returns null when no view with that id exists below rootView. If the
      // view found has another type, the assignment to a LinearLayout fails with
      // ClassCastException.
      LinearLayout llNameGroup01 = ViewBindings.findChildViewById(rootView, id);
      if (llNameGroup01 == null) {
        break missingId;
      }

      id = R.id.ll_qc_prompt;
      LinearLayout llQcPrompt = ViewBindings.findChildViewById(rootView, id);
      if (llQcPrompt == null) {
        break missingId;
      }

      id = R.id.ll_system_prompt;
      LinearLayout llSystemPrompt = ViewBindings.findChildViewById(rootView, id);
      if (llSystemPrompt == null) {
        break missingId;
      }

      id = R.id.ll_zylx_group2;
      LinearLayout llZylxGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (llZylxGroup2 == null) {
        break missingId;
      }

      id = R.id.ll_zyms_group3;
      LinearLayout llZymsGroup3 = ViewBindings.findChildViewById(rootView, id);
      if (llZymsGroup3 == null) {
        break missingId;
      }

      id = R.id.tv_bottom;
      TextView tvBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvBottom == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_description_name;
      TextView tvDescriptionName = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionName == null) {
        break missingId;
      }

      id = R.id.tv_description_value;
      TextView tvDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionValue == null) {
        break missingId;
      }

      id = R.id.tv_operator;
      TextView tvOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvOperator == null) {
        break missingId;
      }

      id = R.id.tv_qc_prompt;
      TextView tvQcPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvQcPrompt == null) {
        break missingId;
      }

      id = R.id.tv_qc_value;
      TextView tvQcValue = ViewBindings.findChildViewById(rootView, id);
      if (tvQcValue == null) {
        break missingId;
      }

      // This id is spelled tv_roleName in the layout, unlike the all-lowercase ids around it; the
      // R.id name must match the layout exactly.
      id = R.id.tv_roleName;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      id = R.id.tv_system_prompt;
      TextView tvSystemPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemPrompt == null) {
        break missingId;
      }

      id = R.id.tv_system_value;
      TextView tvSystemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemValue == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_view_top;
      TextView tvViewTop = ViewBindings.findChildViewById(rootView, id);
      if (tvViewTop == null) {
        break missingId;
      }

      id = R.id.tv_zylx_name;
      TextView tvZylxName = ViewBindings.findChildViewById(rootView, id);
      if (tvZylxName == null) {
        break missingId;
      }

      id = R.id.tv_zylx_value;
      TextView tvZylxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvZylxValue == null) {
        break missingId;
      }

      id = R.id.tv_zyzd_name;
      TextView tvZyzdName = ViewBindings.findChildViewById(rootView, id);
      if (tvZyzdName == null) {
        break missingId;
      }

      id = R.id.tv_zyzd_value;
      TextView tvZyzdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvZyzdValue == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded, so no null reaches the constructor.
      return new ItemHistoryFragmentBinding((LinearLayout) rootView, llNameGroup01, llQcPrompt,
          llSystemPrompt, llZylxGroup2, llZymsGroup3, tvBottom, tvDate, tvDescriptionName,
          tvDescriptionValue, tvOperator, tvQcPrompt, tvQcValue, tvRoleName, tvSystemPrompt,
          tvSystemValue, tvTime, tvViewTop, tvZylxName, tvZylxValue, tvZyzdName, tvZyzdValue);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // message reads, for example, Missing required view with ID: followed by
    // package:id/ll_qc_prompt.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException naming the id, so a layout that lacks a required view
    // fails at bind time rather than later, when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the two TextViews of item_standard_prescreen_report_child_list_item under a
 * ConstraintLayout root. inflate builds the tree and forwards its root to bind, which also works
 * on an existing view. bind checks tvModuleName first and then tvWaitHandDay, and builds the
 * holder only when both are present. The field names differ from the layout ids.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemStandardPrescreenReportChildListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView moduleName;

  /**
   * Filled from the view with id tvWaitHandDay.
   */
  @NonNull
  public final TextView waitHandDays;

  public ItemStandardPrescreenReportChildListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView moduleName, @NonNull TextView waitHandDays) {
    this.rootView = rootView;
    this.moduleName = moduleName;
    this.waitHandDays = waitHandDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStandardPrescreenReportChildListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStandardPrescreenReportChildListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view rather than parent, with parent still
    // supplying layout params. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_standard_prescreen_report_child_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStandardPrescreenReportChildListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup result is stored in moduleName. For example, if neither view exists, the break
      // happens here and the message names tvModuleName, not tvWaitHandDay.
      id = R.id.tvModuleName;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.tvWaitHandDay;
      TextView waitHandDays = ViewBindings.findChildViewById(rootView, id);
      if (waitHandDays == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemStandardPrescreenReportChildListItemBinding((ConstraintLayout) rootView,
          moduleName, waitHandDays);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

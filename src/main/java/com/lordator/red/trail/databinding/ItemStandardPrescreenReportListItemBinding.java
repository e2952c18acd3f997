/*
 * Holds the views of item_standard_prescreen_report_list_item: a LinearLayout root containing a
 * RecyclerView and a TextView. inflate creates the tree and hands its root to bind; bind can also
 * wrap an existing view. bind looks up childRecyclerView and then tvTypeName. It returns the
 * holder only when both are found, and otherwise throws naming the first absent id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemStandardPrescreenReportListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Exposed so callers can set up the nested list; this holder sets no adapter or layout manager
   * on it.
   */
  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final TextView tvTypeName;

  public ItemStandardPrescreenReportListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView childRecyclerView, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.childRecyclerView = childRecyclerView;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStandardPrescreenReportListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStandardPrescreenReportListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent, which is still used for layout
    // params. Attaching then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_standard_prescreen_report_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStandardPrescreenReportListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The RecyclerView cast happens on assignment; a different widget type under this id throws
      // ClassCastException instead of being reported as missing.
      id = R.id.childRecyclerView;
      RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvTypeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ItemStandardPrescreenReportListItemBinding((LinearLayout) rootView,
          childRecyclerView, tvTypeName);
    }
    // Only reached through a break, so id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

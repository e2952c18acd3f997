/*
 * Keeps references to a LinearLayout root and its seven children: two RecyclerViews, three
 * TextViews and two plain Views. A binding is created either through inflate, which inflates the
 * layout resource and then calls bind, or through bind directly on an existing root. bind checks
 * the ids in a fixed order and calls the constructor only when all seven are found; otherwise it
 * throws a NullPointerException naming the first missing id. Every field is final and no other
 * state is kept.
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

public final class ItemSaeReportBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSubmissionFiles;

  @NonNull
  public final RecyclerView rvVoucherFiles;

  @NonNull
  public final TextView tvReportType;

  @NonNull
  public final TextView tvSubmissionMethod;

  @NonNull
  public final TextView tvSubmissionTime;

  @NonNull
  public final View viewTimelineDot;

  @NonNull
  public final View viewTimelineLine;

  /**
   * Parameters are positional and several share a type, so swapping rvSubmissionFiles and
   * rvVoucherFiles, or any two TextViews, in the call from bind would compile yet store the wrong
   * views.
   */
  public ItemSaeReportBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSubmissionFiles, @NonNull RecyclerView rvVoucherFiles,
      @NonNull TextView tvReportType, @NonNull TextView tvSubmissionMethod,
      @NonNull TextView tvSubmissionTime, @NonNull View viewTimelineDot,
      @NonNull View viewTimelineLine) {
    this.rootView = rootView;
    this.rvSubmissionFiles = rvSubmissionFiles;
    this.rvVoucherFiles = rvVoucherFiles;
    this.tvReportType = tvReportType;
    this.tvSubmissionMethod = tvSubmissionMethod;
    this.tvSubmissionTime = tvSubmissionTime;
    this.viewTimelineDot = viewTimelineDot;
    this.viewTimelineLine = viewTimelineLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSaeReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent with attachToParent false still supplies LayoutParams for the root;
   * attachToParent true needs a non-null parent for addView, and the view is added before bind
   * checks its children.
   */
  @NonNull
  public static ItemSaeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sae_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSaeReportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id so the error below can name it.
    int id;
    missingId: {
      // Lookup order fixes which id is reported: if both rv_submission_files and
      // view_timeline_line are absent, id still holds R.id.rv_submission_files at the break.
      id = R.id.rv_submission_files;
      RecyclerView rvSubmissionFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvSubmissionFiles == null) {
        break missingId;
      }

      id = R.id.rv_voucher_files;
      RecyclerView rvVoucherFiles = ViewBindings.findChildViewById(rootView, id);
      if (rvVoucherFiles == null) {
        break missingId;
      }

      id = R.id.tv_report_type;
      TextView tvReportType = ViewBindings.findChildViewById(rootView, id);
      if (tvReportType == null) {
        break missingId;
      }

      id = R.id.tv_submission_method;
      TextView tvSubmissionMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmissionMethod == null) {
        break missingId;
      }

      id = R.id.tv_submission_time;
      TextView tvSubmissionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmissionTime == null) {
        break missingId;
      }

      id = R.id.view_timeline_dot;
      View viewTimelineDot = ViewBindings.findChildViewById(rootView, id);
      if (viewTimelineDot == null) {
        break missingId;
      }

      id = R.id.view_timeline_line;
      View viewTimelineLine = ViewBindings.findChildViewById(rootView, id);
      if (viewTimelineLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all seven
      // lookups succeeded.
      return new ItemSaeReportBinding((LinearLayout) rootView, rvSubmissionFiles, rvVoucherFiles,
          tvReportType, tvSubmissionMethod, tvSubmissionTime, viewTimelineDot, viewTimelineLine);
    }
    // Only reached through a break, so id names the child whose lookup returned null, and the
    // message carries its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

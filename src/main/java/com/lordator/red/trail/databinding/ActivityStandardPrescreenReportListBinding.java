/*
 * Binds the standard prescreen report list layout: a LinearLayout root with a visit container, a
 * RecyclerView, two TextViews for visit name and window date, and a plain View found by vTag.
 * inflate builds the tree from the layout resource and passes it to bind. bind resolves five ids
 * in order and stops at the first absent one. Only a complete set produces a binding, and every
 * reference is final and set once.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityStandardPrescreenReportListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout ctlVisitContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvVisitName;

  @NonNull
  public final TextView tvWindowDate;

  /**
   * Typed as plain View, so callers get only View methods, such as visibility or background,
   * unless they cast it themselves.
   */
  @NonNull
  public final View vTag;

  /**
   * tvVisitName and tvWindowDate are both TextView, so swapping them in a call compiles and
   * silently exchanges the two views.
   */
  public ActivityStandardPrescreenReportListBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout ctlVisitContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvVisitName, @NonNull TextView tvWindowDate, @NonNull View vTag) {
    this.rootView = rootView;
    this.ctlVisitContainer = ctlVisitContainer;
    this.recyclerView = recyclerView;
    this.tvVisitName = tvVisitName;
    this.tvWindowDate = tvWindowDate;
    this.vTag = vTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStandardPrescreenReportListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandardPrescreenReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It is added to explicitly below, and that
    // addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_standard_prescreen_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStandardPrescreenReportListBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ctlVisitContainer;
      ConstraintLayout ctlVisitContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctlVisitContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvVisitName;
      TextView tvVisitName = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitName == null) {
        break missingId;
      }

      id = R.id.tvWindowDate;
      TextView tvWindowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowDate == null) {
        break missingId;
      }

      // vTag is looked up last, so its absence is reported only when all four earlier views exist.
      id = R.id.vTag;
      View vTag = ViewBindings.findChildViewById(rootView, id);
      if (vTag == null) {
        break missingId;
      }

      return new ActivityStandardPrescreenReportListBinding((LinearLayout) rootView,
          ctlVisitContainer, recyclerView, tvVisitName, tvWindowDate, vTag);
    }
    // Example: if the RecyclerView is absent, id equals R.id.recyclerView and the message names
    // it. tvVisitName, tvWindowDate and vTag are not checked on that call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

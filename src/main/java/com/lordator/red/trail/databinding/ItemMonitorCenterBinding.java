/*
 * Binds the item_monitor_center layout, a LinearLayout root with five TextView children. The two
 * inflate overloads inflate the layout, optionally add it to a parent, and then call bind. bind is
 * also the entry point for a view inflated elsewhere. It collects all five children into final
 * fields in one pass and throws, naming the first absent id, rather than return a partly filled
 * binding.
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

public final class ItemMonitorCenterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCenterName;

  @NonNull
  public final TextView tvLastMonitorTime;

  @NonNull
  public final TextView tvRespondentsNo;

  @NonNull
  public final TextView tvVisit;

  @NonNull
  public final TextView tvVisitTime;

  /**
   * Assigns the six references without validation, so a binding made directly here carries no
   * check that the views exist or share a root.
   */
  public ItemMonitorCenterBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCenterName,
      @NonNull TextView tvLastMonitorTime, @NonNull TextView tvRespondentsNo,
      @NonNull TextView tvVisit, @NonNull TextView tvVisitTime) {
    this.rootView = rootView;
    this.tvCenterName = tvCenterName;
    this.tvLastMonitorTime = tvLastMonitorTime;
    this.tvRespondentsNo = tvRespondentsNo;
    this.tvVisit = tvVisit;
    this.tvVisitTime = tvVisitTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMonitorCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root is not added anywhere and has no
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMonitorCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the manual addView below is the only way the root joins
    // parent. That addView throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.item_monitor_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMonitorCenterBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it identifies the exact child that was
    // not found. With tv_respondents_no absent, the first two lookups succeed and the third
    // breaks.
    missingId: {
      id = R.id.tv_center_name;
      TextView tvCenterName = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterName == null) {
        break missingId;
      }

      id = R.id.tv_last_monitor_time;
      TextView tvLastMonitorTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMonitorTime == null) {
        break missingId;
      }

      id = R.id.tv_respondents_no;
      TextView tvRespondentsNo = ViewBindings.findChildViewById(rootView, id);
      if (tvRespondentsNo == null) {
        break missingId;
      }

      id = R.id.tv_visit;
      TextView tvVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvVisit == null) {
        break missingId;
      }

      id = R.id.tv_visit_time;
      TextView tvVisitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitTime == null) {
        break missingId;
      }

      // All five children were found, so the only remaining failure is a root that is not a
      // LinearLayout.
      return new ItemMonitorCenterBinding((LinearLayout) rootView, tvCenterName, tvLastMonitorTime,
          tvRespondentsNo, tvVisit, tvVisitTime);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

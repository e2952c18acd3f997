/*
 * Binds a list screen layout whose RelativeLayout root wraps a header-and-footer RecyclerView, a
 * ScrollOtherRefreshLayout and a floating action text view. inflate builds the tree from
 * R.layout.layout_rec_view and hands the root to bind, which resolves the three children by ID.
 * The root is exposed twice, as rootView and rlRecView, and both hold the same object.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.ScrollOtherRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public final class LayoutRecViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Holds the same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final RelativeLayout rlRecView;

  @NonNull
  public final HeaderAndFooterRecyclerView rvData;

  @NonNull
  public final ScrollOtherRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvFloatingAction;

  public LayoutRecViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlRecView, @NonNull HeaderAndFooterRecyclerView rvData,
      @NonNull ScrollOtherRefreshLayout smartRefresh, @NonNull TextView tvFloatingAction) {
    this.rootView = rootView;
    this.rlRecView = rlRecView;
    this.rvData = rvData;
    this.smartRefresh = smartRefresh;
    this.tvFloatingAction = tvFloatingAction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the inflated root; with true,
    // the inflater would return the parent instead, which bind could not use.
    View root = inflater.inflate(R.layout.layout_rec_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecViewBinding bind(@NonNull View rootView) {
    // The root view itself is the rlRecView container.
    RelativeLayout rlRecView = (RelativeLayout) rootView;

    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The cast above runs before any lookup, so a root of the wrong type throws ClassCastException
    // even when all three children exist. The lookups then go rv_data, smart_refresh,
    // tv_floating_action and stop at the first missing one.
    missingId: {
      id = R.id.rv_data;
      HeaderAndFooterRecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      ScrollOtherRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_floating_action;
      TextView tvFloatingAction = ViewBindings.findChildViewById(rootView, id);
      if (tvFloatingAction == null) {
        break missingId;
      }

      // Casting rootView here yields the same reference already held in rlRecView.
      return new LayoutRecViewBinding((RelativeLayout) rootView, rlRecView, rvData, smartRefresh,
          tvFloatingAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

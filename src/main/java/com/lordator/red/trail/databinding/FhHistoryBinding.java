/*
 * Binds the fh_history layout: a NestedScrollView root containing a RelativeLayout list container,
 * a header-and-footer RecyclerView, a ScrollOtherRefreshLayout and a floating TextView. inflate
 * builds the tree and calls bind. bind finds four children by id and builds the binding.
 * nestedScroll is not a separate child; it is the root itself under a second name. Field names
 * differ from the ids: rlRecView, rv_data, smart_refresh and tv_floating_action.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.ScrollOtherRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public final class FhHistoryBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * Same object as rootView; bind fills both from the one root view.
   */
  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RelativeLayout listContainer;

  @NonNull
  public final TextView floatingAction;

  @NonNull
  public final HeaderAndFooterRecyclerView recyclerView;

  @NonNull
  public final ScrollOtherRefreshLayout refreshLayout;

  /**
   * Parameter order (scroll, container, recycler, refresh, text) differs from the field order, and
   * the parameter names carry the layout ids rather than the field names.
   */
  public FhHistoryBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView nestScrollView, @NonNull RelativeLayout rlRecView,
      @NonNull HeaderAndFooterRecyclerView rvData,
      @NonNull ScrollOtherRefreshLayout smartRefresh, @NonNull TextView tvFloatingAction) {
    this.rootView = rootView;
    this.nestedScroll = nestScrollView;
    this.listContainer = rlRecView;
    this.recyclerView = rvData;
    this.refreshLayout = smartRefresh;
    this.floatingAction = tvFloatingAction;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FhHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FhHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fh_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FhHistoryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the root's own scroll view is taken by
      // cast rather than by lookup. This cast also throws if the root is not a NestedScrollView.
      NestedScrollView nestedScroll = (NestedScrollView) rootView;

      // The first id that can be absent is rlRecView, so a missing-view exception never names the
      // scroll view itself.
      id = R.id.rlRecView;
      RelativeLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.rv_data;
      HeaderAndFooterRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      ScrollOtherRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_floating_action;
      TextView floatingAction = ViewBindings.findChildViewById(rootView, id);
      if (floatingAction == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as nestedScroll, so both fields refer to one
      // view.
      return new FhHistoryBinding((NestedScrollView) rootView, nestedScroll, listContainer,
          recyclerView, refreshLayout, floatingAction);
    }
    // Names the id of the first child that was absent, for example smart_refresh if the list
    // container and recycler were both found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

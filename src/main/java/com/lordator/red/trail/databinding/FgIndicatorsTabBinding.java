/*
 * Binds the fg_indicators_tab layout, which holds three RecyclerViews (chart, table, time), a
 * NestedScrollView and a SmartRefreshLayout, all under a RelativeLayout root. inflate creates the
 * tree and calls bind. bind finds the children in a fixed order and stops at the first one that is
 * absent. The public field names differ from the layout ids: nest_scroll_table becomes
 * nestedScroll, rec_chart becomes chartList, rec_table becomes tableList, rec_time becomes
 * timeList and spring_view becomes refreshLayout.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FgIndicatorsTabBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView chartList;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView tableList;

  @NonNull
  public final RecyclerView timeList;

  /**
   * Parameters follow the order bind finds the views in, not the order of the fields. Swapping
   * recChart, recTable and recTime would compile, since all three are RecyclerView, but would
   * silently store the wrong lists.
   */
  public FgIndicatorsTabBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView nestScrollTable, @NonNull RecyclerView recChart,
      @NonNull RecyclerView recTable, @NonNull RecyclerView recTime,
      @NonNull SmartRefreshLayout springView) {
    this.rootView = rootView;
    this.chartList = recChart;
    this.nestedScroll = nestScrollTable;
    this.refreshLayout = springView;
    this.tableList = recTable;
    this.timeList = recTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgIndicatorsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgIndicatorsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fg_indicators_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgIndicatorsTabBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run nest_scroll_table, rec_chart, rec_table, rec_time, spring_view. For example, if
    // only spring_view is absent, the first four succeed and the exception names spring_view.
    missingId: {
      id = R.id.nest_scroll_table;
      NestedScrollView nestScrollTable = ViewBindings.findChildViewById(rootView, id);
      if (nestScrollTable == null) {
        break missingId;
      }

      id = R.id.rec_chart;
      RecyclerView recChart = ViewBindings.findChildViewById(rootView, id);
      if (recChart == null) {
        break missingId;
      }

      id = R.id.rec_table;
      RecyclerView recTable = ViewBindings.findChildViewById(rootView, id);
      if (recTable == null) {
        break missingId;
      }

      id = R.id.rec_time;
      RecyclerView recTime = ViewBindings.findChildViewById(rootView, id);
      if (recTime == null) {
        break missingId;
      }

      // The field is refreshLayout even though the layout id is spring_view.
      id = R.id.spring_view;
      SmartRefreshLayout springView = ViewBindings.findChildViewById(rootView, id);
      if (springView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; a mismatch among the three
      // RecyclerViews would still compile.
      return new FgIndicatorsTabBinding((RelativeLayout) rootView, nestScrollTable, recChart,
          recTable, recTime, springView);
    }
    // Builds the message from the id that was being looked up when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the task-details layout, keeping its root LinearLayout plus four children: a filter
 * RecyclerView, a View named line, a NoScrollViewPager and a TabLayout. Both inflate overloads end
 * in bind, which looks each child up by id in a fixed order. It either builds the binding or
 * throws, naming the first id that was not found. Callers then reach the views through the public
 * final fields instead of repeating the lookups.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.main.weight.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ActivityTaskDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final View line;

  @NonNull
  public final NoScrollViewPager pager;

  @NonNull
  public final TabLayout tabTask;

  public ActivityTaskDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView filterRecyclerView, @NonNull View line,
      @NonNull NoScrollViewPager pager, @NonNull TabLayout tabTask) {
    this.rootView = rootView;
    this.filterRecyclerView = filterRecyclerView;
    this.line = line;
    this.pager = pager;
    this.tabTask = tabTask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the parent supply layout parameters.
    // Attaching, when asked, happens separately below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskDetailsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The labelled block is left early by the first failed lookup. For example, if
    // filterRecyclerView and line are found but pager is not, id still holds R.id.pager and the
    // message below names that resource.
    missingId: {
      id = R.id.filterRecyclerView;
      RecyclerView filterRecyclerView = ViewBindings.findChildViewById(rootView, R.id.filterRecyclerView);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, R.id.line);
      if (line == null) {
        break missingId;
      }

      id = R.id.pager;
      NoScrollViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_task;
      TabLayout tabTask = ViewBindings.findChildViewById(rootView, R.id.tab_task);
      if (tabTask == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivityTaskDetailsBinding((LinearLayout) rootView, filterRecyclerView, line,
          pager, tabTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

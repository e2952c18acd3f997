/*
 * Binds the activity_main layout: a ConstraintLayout root with a BottomBarView, a
 * NoScrollViewPager and a plain View. inflate builds and optionally attaches the tree, then calls
 * bind. bind finds the three children in order and returns them wrapped, or throws naming the
 * first missing id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.main.weight.BottomBarView;
import com.lordator.red.trail.ui.main.weight.NoScrollViewPager;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomBarView barView;

  @NonNull
  public final NoScrollViewPager pagerMain;

  @NonNull
  public final View viewLine;

  /**
   * The fields keep the exact instances found in the tree, so changing them changes the displayed
   * layout.
   */
  public ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull BottomBarView barView,
      @NonNull NoScrollViewPager pagerMain, @NonNull View viewLine) {
    this.rootView = rootView;
    this.barView = barView;
    this.pagerMain = pagerMain;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself; attaching is left to the
    // attachToParent check, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bar_view;
      // The assignment casts the found view to BottomBarView; a view of another class with this id
      // would throw a ClassCastException rather than the missing-view error.
      BottomBarView barView = ViewBindings.findChildViewById(rootView, id);
      if (barView == null) {
        break missingId;
      }

      id = R.id.pager_main;
      NoScrollViewPager pagerMain = ViewBindings.findChildViewById(rootView, id);
      if (pagerMain == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, barView, pagerMain, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

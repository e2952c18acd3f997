/*
 * Binds the activity_indicators layout: a NoScrollViewPager, a TabLayout and an included header
 * under a ConstraintLayout root. bind resolves them in the order pager, rl_title, tab_view. The
 * header is not kept as a raw view; it is wrapped in its own LayoutHeadViewBinding and exposed as
 * rlTitle. A missing view stops the lookups and throws with that view's resource name.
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
import com.lordator.red.trail.ui.main.weight.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class ActivityIndicatorsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NoScrollViewPager pager;

  /**
   * Holds a nested binding built from the view found under rl_title, not that view itself.
   */
  @NonNull
  public final LayoutHeadViewBinding rlTitle;

  @NonNull
  public final TabLayout tabView;

  public ActivityIndicatorsBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoScrollViewPager pager, @NonNull LayoutHeadViewBinding rlTitle,
      @NonNull TabLayout tabView) {
    this.rootView = rootView;
    this.pager = pager;
    this.rlTitle = rlTitle;
    this.tabView = tabView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndicatorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_indicators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndicatorsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.pager;
      NoScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rl_title;
      // Typed as a plain View because it is only handed to LayoutHeadViewBinding.bind below.
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // Runs before tab_view is checked and outside any null check, so anything the nested bind
      // throws propagates unchanged. A missing tab_view is detected only after the header binding
      // has been built.
      LayoutHeadViewBinding binding_rlTitle = LayoutHeadViewBinding.bind(rlTitle);

      id = R.id.tab_view;
      TabLayout tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      return new ActivityIndicatorsBinding((ConstraintLayout) rootView, pager, binding_rlTitle,
          tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

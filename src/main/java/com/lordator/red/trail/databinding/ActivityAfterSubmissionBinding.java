/*
 * Inflates or wraps the activity_after_submission layout and keeps its ConstraintLayout root and
 * five required descendant views as final fields. Both inflate overloads end in bind. bind looks
 * each child up by id in alphabetical order of id name, and either builds the binding or throws
 * naming the first id it could not find. The rl_top child is not kept as a raw View but wrapped in
 * its own LayoutHeadViewBinding.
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
import com.lordator.red.trail.ui.parse.weight.ChPhotoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityAfterSubmissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NoScrollViewPager pager;

  @NonNull
  public final ChPhotoView photoView;

  /**
   * Holds a nested binding built from the rl_top view, not the view itself.
   */
  @NonNull
  public final LayoutHeadViewBinding rlTop;

  @NonNull
  public final TabLayout tabSubmit;

  public ActivityAfterSubmissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull NoScrollViewPager pager,
      @NonNull ChPhotoView photoView, @NonNull LayoutHeadViewBinding rlTop,
      @NonNull TabLayout tabSubmit) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.pager = pager;
    this.photoView = photoView;
    this.rlTop = rlTop;
    this.tabSubmit = tabSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfterSubmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAfterSubmissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the returned view is the new root rather than
    // parent, which is what bind needs. parent only supplies layout params, and when
    // attachToParent is true it must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_after_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAfterSubmissionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.pager;
      NoScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.photo_view;
      ChPhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.rl_top;
      View rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }
      // Binding the included layout can itself throw if one of its own required children is
      // missing, before tab_submit is ever checked.
      LayoutHeadViewBinding binding_rlTop = LayoutHeadViewBinding.bind(rlTop);

      id = R.id.tab_submit;
      TabLayout tabSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tabSubmit == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAfterSubmissionBinding((ConstraintLayout) rootView, appBar, pager,
          photoView, binding_rlTop, tabSubmit);
    }
    // Reached only via break, so id holds the lookup that failed; for a missing pager the message
    // ends with something like <package>:id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

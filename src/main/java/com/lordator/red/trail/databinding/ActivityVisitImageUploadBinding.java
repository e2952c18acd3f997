/*
 * Binds the visit image upload layout: a LinearLayout root with an included header, a TabLayout
 * and a ViewPager. bind finds the include first and wraps it in a LayoutHeadViewBinding, then
 * looks up the tab layout and the pager. The first missing view is named in a thrown
 * NullPointerException. Either inflate overload creates the root detached and attaches it to
 * parent only when requested.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lordator.red.trail.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityVisitImageUploadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the view with id include_header, built by LayoutHeadViewBinding.bind rather
   * than stored as a raw View.
   */
  @NonNull
  public final LayoutHeadViewBinding includeHeader;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  public ActivityVisitImageUploadBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutHeadViewBinding includeHeader, @NonNull TabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.includeHeader = includeHeader;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitImageUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_visit_image_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitImageUploadBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      View includeHeader = ViewBindings.findChildViewById(rootView, R.id.include_header);
      // When include_header is missing, the if is skipped and the assignment after it sets the
      // reported id.
      if (includeHeader != null) {
        LayoutHeadViewBinding binding_includeHeader = LayoutHeadViewBinding.bind(includeHeader);
        // id is written before each lookup, so a missing viewPager breaks with id = R.id.viewPager
        // after tabLayout was already found.
        id = R.id.tabLayout;
        TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
        if (tabLayout == null) {
          break missingId;
        }

        id = R.id.viewPager;
        ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager == null) {
          break missingId;
        }

        // The LinearLayout cast runs only once all three views exist.
        return new ActivityVisitImageUploadBinding((LinearLayout) rootView,
            binding_includeHeader, tabLayout, viewPager);
      }
      id = R.id.include_header;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

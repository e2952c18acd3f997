/*
 * Binds the views of the activity_scan_file layout to typed fields: a file RecyclerView, a
 * divider, a TabLayout and a header wrapped in LayoutHeadViewBinding. Both inflate overloads feed
 * into bind, which requires all four children and throws, naming the first one missing, if any
 * lookup fails.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityScanFileBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final LayoutHeadViewBinding topHeadLayout;

  @NonNull
  public final TabLayout tabLayout;

  public ActivityScanFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView fileList, @NonNull View dividerLine,
      @NonNull LayoutHeadViewBinding topHeadLayout, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.fileList = fileList;
    this.dividerLine = dividerLine;
    this.topHeadLayout = topHeadLayout;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only applies parent's layout params; attachToParent
    // true then depends on parent being non-null for addView.
    View root = inflater.inflate(R.layout.activity_scan_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanFileBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // A null lookup breaks out with id set to the missing view; checks run fileRecycler, line,
    // rl_top, tbLayout, so with both line and tbLayout absent only line is reported.
    missingId: {
      id = R.id.fileRecycler;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.line;
      // Typed only as View, so any widget with id line passes this check.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.rl_top;
      View topHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (topHeadLayout == null) {
        break missingId;
      }
      // The view with id rl_top is stored only through its LayoutHeadViewBinding wrapper, not as a
      // raw view.
      LayoutHeadViewBinding binding_topHeadLayout = LayoutHeadViewBinding.bind(topHeadLayout);

      id = R.id.tbLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout or the cast throws ClassCastException.
      return new ActivityScanFileBinding((ConstraintLayout) rootView, fileList, dividerLine,
          binding_topHeadLayout, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

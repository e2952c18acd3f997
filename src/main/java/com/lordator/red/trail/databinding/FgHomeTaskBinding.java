/*
 * Binds the fg_home_task layout, exposing its LinearLayout root and seven children, including a
 * TabLayout and a NoScrollViewPager. The inflate overloads create the tree and pass its root to
 * bind. bind checks each child in turn and either returns the holder or throws
 * NullPointerException naming the first missing ID. Callers that already hold an inflated root may
 * call bind directly.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.main.weight.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FgHomeTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivProgress;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSelectProject;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Declared as a plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View viewRead;

  /**
   * No checks here; non-null references are ensured only when bind creates the instance.
   */
  public FgHomeTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProgress,
      @NonNull ImageView ivRight, @NonNull ImageView ivSelectProject, @NonNull TabLayout tabLayout,
      @NonNull TextView tvTitle, @NonNull NoScrollViewPager viewPager, @NonNull View viewRead) {
    this.rootView = rootView;
    this.ivProgress = ivProgress;
    this.ivRight = ivRight;
    this.ivSelectProject = ivSelectProject;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
    this.viewRead = viewRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgHomeTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgHomeTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater; parent only informs LayoutParams, and must be
    // non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.fg_home_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgHomeTaskBinding bind(@NonNull View rootView) {
    // Tracks the current lookup ID for the error path.
    int id;
    missingId: {
      id = R.id.iv_progress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_select_project;
      ImageView ivSelectProject = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectProject == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The lookup order decides which ID is reported when several are missing. For example, with
      // both tabLayout and viewPager absent, the break happens at tabLayout.
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_read;
      View viewRead = ViewBindings.findChildViewById(rootView, id);
      if (viewRead == null) {
        break missingId;
      }

      return new FgHomeTaskBinding((LinearLayout) rootView, ivProgress, ivRight, ivSelectProject,
          tabLayout, tvTitle, viewPager, viewRead);
    }
    // Reached only after a break, with id holding the failed ID; getResourceName converts it to a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

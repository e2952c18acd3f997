/*
 * Binds the activity_base_rec layout. Its LinearLayout root is exposed under two names, rootView
 * and llGroup, next to a FrameLayout that is found by ID. bind makes this single lookup, and the
 * inflate overloads only create the root before calling it.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityBaseRecBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTopContainer;

  /**
   * Same object as rootView; bind fills it from the root rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout llGroup;

  public ActivityBaseRecBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flTopContainer, @NonNull LinearLayout llGroup) {
    this.rootView = rootView;
    this.flTopContainer = flTopContainer;
    this.llGroup = llGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_base_rec, parent, false);
    // addView is called on parent, so attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseRecBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // fl_top_container is the only ID searched, so it is the only name the exception below can
      // report.
      id = R.id.fl_top_container;
      FrameLayout flTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (flTopContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a LinearLayout, before the
      // constructor arguments are built.
      LinearLayout llGroup = (LinearLayout) rootView;

      return new ActivityBaseRecBinding((LinearLayout) rootView, flTopContainer, llGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

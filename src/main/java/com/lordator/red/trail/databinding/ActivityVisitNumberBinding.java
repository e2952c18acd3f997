/*
 * Holds the three text views of the activity_visit_number layout, which inflate creates or bind
 * receives ready-made, and which bind resolves by id before the constructor stores them.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityVisitNumberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvSex;

  /**
   * Stores the given views unchecked; bind is the path that ensures all three were found.
   */
  public ActivityVisitNumberBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAge,
      @NonNull TextView tvMobile, @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.tvAge = tvAge;
    this.tvMobile = tvMobile;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached with parent only as the source of layout params, then attaches by hand
    // when asked; asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_visit_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitNumberBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here even
      // though all three ids were found.
      return new ActivityVisitNumberBinding((LinearLayout) rootView, tvAge, tvMobile, tvSex);
    }
    // If tv_mobile alone is absent, tv_age has already passed, so the message names tv_mobile.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

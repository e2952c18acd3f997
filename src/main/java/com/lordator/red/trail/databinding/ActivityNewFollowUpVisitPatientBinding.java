/*
 * Binds the follow-up patient layout, rooted at a LinearLayout, to typed fields. inflate loads the
 * layout and delegates to bind, which finds each required child by id, casts the root and builds
 * the instance, or throws naming the first id it could not find.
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

public final class ActivityNewFollowUpVisitPatientBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivFilter;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TabLayout tbLayout;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSex;

  /**
   * Typed as the project's NoScrollViewPager, so the view under this id must be of that class for
   * the lookup's cast to succeed.
   */
  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Stores the views without checks; only bind guarantees that none is null.
   */
  public ActivityNewFollowUpVisitPatientBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivFilter, @NonNull LinearLayout llContent, @NonNull TabLayout tbLayout,
      @NonNull TextView tvAge, @NonNull TextView tvPhone, @NonNull TextView tvSex,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.ivFilter = ivFilter;
    this.llContent = llContent;
    this.tbLayout = tbLayout;
    this.tvAge = tvAge;
    this.tvPhone = tvPhone;
    this.tvSex = tvSex;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewFollowUpVisitPatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFollowUpVisitPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params for the root; the view is attached by hand below, and
    // only when asked.
    View root = inflater.inflate(R.layout.activity_new_follow_up_visit_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFollowUpVisitPatientBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null breaks out with id still set to it; for
    // example, with tv_age and tv_sex both absent, the message names tv_age.
    missingId: {
      id = R.id.ivFilter;
      ImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tbLayout;
      TabLayout tbLayout = ViewBindings.findChildViewById(rootView, id);
      if (tbLayout == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, so a missing child is reported before a root that is not a
      // LinearLayout could throw ClassCastException.
      return new ActivityNewFollowUpVisitPatientBinding((LinearLayout) rootView, ivFilter,
          llContent, tbLayout, tvAge, tvPhone, tvSex, viewPager);
    }
    // Reached only through a break, since the block above ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the follow-patient screen, so callers need no
 * findViewById. An instance comes from inflate, which creates the layout and hands its root to
 * bind, or from bind on a view that already exists. bind resolves every child id in a fixed order
 * and stops at the first one it cannot find. The root must be a LinearLayout, because bind casts
 * it before building the binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for activity_follow_patient: patient header (sex, age, phone, next visit time row) above a TabLayout and a
 * ViewPager2, all inside content; the head and loading views are included by id.
 */
public final class ActivityFollowPatientBinding implements ViewBinding {
  /**
   * The layout root itself; getRoot returns it, and it is the view to pass to setContentView.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView sex;

  @NonNull
  public final TextView age;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Public, so a caller can build an instance from views it found itself; no lookup or null check
   * happens here, unlike in bind.
   */
  public ActivityFollowPatientBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content, @NonNull TextView sex, @NonNull TextView age, @NonNull TextView phone, @NonNull LinearLayout timeLayout, @NonNull TextView time, @NonNull TabLayout tab, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.content = content;
    this.sex = sex;
    this.age = age;
    this.phone = phone;
    this.timeLayout = timeLayout;
    this.time = time;
    this.tab = tab;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowPatientBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams until the
    // view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowPatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root rather than parent,
    // which is what bind needs. Attaching is then done by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_follow_patient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowPatientBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = R.id.age;
      TextView age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ActivityFollowPatientBinding((LinearLayout) rootView, content, sex, age, phone, timeLayout, time, tab, pager);
    }
    // getResourceName gives the full package:type/entry form, so a missing pager is reported as
    // com.lordator.red.trail:id/pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fg_indicators layout to typed fields so callers can reach a screen row, a
 * tab bar and a pager without repeated lookups. Both inflate overloads create the view tree and
 * then pass it to bind. bind looks up each required child and builds the instance, or throws if
 * any child is absent. The fields are final and set once in the constructor, so a binding always
 * refers to the views of the single tree it was built from.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.main.weight.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

public final class FgIndicatorsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView igScreen;

  @NonNull
  public final LinearLayout llScreen;

  @NonNull
  public final RelativeLayout rlTab;

  @NonNull
  public final TabLayout tabFg;

  @NonNull
  public final TextView tvScreen;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Stores the given views exactly as passed; it does no lookups of its own, so callers other than
   * bind must supply views from the same tree.
   */
  public FgIndicatorsBinding(@NonNull LinearLayout rootView, @NonNull ImageView igScreen,
      @NonNull LinearLayout llScreen, @NonNull RelativeLayout rlTab, @NonNull TabLayout tabFg,
      @NonNull TextView tvScreen, @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.igScreen = igScreen;
    this.llScreen = llScreen;
    this.rlTab = rlTab;
    this.tabFg = tabFg;
    this.tvScreen = tvScreen;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgIndicatorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute layout params for the root; the root
    // is attached separately below. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fg_indicators, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgIndicatorsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The id variable is set before each lookup, so leaving the block tells the code below which
    // view was absent. For example, if ig_screen and ll_screen are found but rl_tab is not, id
    // still holds R.id.rl_tab when the block breaks.
    missingId: {
      id = R.id.ig_screen;
      ImageView igScreen = ViewBindings.findChildViewById(rootView, id);
      if (igScreen == null) {
        break missingId;
      }

      id = R.id.ll_screen;
      LinearLayout llScreen = ViewBindings.findChildViewById(rootView, id);
      if (llScreen == null) {
        break missingId;
      }

      id = R.id.rl_tab;
      RelativeLayout rlTab = ViewBindings.findChildViewById(rootView, id);
      if (rlTab == null) {
        break missingId;
      }

      id = R.id.tab_fg;
      TabLayout tabFg = ViewBindings.findChildViewById(rootView, id);
      if (tabFg == null) {
        break missingId;
      }

      id = R.id.tv_screen;
      TextView tvScreen = ViewBindings.findChildViewById(rootView, id);
      if (tvScreen == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout whose root is another type fails here with a
      // ClassCastException even if every child was found.
      return new FgIndicatorsBinding((LinearLayout) rootView, igScreen, llScreen, rlTab, tabFg,
          tvScreen, viewPager);
    }
    // Turns the numeric id into its resource name so the exception message names the absent view
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

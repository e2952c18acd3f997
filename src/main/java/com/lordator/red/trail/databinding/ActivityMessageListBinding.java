/*
 * Binds the message list layout to typed fields: a ViewPager2, a TabLayout, and a header held as
 * its own nested binding. inflate builds the tree from R.layout.activity_message_list and hands
 * the root to bind. bind checks pager, rl_title and tab_message in that order, and throws for the
 * first one absent.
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
import androidx.viewpager2.widget.ViewPager2;

import com.lordator.red.trail.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMessageListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * This is not the raw rl_title view: bind wraps that view with LayoutHeadViewBinding.bind and
   * stores the result.
   */
  @NonNull
  public final LayoutHeadViewBinding rlTitle;

  @NonNull
  public final TabLayout tabMessage;

  public ActivityMessageListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 pager, @NonNull LayoutHeadViewBinding rlTitle,
      @NonNull TabLayout tabMessage) {
    this.rootView = rootView;
    this.pager = pager;
    this.rlTitle = rlTitle;
    this.tabMessage = tabMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false still lets the parent supply layout params. The root is then
   * added by hand, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    // If pager is present but rl_title is absent, the break leaves id at R.id.rl_title, and
    // tab_message is never looked up.
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rl_title;
      View rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }
      // This runs before tab_message is looked up, so the header binding is built even when the
      // tab check then fails.
      LayoutHeadViewBinding binding_rlTitle = LayoutHeadViewBinding.bind(rlTitle);

      id = R.id.tab_message;
      TabLayout tabMessage = ViewBindings.findChildViewById(rootView, id);
      if (tabMessage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout whose root is another type fails here.
      return new ActivityMessageListBinding((ConstraintLayout) rootView, pager, binding_rlTitle,
          tabMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves activity_ae_follow_up into fourteen typed references under a LinearLayout root. These
 * are the header include as a nested LayoutHeadViewBinding, two views typed only as View, the tab
 * strip and pager, and the text and container views around them. inflate builds the tree, and bind
 * looks each id up in declaration order. bind returns only if all fourteen are found; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.lordator.red.trail.R;

/**
 * Binding for activity_ae_follow_up. Every field is required, so a layout lacking any of these ids
 * cannot be bound at all.
 */
public final class ActivityAeFollowUpBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutHeadViewBinding layoutHead;

  @NonNull
  public final TextView tvAeStatus;

  @NonNull
  public final TextView tvConfirmTime;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final RelativeLayout rlAeCollect;

  @NonNull
  public final TextView tvAeHistoryComplete;

  @NonNull
  public final View lineBeforeAeCollect;

  @NonNull
  public final RelativeLayout rlSaeReport;

  @NonNull
  public final TextView tvSaeComplete;

  @NonNull
  public final View lineBeforeSae;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView btnNextFollow;

  @NonNull
  public final TextView btnCompleteFollow;

  public ActivityAeFollowUpBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeadViewBinding layoutHead, @NonNull TextView tvAeStatus, @NonNull TextView tvConfirmTime, @NonNull TextView tvEdit, @NonNull RelativeLayout rlAeCollect, @NonNull TextView tvAeHistoryComplete, @NonNull View lineBeforeAeCollect, @NonNull RelativeLayout rlSaeReport, @NonNull TextView tvSaeComplete, @NonNull View lineBeforeSae, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager, @NonNull TextView btnNextFollow, @NonNull TextView btnCompleteFollow) {
    this.rootView = rootView;
    this.layoutHead = layoutHead;
    this.tvAeStatus = tvAeStatus;
    this.tvConfirmTime = tvConfirmTime;
    this.tvEdit = tvEdit;
    this.rlAeCollect = rlAeCollect;
    this.tvAeHistoryComplete = tvAeHistoryComplete;
    this.lineBeforeAeCollect = lineBeforeAeCollect;
    this.rlSaeReport = rlSaeReport;
    this.tvSaeComplete = tvSaeComplete;
    this.lineBeforeSae = lineBeforeSae;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.btnNextFollow = btnNextFollow;
    this.btnCompleteFollow = btnCompleteFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAeFollowUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the returned root is detached and its XML layout parameters
    // are not resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAeFollowUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView below does that when requested. Because addView
    // runs before bind, the root stays attached even if bind then throws, and parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ae_follow_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAeFollowUpBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break leaves the block with id naming the missing
    // view, and the later ids are never checked.
    missingId: {
      id = R.id.layout_head;
      View layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }
      // Only the include's presence is checked here; LayoutHeadViewBinding.bind resolves its inner
      // views.
      LayoutHeadViewBinding binding_layoutHead = LayoutHeadViewBinding.bind(layoutHead);

      id = R.id.tv_ae_status;
      TextView tvAeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAeStatus == null) {
        break missingId;
      }

      id = R.id.tv_confirm_time;
      TextView tvConfirmTime = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmTime == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.rl_ae_collect;
      // findChildViewById returns a generic view type, so the assignment casts it. A view of
      // another class at this id throws ClassCastException rather than yielding null.
      RelativeLayout rlAeCollect = ViewBindings.findChildViewById(rootView, id);
      if (rlAeCollect == null) {
        break missingId;
      }

      id = R.id.tv_ae_history_complete;
      TextView tvAeHistoryComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvAeHistoryComplete == null) {
        break missingId;
      }

      // Typed as a plain View, so any view class at this id passes the lookup.
      id = R.id.line_before_ae_collect;
      View lineBeforeAeCollect = ViewBindings.findChildViewById(rootView, id);
      if (lineBeforeAeCollect == null) {
        break missingId;
      }

      id = R.id.rl_sae_report;
      RelativeLayout rlSaeReport = ViewBindings.findChildViewById(rootView, id);
      if (rlSaeReport == null) {
        break missingId;
      }

      id = R.id.tv_sae_complete;
      TextView tvSaeComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvSaeComplete == null) {
        break missingId;
      }

      id = R.id.line_before_sae;
      View lineBeforeSae = ViewBindings.findChildViewById(rootView, id);
      if (lineBeforeSae == null) {
        break missingId;
      }

      // The tab strip and the pager are looked up under camelCase ids, unlike the snake_case ids
      // around them.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.btn_next_follow;
      TextView btnNextFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnNextFollow == null) {
        break missingId;
      }

      id = R.id.btn_complete_follow;
      TextView btnCompleteFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnCompleteFollow == null) {
        break missingId;
      }

      // All fourteen lookups succeeded; the root is cast to LinearLayout, so the layout's
      // top-level view must be one.
      return new ActivityAeFollowUpBinding((LinearLayout) rootView, binding_layoutHead, tvAeStatus, tvConfirmTime, tvEdit, rlAeCollect, tvAeHistoryComplete, lineBeforeAeCollect, rlSaeReport, tvSaeComplete, lineBeforeSae, tabLayout, viewPager, btnNextFollow, btnCompleteFollow);
    }
    // id still holds the first failed lookup, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

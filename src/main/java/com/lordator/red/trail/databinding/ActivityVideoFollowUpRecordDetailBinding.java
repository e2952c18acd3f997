/*
 * Binds the video follow-up record detail layout: a ConstraintLayout root holding an included
 * title plus two image views and four text views. Both inflate methods funnel into bind. bind
 * resolves the include first, wraps it in a LayoutHeadViewBinding, then finds the six remaining
 * children in declaration order. A binding is returned only when every child exists; the first
 * absent one stops the search, and its resource name goes into a NullPointerException.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * All eight fields are final and filled once by the constructor. The class adds nothing beyond the
 * lookups and getRoot.
 */
public final class ActivityVideoFollowUpRecordDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LayoutHeadViewBinding includeTitle;

  @NonNull
  public final ImageView ivImg1;

  @NonNull
  public final ImageView ivImg2;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  public ActivityVideoFollowUpRecordDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeadViewBinding includeTitle, @NonNull ImageView ivImg1,
      @NonNull ImageView ivImg2, @NonNull TextView tvCount, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoFollowUpRecordDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFollowUpRecordDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means the returned View is the layout root itself rather
    // than parent, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_video_follow_up_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFollowUpRecordDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      View includeTitle = ViewBindings.findChildViewById(rootView, R.id.include_title);
      if (includeTitle != null) {
        // The title binding is created before any sibling lookup, so it is built even on a call
        // that later throws for a missing sibling.
        LayoutHeadViewBinding binding_includeTitle = LayoutHeadViewBinding.bind(includeTitle);
        // id is set before each lookup. If tv_date is absent, the break leaves id = R.id.tv_date,
        // and tv_name and tv_time are never searched.
        id = R.id.iv_img1;
        ImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
        if (ivImg1 == null) {
          break missingId;
        }

        id = R.id.iv_img2;
        ImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
        if (ivImg2 == null) {
          break missingId;
        }

        id = R.id.tv_count;
        TextView tvCount = ViewBindings.findChildViewById(rootView, id);
        if (tvCount == null) {
          break missingId;
        }

        id = R.id.tv_date;
        TextView tvDate = ViewBindings.findChildViewById(rootView, id);
        if (tvDate == null) {
          break missingId;
        }

        id = R.id.tv_name;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
          break missingId;
        }

        id = R.id.tv_time;
        TextView tvTime = ViewBindings.findChildViewById(rootView, id);
        if (tvTime == null) {
          break missingId;
        }

        // The root cast to ConstraintLayout happens only here, after every lookup has succeeded. A
        // root of another type throws ClassCastException instead of the missing-view error.
        return new ActivityVideoFollowUpRecordDetailBinding((ConstraintLayout) rootView,
            binding_includeTitle, ivImg1, ivImg2, tvCount, tvDate, tvName, tvTime);
      }
      id = R.id.include_title;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

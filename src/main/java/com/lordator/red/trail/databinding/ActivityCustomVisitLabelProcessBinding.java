/*
 * Wraps the view tree of the activity_custom_visit_label_process layout so callers reach its ten
 * named children through final fields instead of repeated lookups. Both inflate overloads end in
 * bind, and callers with an existing tree can call bind directly. bind looks up every required
 * child, throws on the first one that is absent, and otherwise builds an instance holding the
 * LinearLayout root and all children. getRoot returns that root for setContentView or for adding
 * to a container.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public final class ActivityCustomVisitLabelProcessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cdAddVisit;

  @NonNull
  public final ImageView ivArrowTag;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llPrescreenStatus;

  @NonNull
  public final HeaderAndFooterRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlStatusContainer;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final View viewTag;

  @NonNull
  public final TabLayout visitTabLayout;

  public ActivityCustomVisitLabelProcessBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cdAddVisit, @NonNull ImageView ivArrowTag, @NonNull View line,
      @NonNull LinearLayout llPrescreenStatus,
      @NonNull HeaderAndFooterRecyclerView recyclerView,
      @NonNull RelativeLayout rlStatusContainer, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView tvStatusName, @NonNull View viewTag, @NonNull TabLayout visitTabLayout) {
    this.rootView = rootView;
    this.cdAddVisit = cdAddVisit;
    this.ivArrowTag = ivArrowTag;
    this.line = line;
    this.llPrescreenStatus = llPrescreenStatus;
    this.recyclerView = recyclerView;
    this.rlStatusContainer = rlStatusContainer;
    this.smartRefresh = smartRefresh;
    this.tvStatusName = tvStatusName;
    this.viewTag = viewTag;
    this.visitTabLayout = visitTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomVisitLabelProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout attributes are not turned into
    // LayoutParams, so the caller places the root itself, for example through
    // setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomVisitLabelProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed for attach so that inflate returns the inflated root rather than the
    // parent. The parent still supplies the LayoutParams type for the root, and attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.activity_custom_visit_label_process, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomVisitLabelProcessBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the first child that
    // was not found. The code after this labeled block then reports exactly that id.
    missingId: {
      id = R.id.cdAddVisit;
      // findChildViewById searches below rootView, not rootView itself. Its result is cast to the
      // declared type, so a view with this id but an unrelated class fails with ClassCastException
      // rather than returning null.
      CardView cdAddVisit = ViewBindings.findChildViewById(rootView, id);
      if (cdAddVisit == null) {
        break missingId;
      }

      id = R.id.ivArrowTag;
      ImageView ivArrowTag = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTag == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llPrescreenStatus;
      LinearLayout llPrescreenStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPrescreenStatus == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      HeaderAndFooterRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlStatusContainer;
      RelativeLayout rlStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusContainer == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tvStatusName;
      TextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.viewTag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      id = R.id.visitTabLayout;
      TabLayout visitTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitTabLayout == null) {
        break missingId;
      }

      // This is reached only when all ten lookups returned non-null. The cast requires the
      // layout's top element to be a LinearLayout.
      return new ActivityCustomVisitLabelProcessBinding((LinearLayout) rootView, cdAddVisit,
          ivArrowTag, line, llPrescreenStatus, recyclerView, rlStatusContainer, smartRefresh,
          tvStatusName, viewTag, visitTabLayout);
    }
    // This turns the saved id into its full resource name. For example, a missing tvStatusName
    // yields a name of the form package:id/tvStatusName, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

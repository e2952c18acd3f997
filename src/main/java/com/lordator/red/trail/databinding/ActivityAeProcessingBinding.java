/*
 * Binds activity_ae_processing, with no nested bindings. inflate builds the tree, and bind
 * resolves eight views by id, among them a ScrollOtherRefreshLayout and a RecyclerView. The
 * lookups run in declaration order, and the first one that finds nothing ends bind with a
 * NullPointerException naming its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.ScrollOtherRefreshLayout;

/**
 * Binding for activity_ae_processing. Every field is required, so a layout lacking any of these ids
 * cannot be bound at all.
 */
public final class ActivityAeProcessingBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final LinearLayout llFilterHeader;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final ScrollOtherRefreshLayout smartRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewDimOverlay;

  public ActivityAeProcessingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull ImageView btnSearch, @NonNull LinearLayout llFilterHeader, @NonNull TextView tvFilter, @NonNull TextView tvTotalCount, @NonNull ScrollOtherRefreshLayout smartRefresh, @NonNull RecyclerView recyclerView, @NonNull View viewDimOverlay) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSearch = btnSearch;
    this.llFilterHeader = llFilterHeader;
    this.tvFilter = tvFilter;
    this.tvTotalCount = tvTotalCount;
    this.smartRefresh = smartRefresh;
    this.recyclerView = recyclerView;
    this.viewDimOverlay = viewDimOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAeProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached, and its layout parameters from the XML are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAeProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens through addView before bind, so a failing bind still leaves the root in
    // parent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ae_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAeProcessingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the first missing view, and the
    // views after it are not looked up.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_search;
      ImageView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.ll_filter_header;
      LinearLayout llFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (llFilterHeader == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_total_count;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

      // The assignment casts the found view to ScrollOtherRefreshLayout, so this id must carry
      // that class or a subclass; another class throws ClassCastException.
      id = R.id.smartRefresh;
      ScrollOtherRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Typed only as View, so any view class at this id satisfies the lookup.
      id = R.id.view_dim_overlay;
      View viewDimOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewDimOverlay == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the root must be a LinearLayout for the
      // cast to succeed.
      return new ActivityAeProcessingBinding((LinearLayout) rootView, btnBack, btnSearch, llFilterHeader, tvFilter, tvTotalCount, smartRefresh, recyclerView, viewDimOverlay);
    }
    // Builds the message from the resource name of id, the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

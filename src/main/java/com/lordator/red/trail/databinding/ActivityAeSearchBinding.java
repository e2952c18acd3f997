/*
 * Binds activity_ae_search. bind first resolves the search header include as a nested
 * LayoutSearchBarHeaderBinding, then the count text, the refresh layout, the list and ll_empty, in
 * that order. A missing id ends bind with a NullPointerException naming it, so bind returns no
 * partly filled binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for activity_ae_search. Every field is required, so a layout lacking any of these ids
 * cannot be bound at all.
 */
public final class ActivityAeSearchBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutSearchBarHeaderBinding searchHeader;

  @NonNull
  public final TextView tvTotalCount;

  @NonNull
  public final ScrollOtherRefreshLayout smartRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout llEmpty;

  public ActivityAeSearchBinding(@NonNull LinearLayout rootView, @NonNull LayoutSearchBarHeaderBinding searchHeader, @NonNull TextView tvTotalCount, @NonNull ScrollOtherRefreshLayout smartRefresh, @NonNull RecyclerView recyclerView, @NonNull LinearLayout llEmpty) {
    this.rootView = rootView;
    this.searchHeader = searchHeader;
    this.tvTotalCount = tvTotalCount;
    this.smartRefresh = smartRefresh;
    this.recyclerView = recyclerView;
    this.llEmpty = llEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAeSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, since no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAeSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the inflater's layout parameters. The root is added to it, before bind
    // runs, only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_ae_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAeSearchBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the break report exactly which view was absent.
    missingId: {
      id = R.id.search_header;
      View searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }
      // The include's presence is checked before it is wrapped; LayoutSearchBarHeaderBinding.bind
      // resolves its inner views.
      LayoutSearchBarHeaderBinding binding_searchHeader = LayoutSearchBarHeaderBinding.bind(searchHeader);

      id = R.id.tv_total_count;
      TextView tvTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalCount == null) {
        break missingId;
      }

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

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      // All five lookups succeeded; the cast requires the root to be a LinearLayout.
      return new ActivityAeSearchBinding((LinearLayout) rootView, binding_searchHeader, tvTotalCount, smartRefresh, recyclerView, llEmpty);
    }
    // id names the lookup that failed, shown by its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

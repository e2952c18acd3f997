/*
 * Binds the fragment_local_visit_images layout: a ConstraintLayout root with four required
 * children, an image RecyclerView, two LinearLayout containers and a SmartRefreshLayout. Either
 * inflate overload builds the tree and delegates to bind, which resolves each child by id and
 * builds an immutable holder. A missing child aborts binding with an exception that names it.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentLocalVisitImagesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView imgRecyclerView;

  @NonNull
  public final LinearLayout llEmptyContainer;

  @NonNull
  public final LinearLayout llImageListContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentLocalVisitImagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView imgRecyclerView, @NonNull LinearLayout llEmptyContainer,
      @NonNull LinearLayout llImageListContainer, @NonNull SmartRefreshLayout refreshLayout) {
    // Stores the references unchecked; bind is what guarantees they are all present.
    this.rootView = rootView;
    this.imgRecyclerView = imgRecyclerView;
    this.llEmptyContainer = llEmptyContainer;
    this.llImageListContainer = llImageListContainer;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalVisitImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalVisitImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here so the returned view is the layout root that bind
    // expects; a given parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_local_visit_images, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalVisitImagesBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it names the first absent view. For
    // example, if llEmptyContainer is missing, the break happens there and llImageListContainer
    // and refreshLayout are never looked up.
    missingId: {
      id = R.id.imgRecyclerView;
      RecyclerView imgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imgRecyclerView == null) {
        break missingId;
      }

      id = R.id.llEmptyContainer;
      LinearLayout llEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyContainer == null) {
        break missingId;
      }

      id = R.id.llImageListContainer;
      LinearLayout llImageListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llImageListContainer == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new FragmentLocalVisitImagesBinding((ConstraintLayout) rootView, imgRecyclerView,
          llEmptyContainer, llImageListContainer, refreshLayout);
    }
    // Converts the failing id to its resource name so the NullPointerException message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

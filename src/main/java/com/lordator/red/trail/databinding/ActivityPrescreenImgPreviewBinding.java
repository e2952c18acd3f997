/*
 * Binds the activity_prescreen_img_preview layout: a tag container, a RecyclerView and a
 * SmartRefreshLayout under a LinearLayout root. inflate creates the root and calls bind, which
 * requires llTagContainer, recyclerView and refreshLayout in that order and throws naming the
 * first absent one.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityPrescreenImgPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by id anywhere under the root like the other views, so binding does not depend on
   * whether recyclerView is nested inside this refresh layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityPrescreenImgPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTagContainer, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    // The llTagContainer parameter is stored under the name tagContainer.
    this.tagContainer = llTagContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrescreenImgPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrescreenImgPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the root take layout params suited to that
    // parent, whether the caller attaches it here, later or never.
    View root = inflater.inflate(R.layout.activity_prescreen_img_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrescreenImgPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.llTagContainer;
      LinearLayout llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityPrescreenImgPreviewBinding((LinearLayout) rootView, llTagContainer,
          recyclerView, refreshLayout);
    }
    // Reached only through a break, with id still holding the id that failed; getResourceName
    // turns it into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

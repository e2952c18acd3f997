/*
 * Binds the hg_upload_photos_head_view layout to typed view references. inflate builds the view
 * tree and passes its root to bind. bind looks up the single required child, the RecyclerView with
 * id headRecyclerView, and wraps it together with the root ConstraintLayout. Callers then reach
 * the views through the public final fields or getRoot.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class HgUploadPhotosHeadViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView headRecyclerView;

  public HgUploadPhotosHeadViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView headRecyclerView) {
    this.rootView = rootView;
    this.headRecyclerView = headRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HgUploadPhotosHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HgUploadPhotosHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout parameters for the root,
    // and attaching separately means bind gets the inflated root rather than the parent that a
    // true flag would return.
    View root = inflater.inflate(R.layout.hg_upload_photos_head_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HgUploadPhotosHeadViewBinding bind(@NonNull View rootView) {
    // A missing required child view is reported by its resource name.
    int id;
    missingId: {
      // findChildViewById searches the views below rootView, so an id that matches only the root
      // itself is not found.
      RecyclerView headRecyclerView = ViewBindings.findChildViewById(rootView, R.id.headRecyclerView);
      if (headRecyclerView == null) {
        id = R.id.headRecyclerView;
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new HgUploadPhotosHeadViewBinding((ConstraintLayout) rootView, headRecyclerView);
    }
    // Only reached through the break above; getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

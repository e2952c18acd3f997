/*
 * Gives typed access to the views of the photo page. inflate builds the view tree and passes it to
 * bind, which finds the grid, the sample entry and the title by id, in that order. The first id
 * not found ends bind with a NullPointerException naming it, so a returned object refers to three
 * found children under one LinearLayout root.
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

/**
 * Holds the views of activity_add_follow_up_visit_picture: the photo grid, the prompt above it and
 * the entry to the sample pictures.
 */
public final class ActivityAddFollowUpVisitPictureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout sampleLayout;

  @NonNull
  public final TextView titleText;

  public ActivityAddFollowUpVisitPictureBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout sampleLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.sampleLayout = sampleLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFollowUpVisitPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFollowUpVisitPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; addView does that afterwards, only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_add_follow_up_visit_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddFollowUpVisitPictureBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it still holds the lookup that failed.
    // When several views are absent, only the first in this order is reported.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.sampleLayout;
      LinearLayout sampleLayout = ViewBindings.findChildViewById(rootView, id);
      if (sampleLayout == null) {
        break missingId;
      }
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout; any other class throws
      // ClassCastException here.
      return new ActivityAddFollowUpVisitPictureBinding((LinearLayout) rootView, recyclerView,
          sampleLayout, titleText);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

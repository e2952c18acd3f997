/*
 * Binds the activity_edit_follow_up_visit_picture layout and exposes six of its children beside
 * the LinearLayout root: an ImageView, a LinearLayout, a RecyclerView and three TextViews. Callers
 * inflate it, optionally attaching to a parent, or bind an existing tree. Both paths end in bind,
 * which resolves the children one at a time and stops at the first absent id with a
 * NullPointerException naming it.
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

public final class ActivityEditFollowUpVisitPictureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivScfl;

  /**
   * llScfl and ivScfl are separate lookups from the root, and bind does not check whether one sits
   * inside the other.
   */
  @NonNull
  public final LinearLayout llScfl;

  @NonNull
  public final RecyclerView recPicture;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTishi;

  @NonNull
  public final TextView tvTitleShow;

  public ActivityEditFollowUpVisitPictureBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivScfl, @NonNull LinearLayout llScfl, @NonNull RecyclerView recPicture,
      @NonNull TextView tvPrompt, @NonNull TextView tvTishi, @NonNull TextView tvTitleShow) {
    this.rootView = rootView;
    this.ivScfl = ivScfl;
    this.llScfl = llScfl;
    this.recPicture = recPicture;
    this.tvPrompt = tvPrompt;
    this.tvTishi = tvTishi;
    this.tvTitleShow = tvTitleShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditFollowUpVisitPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditFollowUpVisitPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here. With a non-null parent, its LayoutParams type is used to read the
    // root's layout_ attributes even though attach is false.
    View root = inflater.inflate(R.layout.activity_edit_follow_up_visit_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditFollowUpVisitPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_scfl;
      ImageView ivScfl = ViewBindings.findChildViewById(rootView, id);
      if (ivScfl == null) {
        break missingId;
      }

      id = R.id.ll_scfl;
      LinearLayout llScfl = ViewBindings.findChildViewById(rootView, id);
      if (llScfl == null) {
        break missingId;
      }

      id = R.id.rec_picture;
      // The field is declared as the androidx RecyclerView, so any RecyclerView subclass placed
      // under rec_picture also passes the cast.
      RecyclerView recPicture = ViewBindings.findChildViewById(rootView, id);
      if (recPicture == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tv_tishi;
      TextView tvTishi = ViewBindings.findChildViewById(rootView, id);
      if (tvTishi == null) {
        break missingId;
      }

      id = R.id.tv_title_show;
      TextView tvTitleShow = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleShow == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id. A root that is not a LinearLayout throws
      // ClassCastException here, after all six children were found.
      return new ActivityEditFollowUpVisitPictureBinding((LinearLayout) rootView, ivScfl, llScfl,
          recPicture, tvPrompt, tvTishi, tvTitleShow);
    }
    // For example, a layout lacking tv_tishi breaks out on the fifth lookup with id equal to
    // R.id.tv_tishi. The message names that id, and not tv_title_show, which was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

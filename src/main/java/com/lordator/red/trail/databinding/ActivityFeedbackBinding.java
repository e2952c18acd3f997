/*
 * Binds the activity_feedback layout: its root LinearLayout and ten children, among them a
 * CardView, an EditText, a RecyclerView, a RelativeLayout and four TextViews, all kept in non-null
 * final fields. An instance comes either from inflate, which inflates the layout and may add it to
 * a parent, or from bind on an existing view, and both paths go through bind. bind checks the ids
 * in a fixed order and stops at the first one absent, so no instance is built with a missing view.
 * After construction, nothing is looked up again; the views are reached through getRoot and the
 * public fields.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardCommit;

  @NonNull
  public final EditText etFeed;

  @NonNull
  public final LinearLayout llFeed;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final RecyclerView recPhoto;

  @NonNull
  public final RelativeLayout rlSelectType;

  @NonNull
  public final TextView tvFeedType;

  @NonNull
  public final TextView tvInputNumber;

  @NonNull
  public final TextView tvSelectTitle;

  @NonNull
  public final TextView tvSuccess;

  /**
   * Stores the given views as they are, with no lookup or null check; only bind verifies that each
   * one exists in the layout.
   */
  public ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull CardView cardCommit,
      @NonNull EditText etFeed, @NonNull LinearLayout llFeed, @NonNull LinearLayout llResult,
      @NonNull RecyclerView recPhoto, @NonNull RelativeLayout rlSelectType,
      @NonNull TextView tvFeedType, @NonNull TextView tvInputNumber,
      @NonNull TextView tvSelectTitle, @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.cardCommit = cardCommit;
    this.etFeed = etFeed;
    this.llFeed = llFeed;
    this.llResult = llResult;
    this.recPhoto = recPhoto;
    this.rlSelectType = rlSelectType;
    this.tvFeedType = tvFeedType;
    this.tvInputNumber = tvInputNumber;
    this.tvSelectTitle = tvSelectTitle;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_* attributes into layout
    // params, so the root has none until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while parent still supplies layout params; the
    // manual addView below requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and breaks out of this labelled block on null, so the code
    // after the block sees the id of the first missing view; when all ten are found, the return
    // inside the block runs and the lines after it are skipped.
    missingId: {
      id = R.id.card_commit;
      CardView cardCommit = ViewBindings.findChildViewById(rootView, id);
      if (cardCommit == null) {
        break missingId;
      }

      id = R.id.et_feed;
      EditText etFeed = ViewBindings.findChildViewById(rootView, id);
      if (etFeed == null) {
        break missingId;
      }

      id = R.id.ll_feed;
      LinearLayout llFeed = ViewBindings.findChildViewById(rootView, id);
      if (llFeed == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.rec_photo;
      RecyclerView recPhoto = ViewBindings.findChildViewById(rootView, id);
      if (recPhoto == null) {
        break missingId;
      }

      id = R.id.rl_select_type;
      RelativeLayout rlSelectType = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectType == null) {
        break missingId;
      }

      id = R.id.tv_feed_type;
      TextView tvFeedType = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedType == null) {
        break missingId;
      }

      id = R.id.tv_input_number;
      TextView tvInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNumber == null) {
        break missingId;
      }

      id = R.id.tv_select_title;
      TextView tvSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout, even when every
      // child was found.
      return new ActivityFeedbackBinding((LinearLayout) rootView, cardCommit, etFeed, llFeed,
          llResult, recPhoto, rlSelectType, tvFeedType, tvInputNumber, tvSelectTitle, tvSuccess);
    }
    // getResourceName yields the full package:type/entry name, so the NullPointerException message
    // names the view rather than a bare integer; an id unknown to the resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_visit_repulse layout, with the included header exposed as a
 * nested LayoutHeadViewBinding. inflate creates the tree and hands its root to bind. bind finds
 * each required id in order and either builds the binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityVisitRepulseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardCommit;

  @NonNull
  public final EditText etFeed;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Not a view but the header's own binding, created in bind from the view under rl_head.
   */
  @NonNull
  public final LayoutHeadViewBinding rlHead;

  @NonNull
  public final TextView tvInputNumber;

  public ActivityVisitRepulseBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardCommit, @NonNull EditText etFeed, @NonNull LinearLayout llTitle,
      @NonNull LayoutHeadViewBinding rlHead, @NonNull TextView tvInputNumber) {
    this.rootView = rootView;
    this.cardCommit = cardCommit;
    this.etFeed = etFeed;
    this.llTitle = llTitle;
    this.rlHead = rlHead;
    this.tvInputNumber = tvInputNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitRepulseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitRepulseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only if attachToParent is true, which then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_visit_repulse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order decides the report: with et_feed and tv_input_number both absent, card_commit
   * passes and et_feed is named.
   */
  @NonNull
  public static ActivityVisitRepulseBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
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

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_head;
      View rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }
      // Built before tv_input_number is looked up; that later lookup still searches rootView.
      LayoutHeadViewBinding binding_rlHead = LayoutHeadViewBinding.bind(rlHead);

      id = R.id.tv_input_number;
      TextView tvInputNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvInputNumber == null) {
        break missingId;
      }

      // Five lookups done; the root cast to ConstraintLayout throws ClassCastException for any
      // other root type.
      return new ActivityVisitRepulseBinding((ConstraintLayout) rootView, cardCommit, etFeed,
          llTitle, binding_rlHead, tvInputNumber);
    }
    // getResourceName gives the id's full resource name rather than the bare number, for a
    // readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

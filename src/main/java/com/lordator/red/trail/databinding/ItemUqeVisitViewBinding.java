/*
 * Maps the item_uqe_visit_view layout onto its LinearLayout root plus five final child fields. The
 * inflate overloads create the views and hand the inflated root to bind. bind walks the children
 * in a fixed order, returning a full instance when all are found and throwing on the first gap.
 * The class holds the references only and sets no listeners, text or adapters.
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

public final class ItemUqeVisitViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llVisitName;

  @NonNull
  public final TextView tvVisitName;

  @NonNull
  public final TextView tvWindowDate;

  /**
   * bind calls this only with views it has already confirmed are non-null; calling it directly
   * skips that check.
   */
  public ItemUqeVisitViewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView childRecyclerView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llVisitName, @NonNull TextView tvVisitName,
      @NonNull TextView tvWindowDate) {
    this.rootView = rootView;
    this.childRecyclerView = childRecyclerView;
    this.ivArrow = ivArrow;
    this.llVisitName = llVisitName;
    this.tvVisitName = tvVisitName;
    this.tvWindowDate = tvWindowDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUqeVisitViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUqeVisitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root rather than parent,
    // which the cast in bind depends on.
    View root = inflater.inflate(R.layout.item_uqe_visit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUqeVisitViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    // The order of these lookups decides which ID is reported: with ivArrow and tvWindowDate both
    // absent, the message names ivArrow.
    missingId: {
      id = R.id.childRecyclerView;
      RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.llVisitName;
      LinearLayout llVisitName = ViewBindings.findChildViewById(rootView, id);
      if (llVisitName == null) {
        break missingId;
      }

      id = R.id.tvVisitName;
      TextView tvVisitName = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitName == null) {
        break missingId;
      }

      id = R.id.tvWindowDate;
      TextView tvWindowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowDate == null) {
        break missingId;
      }

      return new ItemUqeVisitViewBinding((LinearLayout) rootView, childRecyclerView, ivArrow,
          llVisitName, tvVisitName, tvWindowDate);
    }
    // getResourceName turns the numeric ID back into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the follow_history_item layout so callers reach its root ConstraintLayout and seven child
 * views through typed final fields instead of repeated id lookups. Both inflate overloads end in
 * bind, which resolves every child once and either builds the binding or throws naming the first
 * id it could not find. The fields are set only by the constructor, so a binding always holds the
 * views of one inflated tree.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class FollowHistoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvMatter;

  /**
   * Stores the views as given; bind passes them already resolved, so this constructor does no
   * lookup or checking of its own.
   */
  public FollowHistoryItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEdit,
      @NonNull ImageView ivPoint, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull TextView tvDate, @NonNull TextView tvDetail, @NonNull TextView tvMatter) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivPoint = ivPoint;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.tvDate = tvDate;
    this.tvDetail = tvDetail;
    this.tvMatter = tvMatter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only for resolving layout params; attaching is done
    // explicitly below, so the root is added at most once and only on request.
    View root = inflater.inflate(R.layout.follow_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowHistoryItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Lookups run in field order, and each stores its id in id before searching; if ivEdit is
    // found but ivPoint is not, the break leaves id at R.id.ivPoint and the exception names that
    // view.
    missingId: {
      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivPoint;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvMatter;
      TextView tvMatter = ViewBindings.findChildViewById(rootView, id);
      if (tvMatter == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException rather than with the missing-view message.
      return new FollowHistoryItemBinding((ConstraintLayout) rootView, ivEdit, ivPoint, lineBottom,
          lineTop, tvDate, tvDetail, tvMatter);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one reply item layout. inflate builds the view tree from
 * R.layout.layout_question_reply_item and passes the root to bind. bind looks up seven child views
 * by ID and stores them, along with the root, in final fields. Callers then read those fields
 * instead of calling findViewById themselves. Both inflate overloads end in bind, so the same
 * lookup and missing-view check run whichever entry point is used.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutQuestionReplyItemBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind receives it as a plain View and casts it to LinearLayout, so a
   * layout whose root element is another type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout llTipsContainer;

  @NonNull
  public final TextView tvReplyDate;

  @NonNull
  public final TextView tvReplyDescription;

  @NonNull
  public final TextView tvReplyRole;

  @NonNull
  public final TextView tvReplyType;

  @NonNull
  public final TextView tvTips;

  /**
   * Stores the views exactly as given and checks none of them; bind is the path that makes sure
   * each one is non-null before calling this.
   */
  public LayoutQuestionReplyItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTips,
      @NonNull LinearLayout llTipsContainer, @NonNull TextView tvReplyDate,
      @NonNull TextView tvReplyDescription, @NonNull TextView tvReplyRole,
      @NonNull TextView tvReplyType, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.llTipsContainer = llTipsContainer;
    this.tvReplyDate = tvReplyDate;
    this.tvReplyDescription = tvReplyDescription;
    this.tvReplyRole = tvReplyRole;
    this.tvReplyType = tvReplyType;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is attached nowhere. Use
    // the three-argument form when the view will go into a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuestionReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from the parent
    // without adding the view. The add is done separately below, so attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_question_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuestionReplyItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup sets id first and leaves the block on the first null, so the exception names
    // only the first missing view in this order. If both ivTips and tvTips were absent, only
    // ivTips would be reported.
    missingId: {
      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.llTipsContainer;
      LinearLayout llTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTipsContainer == null) {
        break missingId;
      }

      id = R.id.tvReplyDate;
      TextView tvReplyDate = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyDate == null) {
        break missingId;
      }

      id = R.id.tvReplyDescription;
      TextView tvReplyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyDescription == null) {
        break missingId;
      }

      id = R.id.tvReplyRole;
      TextView tvReplyRole = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyRole == null) {
        break missingId;
      }

      id = R.id.tvReplyType;
      TextView tvReplyType = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyType == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new LayoutQuestionReplyItemBinding((LinearLayout) rootView, ivTips, llTipsContainer,
          tvReplyDate, tvReplyDescription, tvReplyRole, tvReplyType, tvTips);
    }
    // Turns the numeric ID into a readable resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

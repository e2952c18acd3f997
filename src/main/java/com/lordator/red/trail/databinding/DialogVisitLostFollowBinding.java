/*
 * Wraps the dialog_visit_lost_follow layout, rooted in a RelativeLayout, exposing two LinearLayout
 * containers and five text views as final fields. An inflate overload creates the tree and hands
 * the root to bind. bind looks up each child by ID in a fixed order, so a caller either gets a
 * binding with every field set or an exception naming the first view that is missing.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class DialogVisitLostFollowBinding implements ViewBinding {
  /**
   * getRoot returns this instance. It must be a RelativeLayout, because bind casts the root view
   * to that type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout llReason;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvReasonLabel;

  @NonNull
  public final TextView tvReasonValue;

  @NonNull
  public final TextView tvTips;

  /**
   * Assigns the views directly without validation. bind is the route that first proves each one
   * exists.
   */
  public DialogVisitLostFollowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull LinearLayout llReason, @NonNull TextView tvClose,
      @NonNull TextView tvDialogTitle, @NonNull TextView tvReasonLabel,
      @NonNull TextView tvReasonValue, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.container = container;
    this.llReason = llReason;
    this.tvClose = tvClose;
    this.tvDialogTitle = tvDialogTitle;
    this.tvReasonLabel = tvReasonLabel;
    this.tvReasonValue = tvReasonValue;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without parent-supplied layout params. It is up to the caller to
   * show or attach getRoot().
   */
  @NonNull
  public static DialogVisitLostFollowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVisitLostFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root rather than parent. The parent, if
    // given, still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_visit_lost_follow, parent, false);
    // When attachToParent is true, parent must be non-null for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All seven child IDs must resolve under rootView before the constructor runs. The lookup is
   * scoped to this root, so matching IDs elsewhere in the window have no effect.
   */
  @NonNull
  public static DialogVisitLostFollowBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.llReason;
      LinearLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvReasonLabel;
      TextView tvReasonLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonLabel == null) {
        break missingId;
      }

      id = R.id.tvReasonValue;
      TextView tvReasonValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonValue == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // A ClassCastException occurs here if the layout's root is not a RelativeLayout.
      return new DialogVisitLostFollowBinding((RelativeLayout) rootView, container, llReason,
          tvClose, tvDialogTitle, tvReasonLabel, tvReasonValue, tvTips);
    }
    // This is reached only by a break. For example, with container and llReason present but
    // tvClose absent, id is tvClose and the message ends in id/tvClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

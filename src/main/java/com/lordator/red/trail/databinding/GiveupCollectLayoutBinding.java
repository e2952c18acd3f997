/*
 * Holds direct references to the views of the giveup_collect_layout resource: a LinearLayout root
 * with an EditText, two nested LinearLayouts, seven TextViews and one plain view v1. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up every required child by
 * ID and hands them to the constructor, so bind only returns a binding once all eleven children
 * are found. Callers keep the binding and reach the views through its fields instead of repeating
 * lookups.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class GiveupCollectLayoutBinding implements ViewBinding {
  /**
   * The root of the inflated layout, which getRoot returns; bind casts the view it is given to
   * LinearLayout, so that view must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final LinearLayout llReason;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReasonTitle;

  @NonNull
  public final TextView tvRemarkTitle;

  @NonNull
  public final View v1;

  /**
   * Stores the views as given without checks; bind is the path that guarantees they are non-null
   * children of rootView, passed in the same order as these parameters.
   */
  public GiveupCollectLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText etReason,
      @NonNull LinearLayout llReason, @NonNull LinearLayout llWarning, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvDialogTitle, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvReason, @NonNull TextView tvReasonTitle,
      @NonNull TextView tvRemarkTitle, @NonNull View v1) {
    this.rootView = rootView;
    this.etReason = etReason;
    this.llReason = llReason;
    this.llWarning = llWarning;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDialogTitle = tvDialogTitle;
    this.tvErrorMsg = tvErrorMsg;
    this.tvReason = tvReason;
    this.tvReasonTitle = tvReasonTitle;
    this.tvRemarkTitle = tvRemarkTitle;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiveupCollectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiveupCollectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false even when attachToParent is true, because with true LayoutInflater
    // returns the parent instead of the inflated root, and bind needs the root; passing parent
    // still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.giveup_collect_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null, since it is
      // dereferenced directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiveupCollectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id naming the first missing view; only that one is reported, in the order below.
    missingId: {
      id = R.id.etReason;
      // findChildViewById searches the children of rootView, not rootView itself; the assignment
      // casts the result to EditText, so a view of another class under this ID throws
      // ClassCastException.
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.llReason;
      LinearLayout llReason = ViewBindings.findChildViewById(rootView, id);
      if (llReason == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tvReason;
      TextView tvReason = ViewBindings.findChildViewById(rootView, id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tvReasonTitle;
      TextView tvReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReasonTitle == null) {
        break missingId;
      }

      id = R.id.tvRemarkTitle;
      TextView tvRemarkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRemarkTitle == null) {
        break missingId;
      }

      id = R.id.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new GiveupCollectLayoutBinding((LinearLayout) rootView, etReason, llReason, llWarning,
          tvCancel, tvConfirm, tvDialogTitle, tvErrorMsg, tvReason, tvReasonTitle, tvRemarkTitle,
          v1);
    }
    // For example, if every view up to tvConfirm is found but tvDialogTitle is absent, id still
    // holds R.id.tvDialogTitle and the message ends with its resource name in
    // package:id/tvDialogTitle form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

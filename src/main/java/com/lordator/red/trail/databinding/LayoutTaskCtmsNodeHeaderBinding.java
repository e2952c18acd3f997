/*
 * Binds the layout_task_ctms_node_header layout, a LinearLayout root holding an ImageView and a
 * TextView, to typed fields. Both inflate overloads create the view tree and hand it to bind,
 * which is also the entry point for a tree inflated elsewhere. bind returns only when both
 * children are found.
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

public final class LayoutTaskCtmsNodeHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView tvNodeCircle;

  @NonNull
  public final TextView tvNodeTitle;

  public LayoutTaskCtmsNodeHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView tvNodeCircle, @NonNull TextView tvNodeTitle) {
    this.rootView = rootView;
    this.tvNodeCircle = tvNodeCircle;
    this.tvNodeTitle = tvNodeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaskCtmsNodeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTaskCtmsNodeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so that its LayoutParams shape the root; attaching
    // is done separately. If attachToParent is true and the parent is null, addView throws.
    View root = inflater.inflate(R.layout.layout_task_ctms_node_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTaskCtmsNodeHeaderBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // tvNodeCircle is looked up first, so if both children are absent the error names
    // tvNodeCircle, not tvNodeTitle.
    missingId: {
      id = R.id.tvNodeCircle;
      ImageView tvNodeCircle = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeCircle == null) {
        break missingId;
      }

      id = R.id.tvNodeTitle;
      TextView tvNodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeTitle == null) {
        break missingId;
      }

      return new LayoutTaskCtmsNodeHeaderBinding((LinearLayout) rootView, tvNodeCircle, tvNodeTitle);
    }
    // getResourceName turns the failing int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the ConstraintLayout root of the small empty view layout with one ImageView and one
 * TextView. inflate creates the tree and delegates to bind. bind finds both children and returns a
 * holder. If either is absent, it throws a NullPointerException naming the first missing id.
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

public final class SmallEmptyViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvEmptyMsg;

  public SmallEmptyViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull TextView tvEmptyMsg) {
    this.root = rootView;
    this.iv = iv;
    this.tvEmptyMsg = tvEmptyMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SmallEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root. The parent, when given, only
    // supplies layout params, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.small_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallEmptyViewBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // Reached only after the ImageView was found; a missing tv_empty_msg is therefore reported
      // only when the earlier lookup succeeded.
      id = R.id.tv_empty_msg;
      TextView tvEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMsg == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a ConstraintLayout.
      return new SmallEmptyViewBinding((ConstraintLayout) rootView, iv, tvEmptyMsg);
    }
    // The message carries the full package:type/entry name, for example
    // com.lordator.red.trail:id/tv_empty_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

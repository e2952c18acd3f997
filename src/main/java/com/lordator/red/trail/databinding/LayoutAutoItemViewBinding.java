/*
 * Wraps layout_auto_item_view, a FrameLayout root with a single TextView, which is the only child
 * bind looks up. inflate builds the tree and passes the root to bind. bind returns a binding
 * holding the root and that text view, or throws naming the missing id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutAutoItemViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvDrown;

  public LayoutAutoItemViewBinding(@NonNull FrameLayout rootView, @NonNull TextView tvDrown) {
    this.rootView = rootView;
    this.tvDrown = tvDrown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAutoItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root detached with no parent layout params, so the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAutoItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_auto_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAutoItemViewBinding bind(@NonNull View rootView) {
    // Looks up the required child; a missing id is reported.
    int id;
    missingId: {
      id = R.id.tv_drown;
      TextView tvDrown = ViewBindings.findChildViewById(rootView, id);
      if (tvDrown == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new LayoutAutoItemViewBinding((FrameLayout) rootView, tvDrown);
    }
    // With a single lookup, id is always tv_drown when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

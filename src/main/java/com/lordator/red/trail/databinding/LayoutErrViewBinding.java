/*
 * Binds the layout_err_view resource: a LinearLayout root, held twice as rootView and rlError, and
 * one TextView under it. bind looks up only tv_error_refresh. When that id is absent, bind throws
 * a NullPointerException that names it.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutErrViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout rlError;

  @NonNull
  public final TextView tvErrorRefresh;

  public LayoutErrViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rlError,
      @NonNull TextView tvErrorRefresh) {
    this.rootView = rootView;
    this.rlError = rlError;
    this.tvErrorRefresh = tvErrorRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErrViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only while attachToParent is false, because addView below is called on
    // it.
    View root = inflater.inflate(R.layout.layout_err_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErrViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast is the first step, so a root of another type throws ClassCastException before any
      // lookup is made.
      LinearLayout rlError = (LinearLayout) rootView;

      id = R.id.tv_error_refresh;
      TextView tvErrorRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorRefresh == null) {
        break missingId;
      }

      // The second cast repeats one that already succeeded, so it cannot fail here.
      return new LayoutErrViewBinding((LinearLayout) rootView, rlError, tvErrorRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

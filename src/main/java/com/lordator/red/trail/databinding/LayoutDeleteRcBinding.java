/*
 * Wraps the layout_delete_rc resource: a RelativeLayout root and one DeleteRecyclerView under it.
 * The inflate overloads build the tree and pass it to bind. bind throws if rv_data is absent and
 * otherwise returns a binding with both fields set.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.visit.sideslip.DeleteRecyclerView;

public final class LayoutDeleteRcBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DeleteRecyclerView rvData;

  public LayoutDeleteRcBinding(@NonNull RelativeLayout rootView,
      @NonNull DeleteRecyclerView rvData) {
    this.rootView = rootView;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeleteRcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeleteRcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params, and attaching is done below through
    // addView. For that reason a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_delete_rc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeleteRcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The view at rv_data must be a DeleteRecyclerView or a subclass of it. A plain RecyclerView
      // at that id fails the typed assignment with ClassCastException instead of being reported as
      // missing.
      id = R.id.rv_data;
      DeleteRecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after rv_data is found, so a wrong root type shows
      // up here as ClassCastException.
      return new LayoutDeleteRcBinding((RelativeLayout) rootView, rvData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fg_submit_view layout: a NestedScrollView root holding one RecyclerView, rcData.
 * inflate creates the tree and calls bind. bind either finds rc_data and builds the binding, or
 * throws an exception naming that id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class FgSubmitViewBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rcData;

  /**
   * Holds the root and the list as given; callers are expected to take the list from the same tree
   * as the root.
   */
  public FgSubmitViewBinding(@NonNull NestedScrollView rootView, @NonNull RecyclerView rcData) {
    this.rootView = rootView;
    this.rcData = rcData;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FgSubmitViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgSubmitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added only if asked; a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fg_submit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgSubmitViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // rc_data is the only required child, so leaving this block always means rc_data was absent.
    missingId: {
      id = R.id.rc_data;
      RecyclerView rcData = ViewBindings.findChildViewById(rootView, id);
      if (rcData == null) {
        break missingId;
      }

      // The root must itself be a NestedScrollView or the cast throws.
      return new FgSubmitViewBinding((NestedScrollView) rootView, rcData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

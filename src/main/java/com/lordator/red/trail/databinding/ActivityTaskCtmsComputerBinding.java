/*
 * Connects the activity_task_ctms_computer layout to typed fields. inflate builds the view tree
 * detached and attaches it only on request, then bind resolves four required children by id under
 * the LinearLayout root. Construction succeeds only when every child is found; otherwise bind
 * throws a NullPointerException naming the first absent id.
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

public final class ActivityTaskCtmsComputerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSubmit;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvUrl;

  public ActivityTaskCtmsComputerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llSubmit, @NonNull TextView tvCopy, @NonNull TextView tvSubmit,
      @NonNull TextView tvUrl) {
    this.rootView = rootView;
    this.llSubmit = llSubmit;
    this.tvCopy = tvCopy;
    this.tvSubmit = tvSubmit;
    this.tvUrl = tvUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCtmsComputerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params are not resolved against any container and the
    // view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCtmsComputerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root instead of the parent, which bind
    // needs; the parent still supplies layout params. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_task_ctms_computer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCtmsComputerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.llSubmit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      id = R.id.tvCopy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvUrl;
      TextView tvUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvUrl == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityTaskCtmsComputerBinding((LinearLayout) rootView, llSubmit, tvCopy,
          tvSubmit, tvUrl);
    }
    // Converts the numeric id left by the block into its full resource name so the message shows a
    // readable id, for example one ending in id/tvCopy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fg_task layout, exposing a project selector row, two text views and a divider-like
 * view under a LinearLayout root. inflate builds the tree and passes it to bind. bind finds the
 * four children in order and throws on the first one it cannot find. Unlike the snake_case ids
 * elsewhere, these ids are camelCase and match the field names directly.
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

public final class FgTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llSelectProject;

  @NonNull
  public final TextView tvHospitalName;

  @NonNull
  public final TextView tvTaskCount;

  /**
   * Typed as plain View, so any widget with the vLine id satisfies the lookup.
   */
  @NonNull
  public final View vLine;

  public FgTaskBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llSelectProject,
      @NonNull TextView tvHospitalName, @NonNull TextView tvTaskCount, @NonNull View vLine) {
    this.rootView = rootView;
    this.llSelectProject = llSelectProject;
    this.tvHospitalName = tvHospitalName;
    this.tvTaskCount = tvTaskCount;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params at inflation time; the root is attached by addView below,
    // and only when requested.
    View root = inflater.inflate(R.layout.fg_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgTaskBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Order is llSelectProject, tvHospitalName, tvTaskCount, vLine. For example, if the first two
    // exist but tvTaskCount does not, vLine is never looked up and the exception names
    // tvTaskCount.
    missingId: {
      id = R.id.llSelectProject;
      LinearLayout llSelectProject = ViewBindings.findChildViewById(rootView, id);
      if (llSelectProject == null) {
        break missingId;
      }

      id = R.id.tvHospitalName;
      TextView tvHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalName == null) {
        break missingId;
      }

      id = R.id.tvTaskCount;
      TextView tvTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCount == null) {
        break missingId;
      }

      // Because vLine is only a View, any view type with this id passes; only its absence fails.
      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the four children are passed in constructor order.
      return new FgTaskBinding((LinearLayout) rootView, llSelectProject, tvHospitalName,
          tvTaskCount, vLine);
    }
    // Names the id held at the moment the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the ConstraintLayout root of the type selection item and its single TextView. inflate
 * creates the view tree, and bind confirms that the title view exists before building the holder.
 * If the title view is absent, no instance is returned and a NullPointerException names its id
 * instead.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class SelectTypeItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvTypeTitle;

  public SelectTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTypeTitle) {
    this.root = rootView;
    this.tvTypeTitle = tvTypeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the item root; a given parent only
    // contributes layout params unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.select_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTypeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched among rootView's descendants only; if rootView has no children, this is null and
      // the failure path runs.
      id = R.id.tv_type_title;
      TextView tvTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, otherwise the cast throws
      // ClassCastException.
      return new SelectTypeItemBinding((ConstraintLayout) rootView, tvTypeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

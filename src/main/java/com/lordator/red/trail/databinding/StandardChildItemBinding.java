/*
 * Holds the ConstraintLayout root of the standard child item layout with a RelativeLayout and two
 * TextViews. inflate builds the tree and hands it to bind. bind searches rlCount, tvColumnName and
 * tvCount in that order. It returns a holder only if all three are present, and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class StandardChildItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout rlCount;

  @NonNull
  public final TextView tvColumnName;

  @NonNull
  public final TextView tvCount;

  /**
   * Takes the references as given without checks; only bind guarantees they were all found.
   */
  public StandardChildItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlCount, @NonNull TextView tvColumnName, @NonNull TextView tvCount) {
    this.root = rootView;
    this.rlCount = rlCount;
    this.tvColumnName = tvColumnName;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static StandardChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a parent can lend layout params without becoming the return value;
    // addView follows only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.standard_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardChildItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById looks only beneath rootView, so an id on the root itself does not
      // satisfy the lookup.
      id = R.id.rlCount;
      RelativeLayout rlCount = ViewBindings.findChildViewById(rootView, id);
      if (rlCount == null) {
        break missingId;
      }

      id = R.id.tvColumnName;
      TextView tvColumnName = ViewBindings.findChildViewById(rootView, id);
      if (tvColumnName == null) {
        break missingId;
      }

      // tvCount is checked after rlCount; if both are missing, the error names rlCount only.
      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new StandardChildItemBinding((ConstraintLayout) rootView, rlCount, tvColumnName,
          tvCount);
    }
    // getResourceName turns the failing id into a full package:type/entry string, such as
    // com.lordator.red.trail:id/tvColumnName, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

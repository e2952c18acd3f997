/*
 * Binds the item_uqe_visit_view_header layout, whose ConstraintLayout root has one required child,
 * a TextView. inflate produces the root and passes it to bind. bind returns an instance when
 * tv_expand is found and otherwise throws naming that ID.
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

public final class ItemUqeVisitViewHeaderBinding implements ViewBinding {
  /**
   * Set by a cast from the view given to bind, so that view must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvExpand;

  public ItemUqeVisitViewHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvExpand) {
    this.rootView = rootView;
    this.tvExpand = tvExpand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUqeVisitViewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUqeVisitViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root itself; attaching, when
    // requested, happens on the next line.
    View root = inflater.inflate(R.layout.item_uqe_visit_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUqeVisitViewHeaderBinding bind(@NonNull View rootView) {
    // The lookup records its ID first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.tv_expand;
      TextView tvExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpand == null) {
        break missingId;
      }

      return new ItemUqeVisitViewHeaderBinding((ConstraintLayout) rootView, tvExpand);
    }
    // With a single lookup, reaching this line always means tv_expand was absent, so the message
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

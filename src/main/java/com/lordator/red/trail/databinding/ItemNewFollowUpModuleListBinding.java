/*
 * Binds the item_new_follow_up_module_list layout. Unlike the LinearLayout-rooted bindings, its
 * root is a ConstraintLayout, and it holds an ImageView, three TextViews and a plain View. inflate
 * creates the layout, attaches it only on request, and passes it to bind. bind resolves each child
 * once into a final field and throws NullPointerException naming the first id it cannot find.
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

public final class ItemNewFollowUpModuleListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvModuleName;

  @NonNull
  public final TextView tvUpdateDate;

  @NonNull
  public final View vLine;

  /**
   * Stores references unchecked. Constructing a binding directly skips every lookup bind performs.
   */
  public ItemNewFollowUpModuleListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvCount, @NonNull TextView tvModuleName,
      @NonNull TextView tvUpdateDate, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvCount = tvCount;
    this.tvModuleName = tvModuleName;
    this.tvUpdateDate = tvUpdateDate;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewFollowUpModuleListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root receives no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewFollowUpModuleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only shapes layout parameters here, and the
    // optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_follow_up_module_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewFollowUpModuleListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // This layout's ids are camelCase, such as R.id.tvCount, not snake_case. Lookups go ivArrow,
    // tvCount, tvModuleName, tvUpdateDate, vLine, and the first failure stops the rest. A missing
    // tvModuleName therefore leaves id at R.id.tvModuleName.
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvModuleName;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      id = R.id.tvUpdateDate;
      TextView tvUpdateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDate == null) {
        break missingId;
      }

      id = R.id.vLine;
      // Any view type carrying the vLine id satisfies this plain View lookup.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new ItemNewFollowUpModuleListBinding((ConstraintLayout) rootView, ivArrow, tvCount,
          tvModuleName, tvUpdateDate, vLine);
    }
    // Turns the failing id into its resource name so the error identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

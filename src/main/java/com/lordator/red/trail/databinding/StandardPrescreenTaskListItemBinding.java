/*
 * Binds the standard_prescreen_task_list_item layout: a ConstraintLayout root holding a nested
 * RecyclerView, an ImageView, a TextView and a plain View. Inflating goes through bind, which
 * resolves the four child ids in turn and builds the object only when all are found. Otherwise it
 * throws with the name of the first absent id. The RecyclerView is exposed as is, and this class
 * sets no adapter or layout manager on it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class StandardPrescreenTaskListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested list inside the item. Nothing here configures it, so whoever binds the item must attach
   * its adapter.
   */
  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final ImageView ivBgIcon;

  @NonNull
  public final TextView tvTypeName;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View viewLine;

  public StandardPrescreenTaskListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView childRecyclerView, @NonNull ImageView ivBgIcon,
      @NonNull TextView tvTypeName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.childRecyclerView = childRecyclerView;
    this.ivBgIcon = ivBgIcon;
    this.tvTypeName = tvTypeName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardPrescreenTaskListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardPrescreenTaskListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.standard_prescreen_task_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardPrescreenTaskListItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookup order is childRecyclerView, ivBgIcon, tvTypeName, viewLine. An earlier missing id
      // hides any later absent ones from the message.
      id = R.id.childRecyclerView;
      RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivBgIcon;
      ImageView ivBgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBgIcon == null) {
        break missingId;
      }

      id = R.id.tvTypeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // Because the variable is a plain View, this lookup can fail only when the id is absent,
      // never because of the view's class.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout.
      return new StandardPrescreenTaskListItemBinding((ConstraintLayout) rootView,
          childRecyclerView, ivBgIcon, tvTypeName, viewLine);
    }
    // Builds the message from the resource name of whichever id was checked last, which is the one
    // that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

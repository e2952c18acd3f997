/*
 * Binds the item_autograph_child_show layout, a LinearLayout root with two image views and three
 * text views, to final fields. Callers either go through inflate, which builds the tree and calls
 * bind, or call bind on a root they inflated themselves. bind resolves the children in order,
 * treats the root itself as baseContent, and throws NullPointerException naming the first missing
 * ID.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemAutographChildShowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView autographDate;

  @NonNull
  public final ImageView autographPath;

  /**
   * Same object as rootView: bind sets it by casting the root, not by looking up a child, so there
   * is no separate view behind it.
   */
  @NonNull
  public final LinearLayout baseContent;

  @NonNull
  public final TextView startGraph;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  public ItemAutographChildShowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView autographDate, @NonNull ImageView autographPath,
      @NonNull LinearLayout baseContent, @NonNull TextView startGraph, @NonNull TextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.autographDate = autographDate;
    this.autographPath = autographPath;
    this.baseContent = baseContent;
    this.startGraph = startGraph;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutographChildShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutographChildShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached from parent; attachToParent true adds the root through addView, which
    // throws when parent is null.
    View root = inflater.inflate(R.layout.item_autograph_child_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutographChildShowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a failed lookup can report it by name.
    int id;
    missingId: {
      id = R.id.ig_autograph_date;
      ImageView autographDate = ViewBindings.findChildViewById(rootView, id);
      if (autographDate == null) {
        break missingId;
      }

      id = R.id.ig_autograph_path;
      ImageView autographPath = ViewBindings.findChildViewById(rootView, id);
      if (autographPath == null) {
        break missingId;
      }

      // Placed between the ig_autograph_path and tv_start_graph lookups, so missing image views
      // are reported ahead of a root-type ClassCastException, and missing text views only after
      // the cast has passed.
      LinearLayout baseContent = (LinearLayout) rootView;

      id = R.id.tv_start_graph;
      TextView startGraph = ViewBindings.findChildViewById(rootView, id);
      if (startGraph == null) {
        break missingId;
      }

      // The search covers only the views under rootView, so a tv_title elsewhere in the screen
      // does not satisfy it.
      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new ItemAutographChildShowBinding((LinearLayout) rootView, autographDate,
          autographPath, baseContent, startGraph, title, value);
    }
    // Example: with tv_value missing and every earlier view present, id holds R.id.tv_value and
    // the message ends with a name of the form package:id/tv_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_bottom_rectangle_multi_select_dialog layout, whose only view is a TextView root
 * that the tvName field also refers to. bind needs no id lookup, so its only failure paths are a
 * null root and a root that is not a TextView.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

public final class ItemBottomRectangleMultiSelectDialogBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvName;

  public ItemBottomRectangleMultiSelectDialogBinding(@NonNull TextView rootView,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomRectangleMultiSelectDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomRectangleMultiSelectDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_rectangle_multi_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomRectangleMultiSelectDialogBinding bind(@NonNull View rootView) {
    // The explicit check gives a named exception for a null root; the bind methods of the other
    // bindings throw only on a failed id lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the name text view, so tvName and rootView are one object, and the cast fails if
    // the root is not a TextView.
    TextView tvName = (TextView) rootView;

    return new ItemBottomRectangleMultiSelectDialogBinding((TextView) rootView, tvName);
  }
}

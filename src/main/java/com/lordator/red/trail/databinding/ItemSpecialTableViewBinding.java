/*
 * Wraps the item_special_table_view layout, whose only bound view is its TableLayout root. Both
 * rootView and tableView refer to that same object, so bind performs no child lookups.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

public final class ItemSpecialTableViewBinding implements ViewBinding {
  @NonNull
  public final TableLayout rootView;

  @NonNull
  public final TableLayout tableView;

  public ItemSpecialTableViewBinding(@NonNull TableLayout rootView,
      @NonNull TableLayout tableView) {
    this.rootView = rootView;
    this.tableView = tableView;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialTableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself instead of parent; parent only sets layout params and
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_special_table_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialTableViewBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is just the parameter
    // name, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The table is the root itself, so the cast replaces a lookup. A root of any other type throws
    // ClassCastException.
    TableLayout tableView = (TableLayout) rootView;

    return new ItemSpecialTableViewBinding((TableLayout) rootView, tableView);
  }
}

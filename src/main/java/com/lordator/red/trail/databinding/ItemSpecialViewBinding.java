/*
 * Holds the views of item_special_view: a LinearLayout root with a TextView, a TableLayout and a
 * second TextView. inflate builds the tree and passes its root to bind; bind can also be used on
 * an existing view. bind resolves rec_empty, table_view and tv_table_name in that order. It builds
 * the holder only when all three exist, and otherwise throws naming the first absent id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemSpecialViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Despite its name, recEmpty is typed and looked up as a TextView.
   */
  @NonNull
  public final TextView recEmpty;

  @NonNull
  public final TableLayout tableView;

  @NonNull
  public final TextView tvTableName;

  public ItemSpecialViewBinding(@NonNull LinearLayout rootView, @NonNull TextView recEmpty,
      @NonNull TableLayout tableView, @NonNull TextView tvTableName) {
    this.rootView = rootView;
    this.recEmpty = recEmpty;
    this.tableView = tableView;
    this.tvTableName = tvTableName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the layout's root, not parent, while still applying parent's
    // layout params. The manual addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_special_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.rec_empty;
      TextView recEmpty = ViewBindings.findChildViewById(rootView, id);
      if (recEmpty == null) {
        break missingId;
      }

      id = R.id.table_view;
      // The TableLayout cast happens on this assignment; a widget of another type under table_view
      // throws ClassCastException rather than reaching the missing-view path.
      TableLayout tableView = ViewBindings.findChildViewById(rootView, id);
      if (tableView == null) {
        break missingId;
      }

      id = R.id.tv_table_name;
      TextView tvTableName = ViewBindings.findChildViewById(rootView, id);
      if (tvTableName == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other root type fails this cast.
      return new ItemSpecialViewBinding((LinearLayout) rootView, recEmpty, tableView, tvTableName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

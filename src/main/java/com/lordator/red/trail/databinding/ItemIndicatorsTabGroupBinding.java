/*
 * Binds item_indicators_tab_group, a RelativeLayout root around one TableLayout child. inflate
 * builds the tree and hands it to bind, which requires the table to be present and otherwise
 * throws a NullPointerException carrying the missing ID's resource name.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemIndicatorsTabGroupBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Refers to the root view itself, not a child; bind passes the same cast object for both.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final TableLayout tabChild;

  public ItemIndicatorsTabGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlBg, @NonNull TableLayout tabChild) {
    this.rootView = rootView;
    this.background = rlBg;
    this.tabChild = tabChild;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndicatorsTabGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndicatorsTabGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout parameters; attachment, when asked for, is done below by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_indicators_tab_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndicatorsTabGroupBinding bind(@NonNull View rootView) {
    RelativeLayout rlBg = (RelativeLayout) rootView;

    int id;
    // With only one lookup, reaching the throw below always reports tab_child.
    missingId: {
      TableLayout tabChild = ViewBindings.findChildViewById(rootView, R.id.tab_child);
      if (tabChild == null) {
        id = R.id.tab_child;
        break missingId;
      }

      return new ItemIndicatorsTabGroupBinding((RelativeLayout) rootView, rlBg, tabChild);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

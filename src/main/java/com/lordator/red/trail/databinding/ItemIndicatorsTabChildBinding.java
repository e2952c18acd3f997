/*
 * Binds the item_indicators_tab_child layout, whose RelativeLayout root holds a data text view and
 * a line view. Inflation always ends in bind, which looks up the two children and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemIndicatorsTabChildBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind passes the cast root for both arguments.
   */
  @NonNull
  public final RelativeLayout childBackground;

  @NonNull
  public final TextView data;

  @NonNull
  public final View line;

  public ItemIndicatorsTabChildBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlChildBg, @NonNull TextView data, @NonNull View line) {
    this.rootView = rootView;
    this.childBackground = rlChildBg;
    this.data = data;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndicatorsTabChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndicatorsTabChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout parameters; when attachToParent is true the
    // root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_indicators_tab_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndicatorsTabChildBinding bind(@NonNull View rootView) {
    // The root itself serves as the background, so no child lookup is made for it, and a root that
    // is not a RelativeLayout throws ClassCastException before any lookup.
    RelativeLayout rlChildBg = (RelativeLayout) rootView;

    int id;
    // data is looked up before line, so if both are absent the error names tv_data.
    missingId: {
      TextView data = ViewBindings.findChildViewById(rootView, R.id.tv_data);
      if (data == null) {
        id = R.id.tv_data;
        break missingId;
      }

      View line = ViewBindings.findChildViewById(rootView, R.id.view_line);
      if (line == null) {
        id = R.id.view_line;
        break missingId;
      }

      return new ItemIndicatorsTabChildBinding((RelativeLayout) rootView, rlChildBg, data, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the popup_ae_filter layout's three check boxes (ids cbFilterAll, cbFilterConfirm,
 * cbFilterFollowup) to typed fields so callers need no per-view lookups. inflate builds the view
 * tree and passes it to bind. bind looks up each child by id in a fixed order and either returns a
 * binding holding all three or throws naming the first id it could not find. A binding never
 * changes once built, and getRoot returns the LinearLayout the layout was inflated into.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class PopupAeFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the view found under R.id.cbFilterAll. The field names here differ from the layout ids,
   * so when editing the layout, search by id rather than by field name.
   */
  @NonNull
  public final CheckBox filterAll;

  @NonNull
  public final CheckBox filterConfirm;

  @NonNull
  public final CheckBox filterFollowup;

  public PopupAeFilterBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbFilterAll,
      @NonNull CheckBox cbFilterConfirm, @NonNull CheckBox cbFilterFollowup) {
    this.rootView = rootView;
    this.filterAll = cbFilterAll;
    this.filterConfirm = cbFilterConfirm;
    this.filterFollowup = cbFilterFollowup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater has no parent to derive layout params from and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that fit parent without
    // attaching the view; attaching happens below, and only when asked. With attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_ae_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAeFilterBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be named in the exception.
    int id;
    missingId: {
      id = R.id.cbFilterAll;
      CheckBox cbFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (cbFilterAll == null) {
        break missingId;
      }

      id = R.id.cbFilterConfirm;
      CheckBox cbFilterConfirm = ViewBindings.findChildViewById(rootView, id);
      if (cbFilterConfirm == null) {
        break missingId;
      }

      id = R.id.cbFilterFollowup;
      CheckBox cbFilterFollowup = ViewBindings.findChildViewById(rootView, id);
      if (cbFilterFollowup == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new PopupAeFilterBinding((LinearLayout) rootView, cbFilterAll, cbFilterConfirm,
          cbFilterFollowup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_choice_first_menu layout, whose binding holds only its LinearLayout root and no
 * child views. inflate creates the tree and bind wraps it, so no ID lookups happen and no
 * missing-view error can arise.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

public final class ItemChoiceFirstMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemChoiceFirstMenuBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceFirstMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoiceFirstMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_choice_first_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoiceFirstMenuBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only validation: a null rootView throws a
    // NullPointerException with the message rootView, while a root of another type fails at the
    // cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemChoiceFirstMenuBinding((LinearLayout) rootView);
  }
}

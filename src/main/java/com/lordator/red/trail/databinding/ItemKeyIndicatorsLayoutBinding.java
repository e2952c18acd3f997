/*
 * Wraps the item_key_indicators_layout root LinearLayout with no child references, so bind only
 * checks and casts the root.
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

public final class ItemKeyIndicatorsLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemKeyIndicatorsLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyIndicatorsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyIndicatorsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by addView only when asked; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_key_indicators_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyIndicatorsLayoutBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and yield a binding whose root is
    // null; here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new ItemKeyIndicatorsLayoutBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps the item_quick_process_foot_view layout, whose root LinearLayout is the only view exposed.
 * inflate creates that root and bind wraps it. No child lookups happen, so bind cannot fail on a
 * missing id.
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

public final class ItemQuickProcessFootViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemQuickProcessFootViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickProcessFootViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickProcessFootViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_quick_process_foot_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickProcessFootViewBinding bind(@NonNull View rootView) {
    // With no lookups to fail, a null root would cast to null and be stored. This check keeps the
    // binding from ever holding a null rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ClassCastException if the view is not a LinearLayout.
    return new ItemQuickProcessFootViewBinding((LinearLayout) rootView);
  }
}

/*
 * Wraps an inflated uk_picker_item layout whose root view is itself a TextView, so the binding
 * exposes that one view under two fields, rootView and radio. Callers either inflate the layout
 * through inflate, which always finishes in bind, or pass an existing view straight to bind.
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

public final class UkPickerItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView radio;

  /**
   * When built by bind, rootView and rbRadio are the same TextView object.
   */
  public UkPickerItemBinding(@NonNull TextView rootView, @NonNull TextView rbRadio) {
    this.rootView = rootView;
    this.radio = rbRadio;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static UkPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UkPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uk_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UkPickerItemBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null view would pass both casts and
    // produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly with no child lookup, so a root of any other view type throws
    // ClassCastException here.
    TextView rbRadio = (TextView) rootView;

    return new UkPickerItemBinding((TextView) rootView, rbRadio);
  }
}

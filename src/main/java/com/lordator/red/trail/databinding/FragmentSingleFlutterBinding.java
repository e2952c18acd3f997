/*
 * Wraps a layout whose root is a single FrameLayout. inflate builds it from the layout resource,
 * and bind casts the root and stores it as both rootView and frameLayout, so the two fields are
 * the same object.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

public final class FragmentSingleFlutterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  public FragmentSingleFlutterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSingleFlutterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSingleFlutterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches only on request. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_single_flutter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSingleFlutterBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a message naming the argument, before the cast below can
    // run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made, so bind cannot fail for a missing view. A root that is not a
    // FrameLayout throws ClassCastException here.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new FragmentSingleFlutterBinding((FrameLayout) rootView, frameLayout);
  }
}

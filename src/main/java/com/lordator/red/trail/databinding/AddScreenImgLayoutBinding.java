/*
 * Gives typed access to the add_screen_img_layout layout, which is one ImageView at the root with
 * nothing beneath it. bind makes no child lookups: it rejects null and casts the view. Both
 * inflate overloads end in bind.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

public final class AddScreenImgLayoutBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public AddScreenImgLayoutBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AddScreenImgLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AddScreenImgLayoutBinding((ImageView) rootView);
  }

  @NonNull
  public static AddScreenImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddScreenImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for its layout params. addView below attaches it
    // when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.add_screen_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

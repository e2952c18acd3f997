/*
 * Binds item_logo_view, a FrameLayout root holding one AppCompatImageView logo. Inflation always
 * goes through bind, which throws a NullPointerException naming ig_logo if that view is not found
 * below the root.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemLogoViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView logo;

  public ItemLogoViewBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView igLogo) {
    this.rootView = rootView;
    this.logo = igLogo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters at inflate time; the root is added afterwards by
    // addView when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_logo_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The found view is assigned to AppCompatImageView through the generic return type, so a
      // view of a different type under this ID fails with ClassCastException here.
      AppCompatImageView igLogo = ViewBindings.findChildViewById(rootView, R.id.ig_logo);
      if (igLogo == null) {
        id = R.id.ig_logo;
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new ItemLogoViewBinding((FrameLayout) rootView, igLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

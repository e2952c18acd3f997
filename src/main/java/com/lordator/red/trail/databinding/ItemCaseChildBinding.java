/*
 * Binds the item_case_child layout, a LinearLayout root holding one ImageView, ig_photo. The
 * inflate overloads create the tree and delegate to bind, which resolves that single child and
 * wraps it with the root. If ig_photo is missing, bind throws instead of returning a binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemCaseChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView igPhoto;

  public ItemCaseChildBinding(@NonNull LinearLayout rootView, @NonNull ImageView igPhoto) {
    this.rootView = rootView;
    this.igPhoto = igPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaseChildBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root is detached and carries no layout
    // params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaseChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_case_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaseChildBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ig_photo;
      ImageView igPhoto = ViewBindings.findChildViewById(rootView, id);
      if (igPhoto == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a view whose root is not a LinearLayout
      // throws ClassCastException here.
      return new ItemCaseChildBinding((LinearLayout) rootView, igPhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

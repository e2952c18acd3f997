/*
 * Binds item_key_index_view, a LinearLayout root with an arrow image and a name text view. inflate
 * creates and optionally attaches the tree, then bind resolves both children. The first one
 * missing, in the order arrow then name, is reported by resource name in a NullPointerException.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemKeyIndexViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView name;

  public ItemKeyIndexViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView igArrow,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.arrow = igArrow;
    this.name = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyIndexViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyIndexViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attaching is done by addView below when
    // requested, and fails if parent is null.
    View root = inflater.inflate(R.layout.item_key_index_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyIndexViewBinding bind(@NonNull View rootView) {
    // id stays unassigned unless a lookup fails; the language allows its use after the block only
    // because every break assigns it first.
    int id;
    missingId: {
      ImageView igArrow = ViewBindings.findChildViewById(rootView, R.id.ig_arrow);
      if (igArrow == null) {
        id = R.id.ig_arrow;
        break missingId;
      }

      TextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        id = R.id.tv_name;
        break missingId;
      }

      // A root of any type other than LinearLayout throws ClassCastException here.
      return new ItemKeyIndexViewBinding((LinearLayout) rootView, igArrow, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

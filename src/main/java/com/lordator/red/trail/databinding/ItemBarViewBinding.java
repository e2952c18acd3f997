/*
 * Binds the item_bar_view layout, a LinearLayout root with a CheckBox, an ImageView and a
 * TextView, to final fields; both inflate overloads end in bind, which resolves ig_icon, ig_tips
 * and tv_bar in that order and throws NullPointerException naming the first one missing.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemBarViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The view under ig_icon must be a CheckBox; the assignment in bind enforces this with a cast
   * that throws ClassCastException for any other class.
   */
  @NonNull
  public final CheckBox icon;

  @NonNull
  public final ImageView tips;

  @NonNull
  public final TextView bar;

  public ItemBarViewBinding(@NonNull LinearLayout rootView, @NonNull CheckBox icon,
      @NonNull ImageView tips, @NonNull TextView bar) {
    this.rootView = rootView;
    this.icon = icon;
    this.tips = tips;
    this.bar = bar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent without attaching, so no layout parameters come from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root is returned as is; a requested attachment goes through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBarViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a failed lookup can report it by name.
    int id;
    missingId: {
      id = R.id.ig_icon;
      CheckBox icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ig_tips;
      ImageView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_bar;
      TextView bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      return new ItemBarViewBinding((LinearLayout) rootView, icon, tips, bar);
    }
    // If ig_tips is missing, id holds R.id.ig_tips, tv_bar is never searched, and the message ends
    // with a name of the form package:id/ig_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

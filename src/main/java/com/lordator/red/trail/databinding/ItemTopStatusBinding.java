/*
 * Binds item_top_status, a LinearLayout root with an icon, an inner LinearLayout and a TextView.
 * inflate builds the tree and passes it to bind. bind finds the three children by id in order and
 * either returns the binding or throws with the first missing id's resource name.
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

public final class ItemTopStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Unlike rootView, this is found by an id lookup under the root, not by casting the root.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Declared as TextView, so any TextView subclass carrying id rb_select fits the lookup.
   */
  @NonNull
  public final TextView selectText;

  public ItemTopStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftIcon,
      @NonNull LinearLayout container, @NonNull TextView selectText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.container = container;
    this.selectText = selectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent with a null parent fails at the addView call below.
    View root = inflater.inflate(R.layout.item_top_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each missing check breaks out with id already set, so at most one id is ever reported.
    missingId: {
      id = R.id.iv_left;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.rb_select;
      TextView selectText = ViewBindings.findChildViewById(rootView, id);
      if (selectText == null) {
        break missingId;
      }

      return new ItemTopStatusBinding((LinearLayout) rootView, leftIcon, container, selectText);
    }
    // Converts the failing id to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

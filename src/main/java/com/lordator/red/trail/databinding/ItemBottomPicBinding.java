/*
 * Binds the item_bottom_pic layout: a HorizontalScrollView root wrapping one LinearLayout found by
 * id. inflate creates the layout and optionally adds it to a parent; bind then looks up that
 * single child or throws naming its id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemBottomPicBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final LinearLayout llImg;

  public ItemBottomPicBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout llImg) {
    this.rootView = rootView;
    this.llImg = llImg;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomPicBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so the error path after the block can name it.
    int id;
    missingId: {
      id = R.id.ll_img;
      // Returns null when no descendant of the root carries ll_img, which sends control to the
      // throw below.
      LinearLayout llImg = ViewBindings.findChildViewById(rootView, id);
      if (llImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a HorizontalScrollView.
      return new ItemBottomPicBinding((HorizontalScrollView) rootView, llImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a RelativeLayout root and its single TextView child. inflate inflates the layout and
 * passes the root to bind, which finds the TextView by id and builds the object, or throws a
 * NullPointerException naming the id if it is absent.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemScreenIndicatorsViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvScreenTime;

  public ItemScreenIndicatorsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvScreenTime) {
    this.rootView = rootView;
    this.tvScreenTime = tvScreenTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScreenIndicatorsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScreenIndicatorsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and then added by hand, so bind receives this item's root rather
    // than the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_screen_indicators_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScreenIndicatorsViewBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, break out with its id so the
    // error below can name it.
    int id;
    missingId: {
      id = R.id.tv_screen_time;
      TextView tvScreenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenTime == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after the lookup
      // succeeded.
      return new ItemScreenIndicatorsViewBinding((RelativeLayout) rootView, tvScreenTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

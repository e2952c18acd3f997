/*
 * Binds item_indicators_tab_time, a RelativeLayout root holding a single time text view. Both
 * inflate overloads route through bind, which fails with a NullPointerException naming tv_time if
 * that child is absent.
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

public final class ItemIndicatorsTabTimeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView time;

  public ItemIndicatorsTabTimeBinding(@NonNull RelativeLayout rootView, @NonNull TextView time) {
    this.rootView = rootView;
    this.time = time;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndicatorsTabTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndicatorsTabTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only shapes the layout parameters; if attachToParent is
    // true, parent is then required non-null for addView.
    View root = inflater.inflate(R.layout.item_indicators_tab_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndicatorsTabTimeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block's only exit by break is the missing-view path; falling through to the
    // return means the lookup succeeded.
    missingId: {
      TextView time = ViewBindings.findChildViewById(rootView, R.id.tv_time);
      if (time == null) {
        id = R.id.tv_time;
        break missingId;
      }

      // Casting here throws ClassCastException if the root is not a RelativeLayout.
      return new ItemIndicatorsTabTimeBinding((RelativeLayout) rootView, time);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

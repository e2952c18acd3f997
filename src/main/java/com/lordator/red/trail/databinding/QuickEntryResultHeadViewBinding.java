/*
 * Binds the quick_entry_result_head_view layout, a LinearLayout root with a single window-date
 * TextView; instances are built only through inflate or bind, so that field is never null.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class QuickEntryResultHeadViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView windowDate;

  public QuickEntryResultHeadViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView windowDate) {
    this.rootView = rootView;
    this.windowDate = windowDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickEntryResultHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the returned root itself,
    // for example by handing getRoot() to setContentView or adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickEntryResultHeadViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_entry_result_head_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickEntryResultHeadViewBinding bind(@NonNull View rootView) {
    int id;
    // With one required child the block has one exit: a layout lacking tvWindowDate falls through
    // to the throw, and id still holds R.id.tvWindowDate for the message.
    missingId: {
      id = R.id.tvWindowDate;
      TextView windowDate = ViewBindings.findChildViewById(rootView, id);
      if (windowDate == null) {
        break missingId;
      }

      return new QuickEntryResultHeadViewBinding((LinearLayout) rootView, windowDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

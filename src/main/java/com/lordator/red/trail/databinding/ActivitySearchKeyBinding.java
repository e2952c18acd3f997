/*
 * Binds the activity_search_key layout's text input, clear icon and cancel text to typed fields.
 * Both inflate overloads funnel into bind, which needs all three children and throws, naming the
 * first one it could not find, when any is missing.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivitySearchKeyBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView cancelText;

  public ActivitySearchKeyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText searchInput, @NonNull ImageView clearButton,
      @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false lets the inflater use parent only for layout params; addView
    // attaches afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchKeyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Lookups run et_express, ig_clear, tv_cancel, and the first null breaks out with id naming
    // that view; if all three are absent, only et_express is reported.
    missingId: {
      id = R.id.et_express;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.ig_clear;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException is
      // thrown.
      return new ActivitySearchKeyBinding((LinearLayout) rootView, searchInput, clearButton,
          cancelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fg_indicators_chat layout, whose only required child is a MyWebView. inflate creates
 * the tree and hands it to bind. bind either returns a binding holding the RelativeLayout root and
 * the web view, or throws naming the absent id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.MyWebView;

public final class FgIndicatorsChatBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final MyWebView web;

  public FgIndicatorsChatBinding(@NonNull RelativeLayout rootView, @NonNull MyWebView web) {
    this.rootView = rootView;
    this.web = web;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgIndicatorsChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgIndicatorsChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching it and is added to parent only on request. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.fg_indicators_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgIndicatorsChatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.web;
      MyWebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // Reached only after web was found; the root must be a RelativeLayout or the cast throws.
      return new FgIndicatorsChatBinding((RelativeLayout) rootView, web);
    }
    // Only R.id.web can reach this point, so the message always names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

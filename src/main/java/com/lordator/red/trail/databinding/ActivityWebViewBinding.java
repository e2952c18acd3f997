/*
 * Binds the activity_web_view layout: a ConstraintLayout root holding a WebView, a ProgressBar and
 * an included header. The header's own children are bound in turn by LayoutHeadViewBinding. bind
 * looks the children up in a fixed order (header, then web, then web_pro) and throws for the first
 * one it cannot find. inflate produces the root view and hands it to bind.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding rather than a plain View, so the header's children are reached through
   * rlTop's own fields.
   */
  @NonNull
  public final LayoutHeadViewBinding rlTop;

  @NonNull
  public final WebView web;

  @NonNull
  public final ProgressBar webPro;

  public ActivityWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutHeadViewBinding rlTop,
      @NonNull WebView web, @NonNull ProgressBar webPro) {
    this.rootView = rootView;
    this.rlTop = rlTop;
    this.web = web;
    this.webPro = webPro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_top;
      View rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }
      // The header is bound as soon as it is found. If the included layout lacks one of its own
      // children, the exception comes from LayoutHeadViewBinding.bind before web and web_pro are
      // looked up.
      LayoutHeadViewBinding binding_rlTop = LayoutHeadViewBinding.bind(rlTop);

      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      id = R.id.web_pro;
      ProgressBar webPro = ViewBindings.findChildViewById(rootView, id);
      if (webPro == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((ConstraintLayout) rootView, binding_rlTop, web, webPro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // inflate call above never attaches, so the binding's root is the inflated view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

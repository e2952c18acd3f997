/*
 * Gives typed references to the views of the layout_chat_web_view_dialog layout, whose root is a
 * LinearLayout. The inflate overloads build the tree and pass it to bind. bind requires four
 * children, one of them a WebView and another a nested LinearLayout, and then constructs the
 * binding. If any child is missing, bind throws instead of returning a partial binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutChatWebViewDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llWebViewContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Stores the root and the four child views; all fields are final and set only here.
   */
  public LayoutChatWebViewDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llWebViewContainer, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llWebViewContainer = llWebViewContainer;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  /**
   * Returns the outer LinearLayout, a separate object from the nested llWebViewContainer.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, leaving layout params and placement to the caller.
   */
  @NonNull
  public static LayoutChatWebViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatWebViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind always receives the layout's own root. The parent contributes
    // only layout params.
    View root = inflater.inflate(R.layout.layout_chat_web_view_dialog, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ivClose, llWebViewContainer, progressBar and webView in order. The first absent view
   * determines the reported ID.
   */
  @NonNull
  public static LayoutChatWebViewDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the failed lookup and skips construction.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llWebViewContainer;
      LinearLayout llWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWebViewContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutChatWebViewDialogBinding((LinearLayout) rootView, ivClose, llWebViewContainer,
          progressBar, webView);
    }
    // Converts the failed ID to its resource name, such as one ending in id/webView, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

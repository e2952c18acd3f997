/*
 * Binds the activity_ctms_file_preview layout: a LinearLayout root around a single WebView.
 * inflate creates the root from that layout and passes it to bind, which finds the WebView by ID.
 * bind then either wraps both views or throws, naming that ID.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityCtmsFilePreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only child this binding holds; callers reach the web content through this field.
   */
  @NonNull
  public final WebView webView;

  public ActivityCtmsFilePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCtmsFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCtmsFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ctms_file_preview, parent, false);
    // addView is called on parent, so attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCtmsFilePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with R.id.webView was found under rootView, and the break
      // sends control past the constructor call to the exception.
      if (webView == null) {
        break missingId;
      }

      return new ActivityCtmsFilePreviewBinding((LinearLayout) rootView, webView);
    }
    // Only one ID is ever tried, so control reaches this point only with R.id.webView, resolved in
    // the form "com.lordator.red.trail:id/webView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

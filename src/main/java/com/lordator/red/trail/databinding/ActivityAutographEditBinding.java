/*
 * Binds the activity_autograph_edit layout: bind finds a LinearLayout and a WebView under the
 * given root and wraps them, and the inflate overloads create that root first. A missing child
 * stops binding with an exception that carries its resource name.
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

/**
 * Holds the views of activity_autograph_edit: the signed values list and the remark page.
 */
public final class ActivityAutographEditBinding implements ViewBinding {

  /**
   * Unlike the two child views, the root is private; outside code reaches it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final WebView tvTips;

  /**
   * Private, so instances come only from bind, after both children have been found.
   */
  private ActivityAutographEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent, @NonNull WebView tvTips) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutographEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutographEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_autograph_edit, parent, false);
    // addView is called on parent, so attachToParent set to true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutographEditBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block by break skips the constructor call; id keeps the ID whose lookup
    // returned null, and the code after the block turns it into a resource name.
    missingId: {
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      WebView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityAutographEditBinding((LinearLayout) rootView, llContent, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

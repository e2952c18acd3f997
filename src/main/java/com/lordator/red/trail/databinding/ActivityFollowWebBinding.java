/*
 * Wraps the follow-web layout so its WebView can be reached as a typed field. inflate builds the
 * layout and passes its root to bind. bind resolves web_follow under that root and throws a
 * NullPointerException naming the id if it is absent. Otherwise it casts the root to LinearLayout
 * and returns the binding.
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
 * Binding for activity_follow_web: one WebView with id web_follow; the head, error and loading views are included by id.
 */
public final class ActivityFollowWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView webFollow;

  public ActivityFollowWebBinding(@NonNull LinearLayout rootView, @NonNull WebView webFollow) {
    this.rootView = rootView;
    this.webFollow = webFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFollowWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFollowWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout root. When attachToParent is true,
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_follow_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFollowWebBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.web_follow;
      WebView webFollow = ViewBindings.findChildViewById(rootView, id);
      if (webFollow == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException.
      return new ActivityFollowWebBinding((LinearLayout) rootView, webFollow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

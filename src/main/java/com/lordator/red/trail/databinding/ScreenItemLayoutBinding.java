/*
 * Holds the LinearLayout root of the screen item layout and its four TextViews, each resolved once
 * by bind. inflate builds the tree and delegates to bind. bind checks tvContent, tvName, tvStatus
 * and tvType in that order and throws on the first one absent, so it never returns an instance
 * with a null view.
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

public final class ScreenItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvType;

  public ScreenItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
      @NonNull TextView tvName, @NonNull TextView tvStatus, @NonNull TextView tvType) {
    this.root = rootView;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScreenItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here, because attachToRoot is false. Attaching
    // is done separately so the returned View is always the item root. Passing attachToParent true
    // with no parent fails in addView.
    View root = inflater.inflate(R.layout.screen_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenItemLayoutBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path can name the exact view that was missing.
    int id;
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here after every child was
      // found.
      return new ScreenItemLayoutBinding((LinearLayout) rootView, tvContent, tvName, tvStatus,
          tvType);
    }
    // For example, if tvStatus is missing, the message ends in id/tvStatus, and tvType is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fg_home_web layout: a LinearLayout root with two images, a title, a SmartRefreshLayout
 * and a MyWebView. inflate creates the tree and passes its root to bind. bind resolves the five
 * children in a fixed order and either builds the holder or throws NullPointerException naming the
 * first missing ID.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.MyWebView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FgHomeWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSelectProject;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MyWebView web;

  /**
   * Stores references unchecked; bind is what ensures each one was found.
   */
  public FgHomeWebBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRight,
      @NonNull ImageView ivSelectProject, @NonNull SmartRefreshLayout refresh,
      @NonNull TextView tvTitle, @NonNull MyWebView web) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.ivSelectProject = ivSelectProject;
    this.refresh = refresh;
    this.tvTitle = tvTitle;
    this.web = web;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgHomeWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgHomeWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams to the inflater; with attachToParent true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fg_home_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgHomeWebBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so a break leaves the missing one here.
    int id;
    missingId: {
      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_select_project;
      ImageView ivSelectProject = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectProject == null) {
        break missingId;
      }

      id = R.id.refresh;
      // The view with this ID must be a SmartRefreshLayout or subclass, or this assignment throws
      // ClassCastException.
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web;
      MyWebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // Casts the root directly, so a layout whose root is not a LinearLayout fails here.
      return new FgHomeWebBinding((LinearLayout) rootView, ivRight, ivSelectProject, refresh,
          tvTitle, web);
    }
    // If, say, refresh is absent, the break happens with id set to R.id.refresh, and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

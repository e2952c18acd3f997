/*
 * Holds typed references to the views of the view_layout_chedit_text layout so callers reach each
 * child without repeated lookups. Both inflate overloads build the hierarchy from that layout
 * resource and pass its root to bind. bind looks up six required children by id and throws a
 * NullPointerException naming the first one absent. The root must be a LinearLayout, because it
 * fills both rootView and llBaseContent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewLayoutCheditTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  public ViewLayoutCheditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivPull, @NonNull LinearLayout llBaseContent,
      @NonNull LinearLayout llParent, @NonNull RecyclerView rvGroup, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit) {
    // Nothing is checked here, since @NonNull is only an annotation; bind is the path that makes
    // sure every reference is non-null before this runs.
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivPull = ivPull;
    this.llBaseContent = llBaseContent;
    this.llParent = llParent;
    this.rvGroup = rvGroup;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutCheditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutCheditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but attaching
    // is left to the next step; when attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.view_layout_chedit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutCheditTextBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first id not found.
    // For example, if et_content exists but iv_pull does not, the exception names iv_pull.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      // This is not a lookup; a root that is not a LinearLayout throws ClassCastException here,
      // but only after et_content and iv_pull were found.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      return new ViewLayoutCheditTextBinding((LinearLayout) rootView, etContent, ivPull,
          llBaseContent, llParent, rvGroup, tvTitle, tvUnit);
    }
    // getResourceName turns the numeric id into a package:id/name string, so the message names the
    // view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the children of the view_layout_nsn layout to typed, final fields so callers can reach
 * each view without their own lookups. Callers either inflate the layout, optionally attaching it
 * to a parent, or pass an already inflated root to bind. Both routes end in bind, which finds each
 * required child by id, wraps the included view in a ViewLayoutCommonWarnValueBinding, and hands
 * everything to the constructor. If any required id is absent, bind throws rather than returning a
 * partly filled binding.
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

public final class ViewLayoutNsnBinding implements ViewBinding {
  /**
   * Root of the inflated layout. getRoot returns it, and llBaseContent refers to this same view
   * object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etContent1;

  @NonNull
  public final EditText etContent2;

  /**
   * A nested binding made by ViewLayoutCommonWarnValueBinding.bind from the view with id include,
   * rather than the raw View.
   */
  @NonNull
  public final ViewLayoutCommonWarnValueBinding include;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llWarningContainer;

  @NonNull
  public final LinearLayout rlParent;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvXg;

  /**
   * Stores each reference as given. bind is the route that checks every view against the layout
   * before calling this.
   */
  public ViewLayoutNsnBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent1,
      @NonNull EditText etContent2, @NonNull ViewLayoutCommonWarnValueBinding include,
      @NonNull ImageView ivPull, @NonNull LinearLayout llBaseContent,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llWarningContainer, @NonNull LinearLayout rlParent,
      @NonNull RecyclerView rvGroup, @NonNull TextView tvChange, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit, @NonNull TextView tvXg) {
    this.rootView = rootView;
    this.etContent1 = etContent1;
    this.etContent2 = etContent2;
    this.include = include;
    this.ivPull = ivPull;
    this.llBaseContent = llBaseContent;
    this.llContent = llContent;
    this.llItem = llItem;
    this.llWarningContainer = llWarningContainer;
    this.rlParent = rlParent;
    this.rvGroup = rvGroup;
    this.tvChange = tvChange;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvXg = tvXg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and stays detached until the
   * caller adds it somewhere.
   */
  @NonNull
  public static ViewLayoutNsnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutNsnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the inflater uses the parent's layout
    // params, while the root is attached only when the caller asks.
    View root = inflater.inflate(R.layout.view_layout_nsn, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutNsnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in this fixed order. If both iv_pull and tv_title are missing, for
      // example, only iv_pull is named in the exception.
      id = R.id.et_content1;
      EditText etContent1 = ViewBindings.findChildViewById(rootView, id);
      if (etContent1 == null) {
        break missingId;
      }

      id = R.id.et_content2;
      EditText etContent2 = ViewBindings.findChildViewById(rootView, id);
      if (etContent2 == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found, so any failure while binding it
      // surfaces before the ids below are checked.
      ViewLayoutCommonWarnValueBinding binding_include = ViewLayoutCommonWarnValueBinding.bind(include);

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      // The root itself serves as llBaseContent, so no lookup is made. A root that is not a
      // LinearLayout fails here with a ClassCastException.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.llWarningContainer;
      LinearLayout llWarningContainer = ViewBindings.findChildViewById(rootView, id);
      if (llWarningContainer == null) {
        break missingId;
      }

      id = R.id.rl_parent;
      LinearLayout rlParent = ViewBindings.findChildViewById(rootView, id);
      if (rlParent == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_change;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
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

      id = R.id.tv_xg;
      TextView tvXg = ViewBindings.findChildViewById(rootView, id);
      if (tvXg == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so none of these arguments is null.
      return new ViewLayoutNsnBinding((LinearLayout) rootView, etContent1, etContent2,
          binding_include, ivPull, llBaseContent, llContent, llItem, llWarningContainer, rlParent,
          rvGroup, tvChange, tvTitle, tvUnit, tvXg);
    }
    // id still holds the last id assigned before the break, which is the one whose lookup returned
    // null. Its full resource name tells the reader which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

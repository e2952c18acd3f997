/*
 * Binds a layout that combines a title and value row, a TagFlowLayout section and a nested
 * RecyclerView under a LinearLayout root. inflate creates the tree from
 * R.layout.layout_relation_badness and passes the root to bind. bind resolves eight children by ID
 * in a fixed order and stores them in final fields. A missing child ends binding with a
 * NullPointerException naming it, so bind never returns a partly filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class LayoutRelationBadnessBinding implements ViewBinding {
  /**
   * Cast from the View given to bind, so the layout's root element must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final ImageView ivFlowArrow;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llFlowLayout;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * Assigns nine references as passed, the root included; none of them is checked here.
   */
  public LayoutRelationBadnessBinding(@NonNull LinearLayout rootView,
      @NonNull TagFlowLayout flowLayout, @NonNull ImageView ivFlowArrow, @NonNull ImageView ivPull,
      @NonNull LinearLayout llFlowLayout, @NonNull LinearLayout llItem,
      @NonNull RecyclerView rvGroup, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.ivFlowArrow = ivFlowArrow;
    this.ivPull = ivPull;
    this.llFlowLayout = llFlowLayout;
    this.llItem = llItem;
    this.rvGroup = rvGroup;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRelationBadnessBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: the root gets no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRelationBadnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than parent. The
    // optional addView below does the attaching and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_relation_badness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRelationBadnessBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The IDs mix naming styles (flowLayout, iv_pull, ll_item, rv_group), so each must match the
    // XML exactly. id always holds the last ID tried: if rv_group is missing, the message names
    // rv_group, and tvTitle and tvValue are never looked up.
    missingId: {
      id = R.id.flowLayout;
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ivFlowArrow;
      ImageView ivFlowArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFlowArrow == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.llFlowLayout;
      LinearLayout llFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (llFlowLayout == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new LayoutRelationBadnessBinding((LinearLayout) rootView, flowLayout, ivFlowArrow,
          ivPull, llFlowLayout, llItem, rvGroup, tvTitle, tvValue);
    }
    // Built from the ID left in id by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ratio layout. inflate builds the layout and passes its root to bind, which finds six
 * children by id, takes the root itself as llBaseContent, and hands them all to the constructor. A
 * missing child stops binding with a NullPointerException naming that id, so no partly filled
 * binding is returned.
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

public final class ViewLayoutRatioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A descendant found under the id root, not the inflated outer view; that view is rootView.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final EditText etRatio;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter named root fills rootContainer. Four parameters are LinearLayout, so a swap
   * between them compiles but misplaces views; bind passes its looked-up rootContainer in this
   * sixth slot.
   */
  public ViewLayoutRatioBinding(@NonNull LinearLayout rootView, @NonNull EditText etRatio,
      @NonNull ImageView ivPull, @NonNull LinearLayout llBaseContent,
      @NonNull LinearLayout llItem, @NonNull LinearLayout root,
      @NonNull RecyclerView rvGroup, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rootContainer = root;
    this.etRatio = etRatio;
    this.ivPull = ivPull;
    this.llBaseContent = llBaseContent;
    this.llItem = llItem;
    this.rvGroup = rvGroup;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and the root is attached by hand, so bind
    // receives this layout's own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_layout_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutRatioBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.et_ratio;
      EditText etRatio = ViewBindings.findChildViewById(rootView, id);
      if (etRatio == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      // Cast, not lookup: a root that is not a LinearLayout fails here with ClassCastException,
      // after et_ratio and iv_pull were found.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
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

      return new ViewLayoutRatioBinding((LinearLayout) rootView, etRatio, ivPull, llBaseContent,
          llItem, rootContainer, rvGroup, tvTitle);
    }
    // id is the last one assigned before the break; for example, it is R.id.ll_item when et_ratio
    // and iv_pull exist but ll_item does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

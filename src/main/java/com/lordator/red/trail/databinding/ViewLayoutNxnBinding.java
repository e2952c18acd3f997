/*
 * Binds the children of the view_layout_nxn layout to typed, final fields. Both inflate overloads
 * lead to bind, which finds each required child by id in a fixed order and then builds the binding
 * in one constructor call. Unlike the similar nsn binding, rlParent here is a RelativeLayout,
 * there is an extra llContent2, and there is no nested binding. A layout missing any required id
 * makes bind throw, naming the first id found missing.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewLayoutNxnBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. llBaseContent refers to the same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etContent1;

  @NonNull
  public final EditText etContent2;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llContent2;

  /**
   * Typed as RelativeLayout, so the layout's rl_parent must be a RelativeLayout or one of its
   * subclasses.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvXg;

  /**
   * Assigns the references unchecked. Use bind or inflate to get a binding whose views were
   * confirmed present.
   */
  public ViewLayoutNxnBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent1,
      @NonNull EditText etContent2, @NonNull ImageView ivPull, @NonNull LinearLayout llBaseContent,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llContent2,
      @NonNull RelativeLayout rlParent, @NonNull RecyclerView rvGroup, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit, @NonNull TextView tvXg) {
    this.rootView = rootView;
    this.etContent1 = etContent1;
    this.etContent2 = etContent2;
    this.ivPull = ivPull;
    this.llBaseContent = llBaseContent;
    this.llContent = llContent;
    this.llContent2 = llContent2;
    this.rlParent = rlParent;
    this.rvGroup = rvGroup;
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
   * Leaves the root detached and without parent layout params. The caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static ViewLayoutNxnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutNxnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so its layout params apply. Attachment is done separately below,
    // and only when requested.
    View root = inflater.inflate(R.layout.view_layout_nxn, parent, false);
    // A true attachToParent with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutNxnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in this order. The first lookup that returns null decides which id the exception
      // reports, even if later ids are also missing.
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

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      // Uses the root as llBaseContent without any lookup. A non-LinearLayout root throws
      // ClassCastException here.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_content2;
      LinearLayout llContent2 = ViewBindings.findChildViewById(rootView, id);
      if (llContent2 == null) {
        break missingId;
      }

      id = R.id.rl_parent;
      // findChildViewById returns the found view as the declared type, so a view of another type
      // under rl_parent fails with a ClassCastException rather than the missing-view exception.
      RelativeLayout rlParent = ViewBindings.findChildViewById(rootView, id);
      if (rlParent == null) {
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

      id = R.id.tv_xg;
      TextView tvXg = ViewBindings.findChildViewById(rootView, id);
      if (tvXg == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeeded.
      return new ViewLayoutNxnBinding((LinearLayout) rootView, etContent1, etContent2, ivPull,
          llBaseContent, llContent, llContent2, rlParent, rvGroup, tvTitle, tvUnit, tvXg);
    }
    // Resolves the id left from the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

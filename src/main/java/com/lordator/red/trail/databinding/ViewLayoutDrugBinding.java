/*
 * Holds typed references to the views of the view_layout_drug layout. These are two
 * AutoCompleteTextViews, an ImageView, nested LinearLayouts, a RelativeLayout, a RecyclerView and
 * three TextViews, under a LinearLayout root. Both inflate overloads inflate that resource and
 * hand the root to bind. bind finds each of ten children by id in a fixed order and reuses the
 * root as llBaseContent. On the first id it cannot find, it throws a NullPointerException carrying
 * that id's resource name.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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

public final class ViewLayoutDrugBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView etContent1;

  @NonNull
  public final AutoCompleteTextView etContent2;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llItem;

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

  public ViewLayoutDrugBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView etContent1, @NonNull AutoCompleteTextView etContent2,
      @NonNull ImageView ivPull, @NonNull LinearLayout llBaseContent,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llItem,
      @NonNull RelativeLayout rlParent, @NonNull RecyclerView rvGroup, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit, @NonNull TextView tvXg) {
    // Twelve references are stored as given, with no null checks, so a binding built directly
    // through this constructor has no guarantee that its views are present.
    this.rootView = rootView;
    this.etContent1 = etContent1;
    this.etContent2 = etContent2;
    this.ivPull = ivPull;
    this.llBaseContent = llBaseContent;
    this.llContent = llContent;
    this.llItem = llItem;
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

  @NonNull
  public static ViewLayoutDrugBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot create LayoutParams for the root, so its layout_
    // attributes wait for whatever container it is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutDrugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters, and addView below does the attach;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.view_layout_drug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutDrugBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves it naming the missing view. For
    // example, if et_content1 is found but et_content2 is not, the exception names et_content2 and
    // nothing after it is looked up.
    missingId: {
      id = R.id.et_content1;
      // The found view is cast to AutoCompleteTextView at this assignment, so a view with this id
      // of another type throws ClassCastException rather than failing the null check.
      AutoCompleteTextView etContent1 = ViewBindings.findChildViewById(rootView, id);
      if (etContent1 == null) {
        break missingId;
      }

      id = R.id.et_content2;
      AutoCompleteTextView etContent2 = ViewBindings.findChildViewById(rootView, id);
      if (etContent2 == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up; a root that is not a LinearLayout
      // throws ClassCastException here, after the first three lookups passed.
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

      id = R.id.rl_parent;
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

      return new ViewLayoutDrugBinding((LinearLayout) rootView, etContent1, etContent2, ivPull,
          llBaseContent, llContent, llItem, rlParent, rvGroup, tvTitle, tvUnit, tvXg);
    }
    // getResourceName maps the numeric id to a package:id/name string, so the exception text
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

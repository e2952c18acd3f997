/*
 * Holds typed references to the RelativeLayout root of the layout_check_tool resource and to
 * fourteen views under it, so callers use fields instead of looking up ids. Either inflate
 * overload builds the view tree and passes it to bind. bind looks up each id in a fixed order and
 * builds the binding only once every view is found. If a layout lacks any of these ids, bind
 * throws, so no field of a returned binding is null.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.MaxHeightRecyclerView;

/**
 * Every field is final and is set once in the constructor, so the set of views a binding refers to
 * cannot change after it is created.
 */
public final class LayoutCheckToolBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. bind casts the view it receives to RelativeLayout, so a
   * layout whose root is another type fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView igClose;

  @NonNull
  public final ImageView ivCheckAll;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llCheckAll;

  @NonNull
  public final LinearLayout llSearch;

  /**
   * The view found at rec_tool must be a MaxHeightRecyclerView or a subclass of it. Otherwise, the
   * typed assignment in bind fails with ClassCastException instead of reporting the view as
   * missing.
   */
  @NonNull
  public final MaxHeightRecyclerView recTool;

  @NonNull
  public final LinearLayout rlEmptyTool;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the arguments as given, without checking them. Only bind guarantees that none is null,
   * so a direct caller must supply all fifteen views.
   */
  public LayoutCheckToolBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull EditText etSearch, @NonNull ImageView igClose, @NonNull ImageView ivCheckAll,
      @NonNull LinearLayout llBottomContainer, @NonNull LinearLayout llCheckAll,
      @NonNull LinearLayout llSearch, @NonNull MaxHeightRecyclerView recTool,
      @NonNull LinearLayout rlEmptyTool, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvCount, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etSearch = etSearch;
    this.igClose = igClose;
    this.ivCheckAll = ivCheckAll;
    this.llBottomContainer = llBottomContainer;
    this.llCheckAll = llCheckAll;
    this.llSearch = llSearch;
    this.recTool = recTool;
    this.rlEmptyTool = rlEmptyTool;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvCount = tvCount;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static LayoutCheckToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root and not the
    // parent. When a parent is given, it only supplies layout params, and the addView call below
    // does the attaching.
    View root = inflater.inflate(R.layout.layout_check_tool, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in a fixed order, so when several ids are missing the exception names the
    // first one checked. For example, if both et_search and tv_title are absent, the message names
    // et_search.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ig_close;
      ImageView igClose = ViewBindings.findChildViewById(rootView, id);
      if (igClose == null) {
        break missingId;
      }

      id = R.id.ivCheckAll;
      ImageView ivCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAll == null) {
        break missingId;
      }

      id = R.id.llBottomContainer;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.llCheckAll;
      LinearLayout llCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (llCheckAll == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rec_tool;
      MaxHeightRecyclerView recTool = ViewBindings.findChildViewById(rootView, id);
      if (recTool == null) {
        break missingId;
      }

      id = R.id.rl_empty_tool;
      LinearLayout rlEmptyTool = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyTool == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast of the root runs here, after
      // every id check.
      return new LayoutCheckToolBinding((RelativeLayout) rootView, btnConfirm, etSearch, igClose,
          ivCheckAll, llBottomContainer, llCheckAll, llSearch, recTool, rlEmptyTool, tvCancel,
          tvConfirm, tvCount, tvEmpty, tvTitle);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. For
    // example, the name ends in id/btn_confirm when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

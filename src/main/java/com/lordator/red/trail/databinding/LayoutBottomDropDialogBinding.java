/*
 * Gives typed references to the views of the layout_bottom_drop_dialog layout, so callers can
 * reach them without doing their own lookups. Both inflate overloads build the view tree and pass
 * it to bind. bind finds nine required children by ID under a RelativeLayout root and hands them
 * to the constructor. bind can also be called on a tree inflated elsewhere. Every field is final
 * and set once, so a view swapped into the tree after binding is not reflected here.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class LayoutBottomDropDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlEmptyTool;

  @NonNull
  public final Button tvBtnConfirm;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the views exactly as given, with no checks. bind only reaches this call after every
   * lookup has returned a non-null view.
   */
  public LayoutBottomDropDialogBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llBottomContainer, @NonNull MaxHeightRecyclerView recyclerView,
      @NonNull LinearLayout rlEmptyTool, @NonNull Button tvBtnConfirm, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvEmpty, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llBottomContainer = llBottomContainer;
    this.recyclerView = recyclerView;
    this.rlEmptyTool = rlEmptyTool;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout; this is the same object that bind cast
   * from its argument.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutBottomDropDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomDropDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand below. The parent is used only to generate
    // layout params for the root, and the inflater returns the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_bottom_drop_dialog, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first one that is missing. A layout
   * variant that lacks any of the nine views cannot be bound.
   */
  @NonNull
  public static LayoutBottomDropDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor and goes to the error path with id
    // still holding the failed ID. For example, if tv_empty is absent, id ends as R.id.tv_empty
    // and tv_title is never looked up.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llBottomContainer;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The resource is named rl_empty_tool but the lookup is typed as LinearLayout. The element
      // with that ID must be a LinearLayout or a subclass, or the implicit cast throws
      // ClassCastException.
      id = R.id.rl_empty_tool;
      LinearLayout rlEmptyTool = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyTool == null) {
        break missingId;
      }

      id = R.id.tvBtnConfirm;
      Button tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirm == null) {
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

      // The layout's root element must be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new LayoutBottomDropDialogBinding((RelativeLayout) rootView, ivClose, llBottomContainer,
          recyclerView, rlEmptyTool, tvBtnConfirm, tvCancel, tvConfirm, tvEmpty, tvTitle);
    }
    // Turns the numeric ID into its full package:type/entry resource name, so the exception
    // message names the missing view, e.g. ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

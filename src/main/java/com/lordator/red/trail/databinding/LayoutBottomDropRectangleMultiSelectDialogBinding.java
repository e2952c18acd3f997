/*
 * Gives typed references to the views of the layout_bottom_drop_rectangle_multi_select_dialog
 * layout. Both inflate overloads create the view tree and pass it to bind. bind requires seven
 * children under a RelativeLayout root and builds the binding only when every one of them is
 * found. Unlike the plain bottom drop dialog binding, this one has a reset text view and no bottom
 * container, cancel view or confirm button.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class LayoutBottomDropRectangleMultiSelectDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final MaxHeightRecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlEmptyTool;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns each view once; the fields are final, so a binding cannot be pointed at a different
   * tree.
   */
  public LayoutBottomDropRectangleMultiSelectDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull MaxHeightRecyclerView recyclerView,
      @NonNull LinearLayout rlEmptyTool, @NonNull TextView tvConfirm, @NonNull TextView tvEmpty,
      @NonNull TextView tvReset, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.rlEmptyTool = rlEmptyTool;
    this.tvConfirm = tvConfirm;
    this.tvEmpty = tvEmpty;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching, so the root's layout
   * params are left for the caller to set.
   */
  @NonNull
  public static LayoutBottomDropRectangleMultiSelectDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomDropRectangleMultiSelectDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when the caller asks to attach. Attaching happens by hand so
    // that bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_bottom_drop_rectangle_multi_select_dialog, parent, false);
    // parent is nullable in the signature, but passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in declaration order, keeping the current ID in id so the failure
   * path can report it.
   */
  @NonNull
  public static LayoutBottomDropRectangleMultiSelectDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out to the code after this block. The constructor call is reached
    // only when all seven views exist.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      MaxHeightRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The lookup result is typed as LinearLayout, so the element with ID rl_empty_tool must be a
      // LinearLayout or a subclass, or a ClassCastException is thrown.
      id = R.id.rl_empty_tool;
      LinearLayout rlEmptyTool = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyTool == null) {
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

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root passed in must itself be a RelativeLayout, or this cast fails.
      return new LayoutBottomDropRectangleMultiSelectDialogBinding((RelativeLayout) rootView,
          ivClose, recyclerView, rlEmptyTool, tvConfirm, tvEmpty, tvReset, tvTitle);
    }
    // Reports the first missing view by resource name. For example, a layout without tvReset
    // yields a message ending in id/tvReset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

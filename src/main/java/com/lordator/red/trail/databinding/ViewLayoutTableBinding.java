/*
 * Binds view_layout_table, a root LinearLayout with a title, an item container, a RecyclerView and
 * an add row with its label, to typed fields. Either inflate overload builds the tree and hands it
 * to bind. bind checks the four child layouts and views in a fixed order, then the title, and
 * throws on the first missing one. llBaseContent is the root itself, so it and rootView are the
 * same object.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewLayoutTableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RecyclerView rcTable;

  @NonNull
  public final LinearLayout rlAdd;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvTitle;

  public ViewLayoutTableBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBaseContent, @NonNull LinearLayout llItem,
      @NonNull RecyclerView rcTable, @NonNull LinearLayout rlAdd, @NonNull TextView tvAdd,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBaseContent = llBaseContent;
    this.llItem = llItem;
    this.rcTable = rcTable;
    this.rlAdd = rlAdd;
    this.tvAdd = tvAdd;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only lets layout parameters be created for it. Attaching is done by the
    // addView call below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_layout_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutTableBinding bind(@NonNull View rootView) {
    // The ID is stored before each lookup so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The root is cast instead of looked up, and a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_item;
      // Checks stop at the first null, so if ll_item and rc_table were both missing, the exception
      // would name ll_item.
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.rc_table;
      RecyclerView rcTable = ViewBindings.findChildViewById(rootView, id);
      if (rcTable == null) {
        break missingId;
      }

      id = R.id.rl_add;
      LinearLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
      if (rlAdd == null) {
        break missingId;
      }

      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five child lookups succeeded.
      return new ViewLayoutTableBinding((LinearLayout) rootView, llBaseContent, llItem, rcTable,
          rlAdd, tvAdd, tvTitle);
    }
    // Only a break reaches this line, so id is the ID of the failed lookup and is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

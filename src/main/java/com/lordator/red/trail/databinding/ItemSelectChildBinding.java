/*
 * Holds the views of the item_select_child layout, whose root is a ProjectSwipeLayout. Under it
 * sit a content LinearLayout, a RecyclerView and three TextViews. inflate builds the tree and
 * forwards its root to bind; bind can also wrap an already inflated view. bind resolves the five
 * children in a fixed order and stops at the first absent one. The holder therefore exists only
 * when every child is present.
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
import com.lordator.red.trail.ui.main.widget.ProjectSwipeLayout;

public final class ItemSelectChildBinding implements ViewBinding {
  @NonNull
  public final ProjectSwipeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView logoList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView topText;

  @NonNull
  public final TextView topFlagText;

  /**
   * Parameters keep the layout's id-based names but are stored under other field names.
   * itemContent goes into contentLayout, recLogo into logoList, tvTitle into titleText, tvTop into
   * topText and tvTopFlag into topFlagText.
   */
  public ItemSelectChildBinding(@NonNull ProjectSwipeLayout rootView,
      @NonNull LinearLayout itemContent, @NonNull RecyclerView recLogo, @NonNull TextView tvTitle,
      @NonNull TextView tvTop, @NonNull TextView tvTopFlag) {
    this.rootView = rootView;
    this.contentLayout = itemContent;
    this.logoList = recLogo;
    this.titleText = tvTitle;
    this.topText = tvTop;
    this.topFlagText = tvTopFlag;
  }

  @Override
  @NonNull
  public ProjectSwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, not parent, while parent still shapes
    // its layout params. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectChildBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookup order sets the error reported. For example, if rec_logo and tv_top are both
    // absent, the loop breaks at rec_logo and the message names only that id.
    missingId: {
      id = R.id.item_content;
      LinearLayout itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.rec_logo;
      RecyclerView recLogo = ViewBindings.findChildViewById(rootView, id);
      if (recLogo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_top_flag;
      TextView tvTopFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvTopFlag == null) {
        break missingId;
      }

      // The root must really be a ProjectSwipeLayout; a layout with a different root type throws
      // ClassCastException here.
      return new ItemSelectChildBinding((ProjectSwipeLayout) rootView, itemContent, recLogo,
          tvTitle, tvTop, tvTopFlag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

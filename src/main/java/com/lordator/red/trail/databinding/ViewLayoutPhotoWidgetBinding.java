/*
 * Holds typed references to the root LinearLayout of the view_layout_photo_widget layout and to
 * four views looked up beneath it. inflate hands the new tree to bind, which either builds the
 * holder or throws with the first id it could not find. The root is stored twice, as rootView and
 * as llBaseContent, so both fields refer to the same object.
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

public final class ViewLayoutPhotoWidgetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not looked up by id: bind sets this to the root view itself.
   */
  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final RecyclerView photoRecycler;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvTitle;

  /**
   * The mPhotoRecycler parameter is stored in the photoRecycler field, while bind looks it up
   * under R.id.mPhotoRecycler.
   */
  public ViewLayoutPhotoWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBaseContent, @NonNull LinearLayout llItem,
      @NonNull RecyclerView mPhotoRecycler, @NonNull RecyclerView rvGroup,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBaseContent = llBaseContent;
    this.llItem = llItem;
    this.photoRecycler = mPhotoRecycler;
    this.rvGroup = rvGroup;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutPhotoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutPhotoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached. The add below happens only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_layout_photo_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutPhotoWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-id check can report anything.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      // Lookup order decides which id is reported. If both ll_item and mPhotoRecycler are absent,
      // only ll_item is named, because the first break ends the block.
      id = R.id.mPhotoRecycler;
      RecyclerView mPhotoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mPhotoRecycler == null) {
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

      return new ViewLayoutPhotoWidgetBinding((LinearLayout) rootView, llBaseContent, llItem,
          mPhotoRecycler, rvGroup, tvTitle);
    }
    // Reached only through a break, so id is the lookup that returned null. The exception message
    // ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

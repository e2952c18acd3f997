/*
 * Binds view_layout_video_widget, a root LinearLayout with an item container, two RecyclerViews
 * and a title, to typed fields. inflate builds the tree and passes it to bind. bind checks
 * ll_item, mVideoRecycler, rv_group and tv_title in that order and builds the binding only when
 * all four exist. llBaseContent and rootView are the same root object.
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

public final class ViewLayoutVideoWidgetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llItem;

  /**
   * One of two separate lists. Each is looked up by its own ID, so they never share a view.
   */
  @NonNull
  public final RecyclerView mVideoRecycler;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvTitle;

  public ViewLayoutVideoWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBaseContent, @NonNull LinearLayout llItem,
      @NonNull RecyclerView mVideoRecycler, @NonNull RecyclerView rvGroup,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBaseContent = llBaseContent;
    this.llItem = llItem;
    this.mVideoRecycler = mVideoRecycler;
    this.rvGroup = rvGroup;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutVideoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutVideoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, and attaching happens below with addView, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_layout_video_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutVideoWidgetBinding bind(@NonNull View rootView) {
    // The ID is stored before each lookup so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // The root is cast rather than looked up, so a non-LinearLayout root throws
      // ClassCastException before any child check.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      // A missing mVideoRecycler is reported before rv_group is checked, so if both lists are
      // absent the message names mVideoRecycler.
      id = R.id.mVideoRecycler;
      RecyclerView mVideoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mVideoRecycler == null) {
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

      // Reached only when all four lookups returned a view.
      return new ViewLayoutVideoWidgetBinding((LinearLayout) rootView, llBaseContent, llItem,
          mVideoRecycler, rvGroup, tvTitle);
    }
    // Only a break reaches this line, and id still holds the failed ID, which is turned into its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

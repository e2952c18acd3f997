/*
 * Binds view_layout_text_view, a root LinearLayout holding an item container and a title label, to
 * typed fields. inflate builds the tree and passes it to bind, which looks up ll_item and tv_title
 * in that order and throws on the first one missing. llBaseContent and rootView are the same root
 * object.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewLayoutTextViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBaseContent;

  /**
   * Typed RelativeLayout in this binding, so the view under ll_item in this layout must be a
   * RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout llItem;

  @NonNull
  public final TextView tvTitle;

  public ViewLayoutTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBaseContent, @NonNull RelativeLayout llItem,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBaseContent = llBaseContent;
    this.llItem = llItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is passed only for layout parameters. When attachToParent is true, addView below
    // needs that parent to be non-null.
    View root = inflater.inflate(R.layout.view_layout_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutTextViewBinding bind(@NonNull View rootView) {
    // The ID is stored before each lookup so a missing view can be reported by its resource name.
    int id;
    missingId: {
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_item;
      // The generic lookup casts at this assignment, so a non-RelativeLayout under ll_item throws
      // ClassCastException instead of taking the null branch.
      RelativeLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewLayoutTextViewBinding((LinearLayout) rootView, llBaseContent, llItem, tvTitle);
    }
    // id names whichever lookup broke out of the block, for example ll_item if both children were
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

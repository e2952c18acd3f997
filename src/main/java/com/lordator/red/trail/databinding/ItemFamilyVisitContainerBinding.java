/*
 * Binds the item_family_visit_container layout: a header with arrow and left images, name, time
 * and child-count texts, and a RecyclerView for nested entries. inflate creates the layout and
 * hands its root to bind. bind resolves seven ids in order and builds the holder only when all are
 * found; otherwise it throws, naming the first absent id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemFamilyVisitContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Only located here; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView childrenList;

  @NonNull
  public final TextView childCountText;

  @NonNull
  public final TextView visitNameText;

  @NonNull
  public final TextView visitTimeText;

  /**
   * Keeps each reference as passed, with no checks; callers other than bind must supply views that
   * really belong to this layout.
   */
  public ItemFamilyVisitContainerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivLeft,
      @NonNull LinearLayout llHeader, @NonNull RecyclerView rvChildren,
      @NonNull TextView tvChildCount, @NonNull TextView tvVisitName,
      @NonNull TextView tvVisitTime) {
    this.root = rootView;
    this.arrowImage = ivArrow;
    this.leftImage = ivLeft;
    this.headerLayout = llHeader;
    this.childrenList = rvChildren;
    this.childCountText = tvChildCount;
    this.visitNameText = tvVisitName;
    this.visitTimeText = tvVisitTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFamilyVisitContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFamilyVisitContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters during inflation; attaching happens
    // through addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_family_visit_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFamilyVisitContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Leaving this block by break means the lookup that set id returned null; falling through to
    // return means every view was found.
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.rv_children;
      // The generic lookup casts to RecyclerView at this assignment, so a different view class
      // under rv_children throws ClassCastException rather than breaking.
      RecyclerView childrenList = ViewBindings.findChildViewById(rootView, id);
      if (childrenList == null) {
        break missingId;
      }

      id = R.id.tv_child_count;
      TextView childCountText = ViewBindings.findChildViewById(rootView, id);
      if (childCountText == null) {
        break missingId;
      }

      id = R.id.tv_visit_name;
      TextView visitNameText = ViewBindings.findChildViewById(rootView, id);
      if (visitNameText == null) {
        break missingId;
      }

      id = R.id.tv_visit_time;
      TextView visitTimeText = ViewBindings.findChildViewById(rootView, id);
      if (visitTimeText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemFamilyVisitContainerBinding((LinearLayout) rootView, arrowImage, leftImage,
          headerLayout, childrenList, childCountText, visitNameText, visitTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the integer id into its full resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

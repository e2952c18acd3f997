/*
 * Binds the layout_drown_text_view resource, whose root is a LinearLayout, to ten typed view
 * fields. inflate creates the tree and bind fills the fields. bind looks up nine ids below the
 * root in a fixed order and throws a NullPointerException naming the first one that is absent.
 * llBaseContent is filled differently from the other fields: bind does no lookup for it and
 * assigns the root itself. As a result, llBaseContent and rootView refer to the same object.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class LayoutDrownTextViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etContent1;

  @NonNull
  public final ImageView ivPull;

  /**
   * This field holds the root, not a child, so changes made through it, such as padding or
   * visibility, apply to the whole layout returned by getRoot.
   */
  @NonNull
  public final LinearLayout llBaseContent;

  /**
   * 内容
   */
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

  /**
   * Declared as a plain View, so any view class at view_line passes the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Stores each argument as given. Nothing here enforces that llBaseContent is the same view as
   * rootView; that pairing holds only for bindings built by bind.
   */
  public LayoutDrownTextViewBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent1,
      @NonNull ImageView ivPull, @NonNull LinearLayout llBaseContent,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llItem,
      @NonNull RelativeLayout rlParent, @NonNull RecyclerView rvGroup, @NonNull TextView tvTitle,
      @NonNull TextView tvUnit, @NonNull View viewLine) {
    this.rootView = rootView;
    this.etContent1 = etContent1;
    this.ivPull = ivPull;
    this.llBaseContent = llBaseContent;
    this.llContent = llContent;
    this.llItem = llItem;
    this.rlParent = rlParent;
    this.rvGroup = rvGroup;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrownTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrownTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root, which bind needs. With
    // it true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.layout_drown_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root whether or not it was just added to a parent.
    return bind(root);
  }

  @NonNull
  public static LayoutDrownTextViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookup order decides the message. If both ll_content and view_line are missing, the
    // exception names ll_content.
    missingId: {
      id = R.id.et_content1;
      EditText etContent1 = ViewBindings.findChildViewById(rootView, id);
      if (etContent1 == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      // No lookup is made for this field; the root is cast and used as it is. A root that is not a
      // LinearLayout fails here with ClassCastException, but only after et_content1 and iv_pull
      // are found. If either of those is missing, the NullPointerException comes first.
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

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as llBaseContent. The second cast cannot fail,
      // because the same object already passed the cast above.
      return new LayoutDrownTextViewBinding((LinearLayout) rootView, etContent1, ivPull,
          llBaseContent, llContent, llItem, rlParent, rvGroup, tvTitle, tvUnit, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

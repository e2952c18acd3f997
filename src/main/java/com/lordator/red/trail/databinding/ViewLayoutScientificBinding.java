/*
 * Wraps the view_layout_scientific layout so callers get typed references to its three text
 * inputs, pull icon, list, labels and divider without repeated lookups. Both inflate overloads
 * build the view tree and pass it to bind. bind resolves each required child in a fixed order and
 * then either builds the binding or throws, naming the first ID it could not find. Fields are
 * final and set once, so a binding keeps the same views for its life. llBaseContent is the same
 * object as rootView, cast to LinearLayout.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewLayoutScientificBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etContent1;

  @NonNull
  public final EditText etContent2;

  @NonNull
  public final EditText etOtherUnit;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llOtherContainer;

  @NonNull
  public final LinearLayout rlParent;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvXg;

  @NonNull
  public final View vLine;

  /**
   * Does no checking of its own, so any caller other than bind must pass views taken from the same
   * tree for getRoot and the child fields to agree.
   */
  public ViewLayoutScientificBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent1,
      @NonNull EditText etContent2, @NonNull EditText etOtherUnit, @NonNull ImageView ivPull,
      @NonNull LinearLayout llBaseContent, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llOtherContainer, @NonNull LinearLayout rlParent,
      @NonNull RecyclerView rvGroup, @NonNull TextView tvTitle, @NonNull TextView tvUnit,
      @NonNull TextView tvXg, @NonNull View vLine) {
    this.rootView = rootView;
    this.etContent1 = etContent1;
    this.etContent2 = etContent2;
    this.etOtherUnit = etOtherUnit;
    this.ivPull = ivPull;
    this.llBaseContent = llBaseContent;
    this.llItem = llItem;
    this.llOtherContainer = llOtherContainer;
    this.rlParent = rlParent;
    this.rvGroup = rvGroup;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvXg = tvXg;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root view that the caller adds to a container itself when inflate ran without
    // attaching.
    return rootView;
  }

  @NonNull
  public static ViewLayoutScientificBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the layout file are not applied by the
    // inflater, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutScientificBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters are made for it. false is always given
    // here because attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.view_layout_scientific, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutScientificBinding bind(@NonNull View rootView) {
    // The ID is stored before each lookup so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Lookups stop at the first null, so order decides the message: if tv_title and tv_unit were
      // both absent, only tv_title would be named. A view of the wrong class under an ID throws
      // ClassCastException at the assignment instead.
      id = R.id.et_content1;
      EditText etContent1 = ViewBindings.findChildViewById(rootView, id);
      if (etContent1 == null) {
        break missingId;
      }

      id = R.id.et_content2;
      EditText etContent2 = ViewBindings.findChildViewById(rootView, id);
      if (etContent2 == null) {
        break missingId;
      }

      id = R.id.etOtherUnit;
      EditText etOtherUnit = ViewBindings.findChildViewById(rootView, id);
      if (etOtherUnit == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      // Not looked up: the root itself fills this field, and the cast throws ClassCastException if
      // the view passed in is not a LinearLayout.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.llOtherContainer;
      LinearLayout llOtherContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOtherContainer == null) {
        break missingId;
      }

      id = R.id.rl_parent;
      LinearLayout rlParent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tv_xg;
      TextView tvXg = ViewBindings.findChildViewById(rootView, id);
      if (tvXg == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view.
      return new ViewLayoutScientificBinding((LinearLayout) rootView, etContent1, etContent2,
          etOtherUnit, ivPull, llBaseContent, llItem, llOtherContainer, rlParent, rvGroup, tvTitle,
          tvUnit, tvXg, vLine);
    }
    // Reached only by a break, so id still holds the ID whose lookup failed, and getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

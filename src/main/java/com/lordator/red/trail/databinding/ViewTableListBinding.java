/*
 * Gives typed access to the view_table_list layout: a title, an invalid-state label, a more icon,
 * a TagFlowLayout, a RecyclerView and a RelativeLayout content container. inflate builds the
 * hierarchy and delegates to bind, which checks that all six child views exist before constructing
 * the binding. A missing view aborts with a NullPointerException naming its resource. Callers set
 * adapters, text and listeners on the fields; this class only locates the views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ViewTableListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TagFlowLayout llStatus;

  @NonNull
  public final RecyclerView rcChild;

  @NonNull
  public final RelativeLayout rlTableContent;

  @NonNull
  public final TextView tvInvalid;

  @NonNull
  public final TextView tvTitle;

  /**
   * Assigns the views unchecked, so only bind guarantees they belong to the same inflated layout.
   */
  public ViewTableListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMore,
      @NonNull TagFlowLayout llStatus, @NonNull RecyclerView rcChild,
      @NonNull RelativeLayout rlTableContent, @NonNull TextView tvInvalid,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.llStatus = llStatus;
    this.rcChild = rcChild;
    this.rlTableContent = rlTableContent;
    this.tvInvalid = tvInvalid;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTableListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_width and layout_height from XML are dropped, so the
    // caller's container decides its size when the view is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the optional addView keeps the same outcome while
    // letting bind run on the detached root either way.
    View root = inflater.inflate(R.layout.view_table_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTableListBinding bind(@NonNull View rootView) {
    int id;
    // The first absent ID breaks out with id still holding it. For example, if rc_child is
    // missing, iv_more and ll_status were found, id equals R.id.rc_child, and control jumps past
    // the return to build the error.
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_status;
      TagFlowLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.rc_child;
      RecyclerView rcChild = ViewBindings.findChildViewById(rootView, id);
      if (rcChild == null) {
        break missingId;
      }

      id = R.id.rl_table_content;
      RelativeLayout rlTableContent = ViewBindings.findChildViewById(rootView, id);
      if (rlTableContent == null) {
        break missingId;
      }

      id = R.id.tvInvalid;
      TextView tvInvalid = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalid == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, otherwise the cast throws ClassCastException after all
      // child lookups have succeeded.
      return new ViewTableListBinding((LinearLayout) rootView, ivMore, llStatus, rcChild,
          rlTableContent, tvInvalid, tvTitle);
    }
    // Only a break reaches this point, so id always holds the ID of the one view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

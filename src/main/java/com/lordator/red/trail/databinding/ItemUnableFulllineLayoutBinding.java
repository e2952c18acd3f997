/*
 * Holds typed references to the root and seven child views of the item_unable_fullline_layout
 * layout, so callers reach them through fields instead of repeated ID lookups. The two inflate
 * overloads build the view tree from the layout resource and hand its root to bind. bind finds
 * each required child by ID, stops at the first one that is absent and throws naming it, and
 * otherwise passes all of them to the constructor. Every field is final and set once, so an
 * instance points at the same views for its whole life.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemUnableFulllineLayoutBinding implements ViewBinding {
  /**
   * Also the value of getRoot. bind fills it by casting the view it receives, so that view must be
   * a ConstraintLayout or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlItem;

  /**
   * 节点
   */
  @NonNull
  public final ImageView ivNode;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvModuleStatus;

  /**
   * 节点名
   */
  @NonNull
  public final TextView tvNodeName;

  /**
   * Stores its arguments without checks; only bind confirms that each child was found before
   * calling it.
   */
  public ItemUnableFulllineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlItem, @NonNull ImageView ivNode, @NonNull View line1,
      @NonNull View line2, @NonNull LinearLayout llContainer, @NonNull TextView tvModuleStatus,
      @NonNull TextView tvNodeName) {
    this.rootView = rootView;
    this.ctlItem = ctlItem;
    this.ivNode = ivNode;
    this.line1 = line1;
    this.line2 = line2;
    this.llContainer = llContainer;
    this.tvModuleStatus = tvModuleStatus;
    this.tvNodeName = tvNodeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnableFulllineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnableFulllineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params suited
    // to parent without adding it. The explicit addView below does the attaching, and with a null
    // parent and attachToParent true that call throws NullPointerException.
    View root = inflater.inflate(R.layout.item_unable_fullline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnableFulllineLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    // Lookups run in field order and the first null ends the block, so if ivNode and line2 were
    // both absent the message would name ivNode only.
    missingId: {
      id = R.id.ctlItem;
      ConstraintLayout ctlItem = ViewBindings.findChildViewById(rootView, id);
      if (ctlItem == null) {
        break missingId;
      }

      id = R.id.ivNode;
      ImageView ivNode = ViewBindings.findChildViewById(rootView, id);
      if (ivNode == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvModuleStatus;
      TextView tvModuleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleStatus == null) {
        break missingId;
      }

      id = R.id.tvNodeName;
      TextView tvNodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeName == null) {
        break missingId;
      }

      return new ItemUnableFulllineLayoutBinding((ConstraintLayout) rootView, ctlItem, ivNode,
          line1, line2, llContainer, tvModuleStatus, tvNodeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

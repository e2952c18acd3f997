/*
 * Binds a process-step item whose root is a ConstraintLayout containing a nested ConstraintLayout,
 * an ImageView, two DashedLineView lines, four LinearLayout containers, three RecyclerViews and
 * three TextViews. inflate builds item_prescreen_process_child_layout and delegates to bind, which
 * is also the entry point for an existing view. bind resolves the fourteen children in declaration
 * order. It returns a binding only when all of them are present, so a binding from bind or inflate
 * has every field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.DashedLineView;

public final class ItemPrescreenProcessChildLayoutBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to ConstraintLayout; getRoot returns it with
   * that narrower type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlItem;

  @NonNull
  public final ImageView ivNode;

  /**
   * Typed as DashedLineView, so the layout must declare these lines with that class or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final DashedLineView line1;

  @NonNull
  public final DashedLineView line2;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llNotResultContainer;

  @NonNull
  public final LinearLayout llResultContainer;

  @NonNull
  public final LinearLayout llUploadContainer;

  @NonNull
  public final RecyclerView resultImgRecyclerView;

  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final RecyclerView sampleRecyclerView;

  @NonNull
  public final TextView tvNodeName;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvUploadStatus;

  /**
   * Assigns fields only; the lookups and null checks happen in bind before this is called.
   */
  public ItemPrescreenProcessChildLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlItem, @NonNull ImageView ivNode, @NonNull DashedLineView line1,
      @NonNull DashedLineView line2, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llNotResultContainer, @NonNull LinearLayout llResultContainer,
      @NonNull LinearLayout llUploadContainer, @NonNull RecyclerView resultImgRecyclerView,
      @NonNull RecyclerView resultRecyclerView, @NonNull RecyclerView sampleRecyclerView,
      @NonNull TextView tvNodeName, @NonNull TextView tvOr, @NonNull TextView tvUploadStatus) {
    this.rootView = rootView;
    this.ctlItem = ctlItem;
    this.ivNode = ivNode;
    this.line1 = line1;
    this.line2 = line2;
    this.llContainer = llContainer;
    this.llNotResultContainer = llNotResultContainer;
    this.llResultContainer = llResultContainer;
    this.llUploadContainer = llUploadContainer;
    this.resultImgRecyclerView = resultImgRecyclerView;
    this.resultRecyclerView = resultRecyclerView;
    this.sampleRecyclerView = sampleRecyclerView;
    this.tvNodeName = tvNodeName;
    this.tvOr = tvOr;
    this.tvUploadStatus = tvUploadStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, so the
   * layout_ attributes on the layout's root are not applied.
   */
  @NonNull
  public static ItemPrescreenProcessChildLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrescreenProcessChildLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the inflated root, not parent; passing
    // parent anyway lets its layout params apply.
    View root = inflater.inflate(R.layout.item_prescreen_process_child_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before any
      // binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrescreenProcessChildLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Lookups run in field order, so when several ids are missing only the first one is
      // reported, starting with ctlItem.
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
      DashedLineView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      DashedLineView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llNotResultContainer;
      LinearLayout llNotResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNotResultContainer == null) {
        break missingId;
      }

      id = R.id.llResultContainer;
      LinearLayout llResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (llResultContainer == null) {
        break missingId;
      }

      id = R.id.llUploadContainer;
      LinearLayout llUploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUploadContainer == null) {
        break missingId;
      }

      id = R.id.resultImgRecyclerView;
      RecyclerView resultImgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultImgRecyclerView == null) {
        break missingId;
      }

      id = R.id.resultRecyclerView;
      RecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      id = R.id.sampleRecyclerView;
      RecyclerView sampleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sampleRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvNodeName;
      TextView tvNodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeName == null) {
        break missingId;
      }

      // tvOr is looked up only in this binding; ItemPrescreenProcessLayoutBinding has no such
      // field, so the two layouts are bound independently.
      id = R.id.tvOr;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvUploadStatus;
      TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException even though every child was found.
      return new ItemPrescreenProcessChildLayoutBinding((ConstraintLayout) rootView, ctlItem,
          ivNode, line1, line2, llContainer, llNotResultContainer, llResultContainer,
          llUploadContainer, resultImgRecyclerView, resultRecyclerView, sampleRecyclerView,
          tvNodeName, tvOr, tvUploadStatus);
    }
    // getResourceName gives the qualified name in package:type/entry form, for example for
    // tvUploadStatus when that last lookup fails, and the NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

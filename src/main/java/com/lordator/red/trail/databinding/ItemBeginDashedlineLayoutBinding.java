/*
 * Holds typed references to the views of the item_begin_dashedline_layout layout, so callers reach
 * them as fields instead of looking up ids again. Control runs from either inflate overload, which
 * inflates the layout and may add it to a parent, into bind. bind looks up each of the twenty-one
 * child views in a fixed order and passes them, with the root, to the constructor. bind stops at
 * the first lookup that returns null and throws a NullPointerException naming that id, so a
 * binding object never exists with a field left unset.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.DashedLineView;

public final class ItemBeginDashedlineLayoutBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, cast to ConstraintLayout in bind; getRoot returns this
   * same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found among the root's descendants by id, so it is a separate ConstraintLayout nested inside
   * rootView, not the root itself.
   */
  @NonNull
  public final ConstraintLayout ctlItem;

  @NonNull
  public final ImageView ivNode;

  @NonNull
  public final ImageView ivPhone;

  /**
   * Typed as a plain View, so bind accepts any view class under this id. By contrast, line1 and
   * line2 must really be DashedLineView instances, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final View line;

  @NonNull
  public final DashedLineView line1;

  @NonNull
  public final DashedLineView line2;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llNodeName;

  @NonNull
  public final LinearLayout llSampleAndBtn;

  /**
   * Looked up by R.id.ll_supplement_information, so the id is spelled with underscores while this
   * field name is not; search layouts for the underscore form.
   */
  @NonNull
  public final LinearLayout llSupplementInformation;

  @NonNull
  public final RelativeLayout rlNoUpload;

  @NonNull
  public final RecyclerView sampleRecyclerView;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvHandle;

  @NonNull
  public final TextView tvImgTipsMsg;

  @NonNull
  public final TextView tvModuleStatus;

  @NonNull
  public final TextView tvNoUpload;

  @NonNull
  public final TextView tvNodeName;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvTipsMsg;

  @NonNull
  public final TextView tvUpload;

  /**
   * Stores each view as given, with no checks. bind calls this only after every lookup has
   * succeeded, so code that calls it directly must itself pass non-null views of these types.
   */
  public ItemBeginDashedlineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlItem, @NonNull ImageView ivNode, @NonNull ImageView ivPhone,
      @NonNull View line, @NonNull DashedLineView line1, @NonNull DashedLineView line2,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llNodeName,
      @NonNull LinearLayout llSampleAndBtn, @NonNull LinearLayout llSupplementInformation,
      @NonNull RelativeLayout rlNoUpload, @NonNull RecyclerView sampleRecyclerView,
      @NonNull TextView tvExplanation, @NonNull TextView tvHandle, @NonNull TextView tvImgTipsMsg,
      @NonNull TextView tvModuleStatus, @NonNull TextView tvNoUpload, @NonNull TextView tvNodeName,
      @NonNull TextView tvOr, @NonNull TextView tvTipsMsg, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.ctlItem = ctlItem;
    this.ivNode = ivNode;
    this.ivPhone = ivPhone;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.llContainer = llContainer;
    this.llNodeName = llNodeName;
    this.llSampleAndBtn = llSampleAndBtn;
    this.llSupplementInformation = llSupplementInformation;
    this.rlNoUpload = rlNoUpload;
    this.sampleRecyclerView = sampleRecyclerView;
    this.tvExplanation = tvExplanation;
    this.tvHandle = tvHandle;
    this.tvImgTipsMsg = tvImgTipsMsg;
    this.tvModuleStatus = tvModuleStatus;
    this.tvNoUpload = tvNoUpload;
    this.tvNodeName = tvNodeName;
    this.tvOr = tvOr;
    this.tvTipsMsg = tvTipsMsg;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeginDashedlineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view tree detached; with no parent, the inflater builds no LayoutParams for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeginDashedlineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attachToParent is true keeps the parent's LayoutParams for the root,
    // but makes the inflater return the layout root rather than the parent. bind needs that layout
    // root, and addView below does the attaching.
    View root = inflater.inflate(R.layout.item_begin_dashedline_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeginDashedlineLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path after it. Passing
    // every check reaches the return inside, so the code after the block runs only on a failure.
    missingId: {
      id = R.id.ctlItem;
      // findChildViewById searches only the root's descendants, not the root itself, and yields
      // null when no view carries the id.
      ConstraintLayout ctlItem = ViewBindings.findChildViewById(rootView, id);
      if (ctlItem == null) {
        break missingId;
      }

      id = R.id.ivNode;
      ImageView ivNode = ViewBindings.findChildViewById(rootView, id);
      if (ivNode == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      id = R.id.llNodeName;
      LinearLayout llNodeName = ViewBindings.findChildViewById(rootView, id);
      if (llNodeName == null) {
        break missingId;
      }

      id = R.id.llSampleAndBtn;
      LinearLayout llSampleAndBtn = ViewBindings.findChildViewById(rootView, id);
      if (llSampleAndBtn == null) {
        break missingId;
      }

      id = R.id.ll_supplement_information;
      LinearLayout llSupplementInformation = ViewBindings.findChildViewById(rootView, id);
      if (llSupplementInformation == null) {
        break missingId;
      }

      id = R.id.rlNoUpload;
      RelativeLayout rlNoUpload = ViewBindings.findChildViewById(rootView, id);
      if (rlNoUpload == null) {
        break missingId;
      }

      id = R.id.sampleRecyclerView;
      RecyclerView sampleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sampleRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvExplanation;
      TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tvHandle;
      TextView tvHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandle == null) {
        break missingId;
      }

      id = R.id.tvImgTipsMsg;
      TextView tvImgTipsMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvImgTipsMsg == null) {
        break missingId;
      }

      id = R.id.tvModuleStatus;
      TextView tvModuleStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleStatus == null) {
        break missingId;
      }

      id = R.id.tvNoUpload;
      TextView tvNoUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvNoUpload == null) {
        break missingId;
      }

      id = R.id.tvNodeName;
      TextView tvNodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeName == null) {
        break missingId;
      }

      id = R.id.tvOr;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tvTipsMsg;
      TextView tvTipsMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsMsg == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ItemBeginDashedlineLayoutBinding((ConstraintLayout) rootView, ctlItem, ivNode,
          ivPhone, line, line1, line2, llContainer, llNodeName, llSampleAndBtn,
          llSupplementInformation, rlNoUpload, sampleRecyclerView, tvExplanation, tvHandle,
          tvImgTipsMsg, tvModuleStatus, tvNoUpload, tvNodeName, tvOr, tvTipsMsg, tvUpload);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    // Because lookups run in a fixed order, if both ivNode and tvOr are absent, only ivNode is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

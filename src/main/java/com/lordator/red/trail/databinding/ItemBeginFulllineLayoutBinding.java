/*
 * Binds the item_begin_fullline_layout layout to typed, final fields: nineteen child views plus
 * the root. Both inflate overloads inflate the layout, optionally add it to a parent, then hand
 * the root to bind. bind finds each child by id in declaration order and builds the object only
 * when all are present. It throws a NullPointerException naming the first id not found. Here line1
 * and line2 are plain View fields, so any view class under those ids is accepted.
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

public final class ItemBeginFulllineLayoutBinding implements ViewBinding {
  /**
   * Same object that getRoot returns: the layout's top view, which must be a ConstraintLayout for
   * the cast in bind to succeed.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlItem;

  @NonNull
  public final ImageView ivNode;

  @NonNull
  public final ImageView ivPhone;

  /**
   * Declared as View, so bind places no class requirement on the views under line1 and line2
   * beyond being views.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llNodeName;

  @NonNull
  public final LinearLayout llSampleAndBtn;

  /**
   * Matched to R.id.ll_supplement_information; the underscore id and the camel-case field name
   * differ in spelling.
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
  public final TextView tvTipsMsg;

  @NonNull
  public final TextView tvUpload;

  /**
   * Assigns the views without validation; the non-null guarantee comes from bind, which reaches
   * this only after all nineteen lookups return a view.
   */
  public ItemBeginFulllineLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlItem, @NonNull ImageView ivNode, @NonNull ImageView ivPhone,
      @NonNull View line1, @NonNull View line2, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llNodeName, @NonNull LinearLayout llSampleAndBtn,
      @NonNull LinearLayout llSupplementInformation, @NonNull RelativeLayout rlNoUpload,
      @NonNull RecyclerView sampleRecyclerView, @NonNull TextView tvExplanation,
      @NonNull TextView tvHandle, @NonNull TextView tvImgTipsMsg, @NonNull TextView tvModuleStatus,
      @NonNull TextView tvNoUpload, @NonNull TextView tvNodeName, @NonNull TextView tvTipsMsg,
      @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.ctlItem = ctlItem;
    this.ivNode = ivNode;
    this.ivPhone = ivPhone;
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
    this.tvTipsMsg = tvTipsMsg;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBeginFulllineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root receives no parent-built
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBeginFulllineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build LayoutParams; attachToRoot stays false so the call
    // returns the layout's own root, which bind requires.
    View root = inflater.inflate(R.layout.item_begin_fullline_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true, because addView is then called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBeginFulllineLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // A null lookup jumps past the return to the throw below; the throw is reached only that way.
    missingId: {
      id = R.id.ctlItem;
      // The search covers the root's descendants only, and returns null if no view has this id.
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

      // A ClassCastException is raised here if the top element of the layout is not a
      // ConstraintLayout.
      return new ItemBeginFulllineLayoutBinding((ConstraintLayout) rootView, ctlItem, ivNode,
          ivPhone, line1, line2, llContainer, llNodeName, llSampleAndBtn, llSupplementInformation,
          rlNoUpload, sampleRecyclerView, tvExplanation, tvHandle, tvImgTipsMsg, tvModuleStatus,
          tvNoUpload, tvNodeName, tvTipsMsg, tvUpload);
    }
    // Converts the last id tried into its package:type/entry resource name. For example, if
    // ivPhone is the first absent view in lookup order, the message ends with its id/ivPhone name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

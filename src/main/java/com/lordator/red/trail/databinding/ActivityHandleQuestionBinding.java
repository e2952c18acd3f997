/*
 * Wraps the activity_handle_question layout so callers reach its views through typed final fields
 * instead of repeated lookups. inflate builds the view tree from the layout and hands the root to
 * bind. bind looks up each required child by id in a fixed order, then either constructs the
 * binding from all of them or throws, naming the first id it could not find. All fields are final
 * and set once, so a binding stays tied to the one view tree it was built from; inflating again
 * yields a new tree and a new binding.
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

public final class ActivityHandleQuestionBinding implements ViewBinding {
  /**
   * The root LinearLayout that getRoot returns; bind obtains it by casting the view it was given,
   * so it is the same object the caller passed in.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The only RecyclerView among the bound views; nothing in this class sets its adapter or
   * contents, so that is left to whoever holds the binding.
   */
  @NonNull
  public final RecyclerView imgRecyclerView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivPushImage;

  @NonNull
  public final ImageView ivRemark;

  @NonNull
  public final ImageView ivWarn;

  @NonNull
  public final LinearLayout llAppendImg;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llCheckContainer;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llTipsContainer;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlExpand;

  @NonNull
  public final RelativeLayout rlFullScreen;

  @NonNull
  public final RelativeLayout rlPreImageContainer;

  @NonNull
  public final RelativeLayout rlSelectReport;

  @NonNull
  public final RelativeLayout rlWarnContainer;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvAddImage;

  @NonNull
  public final TextView tvBtnDelete;

  @NonNull
  public final TextView tvBtnHandle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvReportName;

  @NonNull
  public final TextView tvWarnTips;

  @NonNull
  public final TextView v1;

  @NonNull
  public final TextView v2;

  /**
   * Takes every view already resolved. Within this class bind is the caller, passing arguments in
   * field declaration order, so reordering these parameters means changing that call too.
   */
  public ActivityHandleQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView imgRecyclerView, @NonNull ImageView ivPreview,
      @NonNull ImageView ivPushImage, @NonNull ImageView ivRemark, @NonNull ImageView ivWarn,
      @NonNull LinearLayout llAppendImg, @NonNull LinearLayout llBottomContainer,
      @NonNull LinearLayout llCheckContainer, @NonNull LinearLayout llContainer,
      @NonNull LinearLayout llTipsContainer, @NonNull RelativeLayout rlDate,
      @NonNull RelativeLayout rlExpand, @NonNull RelativeLayout rlFullScreen,
      @NonNull RelativeLayout rlPreImageContainer, @NonNull RelativeLayout rlSelectReport,
      @NonNull RelativeLayout rlWarnContainer, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvAddImage, @NonNull TextView tvBtnDelete, @NonNull TextView tvBtnHandle,
      @NonNull TextView tvCount, @NonNull TextView tvDate, @NonNull TextView tvRemark,
      @NonNull TextView tvReportName, @NonNull TextView tvWarnTips, @NonNull TextView v1,
      @NonNull TextView v2) {
    this.rootView = rootView;
    this.imgRecyclerView = imgRecyclerView;
    this.ivPreview = ivPreview;
    this.ivPushImage = ivPushImage;
    this.ivRemark = ivRemark;
    this.ivWarn = ivWarn;
    this.llAppendImg = llAppendImg;
    this.llBottomContainer = llBottomContainer;
    this.llCheckContainer = llCheckContainer;
    this.llContainer = llContainer;
    this.llTipsContainer = llTipsContainer;
    this.rlDate = rlDate;
    this.rlExpand = rlExpand;
    this.rlFullScreen = rlFullScreen;
    this.rlPreImageContainer = rlPreImageContainer;
    this.rlSelectReport = rlSelectReport;
    this.rlWarnContainer = rlWarnContainer;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvAddImage = tvAddImage;
    this.tvBtnDelete = tvBtnDelete;
    this.tvBtnHandle = tvBtnHandle;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.tvRemark = tvRemark;
    this.tvReportName = tvReportName;
    this.tvWarnTips = tvWarnTips;
    this.v1 = v1;
    this.v2 = v2;
  }

  /**
   * Returns the root narrowed to LinearLayout, so callers need no cast to use it as one.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attach, so no parent supplies LayoutParams for the
   * root.
   */
  @NonNull
  public static ActivityHandleQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHandleQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent, and bind always receives that root; a given parent still supplies the
    // root's LayoutParams.
    View root = inflater.inflate(R.layout.activity_handle_question, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks exactly 28 required children, one per field besides rootView; none is optional, so a
   * layout lacking any one of them cannot be bound.
   */
  @NonNull
  public static ActivityHandleQuestionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is assigned before each lookup, so when a lookup fails and breaks out, id still holds the
    // id that failed; the only normal exit is the return at the end, so reaching the code after
    // the block always means a view was missing.
    missingId: {
      // Lookups run in this order and stop at the first miss: if both ivWarn and tvDate were
      // absent, only ivWarn's name is reported, and tvDate shows up only once ivWarn is present.
      id = R.id.imgRecyclerView;
      // findChildViewById returns null when no view under rootView has this id. Its generic result
      // is cast to the variable's type, so a view with the right id but a different class fails
      // here with ClassCastException instead of reaching the missing-view error.
      RecyclerView imgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imgRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_push_image;
      ImageView ivPushImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPushImage == null) {
        break missingId;
      }

      id = R.id.ivRemark;
      ImageView ivRemark = ViewBindings.findChildViewById(rootView, id);
      if (ivRemark == null) {
        break missingId;
      }

      id = R.id.ivWarn;
      ImageView ivWarn = ViewBindings.findChildViewById(rootView, id);
      if (ivWarn == null) {
        break missingId;
      }

      id = R.id.llAppendImg;
      LinearLayout llAppendImg = ViewBindings.findChildViewById(rootView, id);
      if (llAppendImg == null) {
        break missingId;
      }

      id = R.id.llBottomContainer;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.llCheckContainer;
      LinearLayout llCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCheckContainer == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llTipsContainer;
      LinearLayout llTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTipsContainer == null) {
        break missingId;
      }

      id = R.id.rlDate;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rlExpand;
      RelativeLayout rlExpand = ViewBindings.findChildViewById(rootView, id);
      if (rlExpand == null) {
        break missingId;
      }

      id = R.id.rlFullScreen;
      RelativeLayout rlFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlFullScreen == null) {
        break missingId;
      }

      id = R.id.rlPreImageContainer;
      RelativeLayout rlPreImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPreImageContainer == null) {
        break missingId;
      }

      id = R.id.rlSelectReport;
      RelativeLayout rlSelectReport = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectReport == null) {
        break missingId;
      }

      id = R.id.rlWarnContainer;
      RelativeLayout rlWarnContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlWarnContainer == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      TextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = R.id.tvBtnDelete;
      TextView tvBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnDelete == null) {
        break missingId;
      }

      id = R.id.tvBtnHandle;
      TextView tvBtnHandle = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnHandle == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvReportName;
      TextView tvReportName = ViewBindings.findChildViewById(rootView, id);
      if (tvReportName == null) {
        break missingId;
      }

      id = R.id.tvWarnTips;
      TextView tvWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTips == null) {
        break missingId;
      }

      id = R.id.v1;
      TextView v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      TextView v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeeded; the cast requires the layout root to be a
      // LinearLayout, and any other root type throws ClassCastException here.
      return new ActivityHandleQuestionBinding((LinearLayout) rootView, imgRecyclerView, ivPreview,
          ivPushImage, ivRemark, ivWarn, llAppendImg, llBottomContainer, llCheckContainer,
          llContainer, llTipsContainer, rlDate, rlExpand, rlFullScreen, rlPreImageContainer,
          rlSelectReport, rlWarnContainer, tv1, tv2, tvAddImage, tvBtnDelete, tvBtnHandle, tvCount,
          tvDate, tvRemark, tvReportName, tvWarnTips, v1, v2);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // message. A NullPointerException is thrown even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_custom_prescreen_layout layout, whose root is a
 * ConstraintLayout, to typed final fields. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent if asked to, and then call bind. bind looks up eighteen child
 * views in field order and passes them to the constructor. If any lookup fails, bind throws with
 * the resource name of the first missing id and no binding is created.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * All fields are final and assigned once, so a binding belongs to exactly one inflated tree and
 * must be recreated whenever the layout is inflated again.
 */
public final class FragmentCustomPrescreenLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSelectAll;

  @NonNull
  public final ImageView ivSelectProject;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llQuestionPictureContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The type comes from the SmartRefreshLayout library, and the layout element must be that class
   * or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final RelativeLayout rlShareContainer;

  @NonNull
  public final RelativeLayout rlWaitHand;

  @NonNull
  public final TextView tvBtnCancel;

  @NonNull
  public final TextView tvBtnNewPatient;

  @NonNull
  public final TextView tvBtnShare;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvHospitalName;

  @NonNull
  public final TextView tvQuesPicValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaitHandCount;

  /**
   * Assigns the references unchecked; only bind ensures none of them is null.
   */
  public FragmentCustomPrescreenLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivRight, @NonNull ImageView ivSelectAll,
      @NonNull ImageView ivSelectProject, @NonNull LinearLayout llBottomContainer,
      @NonNull LinearLayout llQuestionPictureContainer, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlHead,
      @NonNull RelativeLayout rlShareContainer, @NonNull RelativeLayout rlWaitHand,
      @NonNull TextView tvBtnCancel, @NonNull TextView tvBtnNewPatient,
      @NonNull TextView tvBtnShare, @NonNull TextView tvFilter, @NonNull TextView tvHospitalName,
      @NonNull TextView tvQuesPicValue, @NonNull TextView tvTitle,
      @NonNull TextView tvWaitHandCount) {
    this.rootView = rootView;
    this.ivRight = ivRight;
    this.ivSelectAll = ivSelectAll;
    this.ivSelectProject = ivSelectProject;
    this.llBottomContainer = llBottomContainer;
    this.llQuestionPictureContainer = llQuestionPictureContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlHead = rlHead;
    this.rlShareContainer = rlShareContainer;
    this.rlWaitHand = rlWaitHand;
    this.tvBtnCancel = tvBtnCancel;
    this.tvBtnNewPatient = tvBtnNewPatient;
    this.tvBtnShare = tvBtnShare;
    this.tvFilter = tvFilter;
    this.tvHospitalName = tvHospitalName;
    this.tvQuesPicValue = tvQuesPicValue;
    this.tvTitle = tvTitle;
    this.tvWaitHandCount = tvWaitHandCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomPrescreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomPrescreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than parent;
    // returning parent would make bind search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_custom_prescreen_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomPrescreenLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's id.
    int id;
    // id is assigned before each search, so after a break it names the view that was not found.
    missingId: {
      // Several ids in this layout use underscores, such as iv_right, iv_select_project and
      // tv_title, while their fields are camelCase, so searches in the layout must use the
      // underscore form.
      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivSelectAll;
      ImageView ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_select_project;
      ImageView ivSelectProject = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectProject == null) {
        break missingId;
      }

      id = R.id.llBottomContainer;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.llQuestionPictureContainer;
      LinearLayout llQuestionPictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionPictureContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The generic lookup returns the type of the variable, so this must agree with the class
      // declared in the layout.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlHead;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.rlShareContainer;
      RelativeLayout rlShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlShareContainer == null) {
        break missingId;
      }

      id = R.id.rlWaitHand;
      RelativeLayout rlWaitHand = ViewBindings.findChildViewById(rootView, id);
      if (rlWaitHand == null) {
        break missingId;
      }

      id = R.id.tvBtnCancel;
      TextView tvBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnCancel == null) {
        break missingId;
      }

      id = R.id.tvBtnNewPatient;
      TextView tvBtnNewPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnNewPatient == null) {
        break missingId;
      }

      id = R.id.tvBtnShare;
      TextView tvBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnShare == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvHospitalName;
      TextView tvHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalName == null) {
        break missingId;
      }

      id = R.id.tvQuesPicValue;
      TextView tvQuesPicValue = ViewBindings.findChildViewById(rootView, id);
      if (tvQuesPicValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWaitHandCount;
      TextView tvWaitHandCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitHandCount == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout, which the null checks do not catch.
      return new FragmentCustomPrescreenLayoutBinding((ConstraintLayout) rootView, ivRight,
          ivSelectAll, ivSelectProject, llBottomContainer, llQuestionPictureContainer, recyclerView,
          refreshLayout, rlHead, rlShareContainer, rlWaitHand, tvBtnCancel, tvBtnNewPatient,
          tvBtnShare, tvFilter, tvHospitalName, tvQuesPicValue, tvTitle, tvWaitHandCount);
    }
    // For example, a missing tv_title leaves id at R.id.tv_title, and the message ends with a name
    // of the form package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

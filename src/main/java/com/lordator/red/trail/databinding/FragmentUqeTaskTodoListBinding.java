/*
 * Binds the required children of the fragment_uqe_task_todo_list layout to typed final fields, so
 * callers can use the header, list, refresh, share and bottom-bar views directly. Callers create
 * an instance through inflate, which inflates the layout and optionally attaches it, or through
 * bind on a tree they already have. bind finds each child by id in a fixed order, and one missing
 * child stops it with an exception naming that id. Several layout ids use snake_case while their
 * fields use camelCase, so the XML and this class must be matched by id, not by field name.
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

public final class FragmentUqeTaskTodoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast, and a view of any
   * class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View ivLine;

  /**
   * The layout id for this field is iv_right, not ivRight, so search the XML by that id when
   * changing it.
   */
  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivSelectAll;

  /**
   * The layout id for this field is iv_select_project.
   */
  @NonNull
  public final ImageView ivSelectProject;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final LinearLayout llQuestionPictureContainer;

  @NonNull
  public final RecyclerView recyclerView;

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

  /**
   * The layout id for this field is tv_title.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWaitHandCount;

  /**
   * Takes views in the same order bind finds them. Many parameters of the same type sit next to
   * each other, such as the run of TextViews, so two swapped arguments still compile; keep this
   * order in line with the field list.
   */
  public FragmentUqeTaskTodoListBinding(@NonNull ConstraintLayout rootView, @NonNull View ivLine,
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
    this.ivLine = ivLine;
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

  /**
   * Returns the root typed as ConstraintLayout, which is the type bind casts it to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentUqeTaskTodoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUqeTaskTodoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent can build LayoutParams, then attaches only if
    // asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_uqe_task_todo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUqeTaskTodoListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each break skips the remaining lookups and the constructor call, leaving id set to the child
    // that was not found.
    missingId: {
      id = R.id.ivLine;
      // Declared as View, so this lookup puts no type requirement on the child.
      View ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      // Maps the snake_case id iv_right to the camelCase field, so renaming either side must
      // update this line.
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

      // Maps the snake_case id tv_title to the field tvTitle.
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

      // Requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here rather than reporting a missing id.
      return new FragmentUqeTaskTodoListBinding((ConstraintLayout) rootView, ivLine, ivRight,
          ivSelectAll, ivSelectProject, llBottomContainer, llQuestionPictureContainer, recyclerView,
          refreshLayout, rlHead, rlShareContainer, rlWaitHand, tvBtnCancel, tvBtnNewPatient,
          tvBtnShare, tvFilter, tvHospitalName, tvQuesPicValue, tvTitle, tvWaitHandCount);
    }
    // Builds a message of the form package:id/entry from the last id tried. For example, if rlHead
    // and tvFilter are both absent, only rlHead is reported, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

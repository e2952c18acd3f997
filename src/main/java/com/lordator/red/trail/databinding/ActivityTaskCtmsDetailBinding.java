/*
 * Connects the activity_task_ctms_detail layout, rooted at a RelativeLayout, to typed fields.
 * inflate builds the tree detached and optionally adds it to a parent, then bind resolves nineteen
 * required children by id in a fixed order. Eight are plain views and eleven are included
 * sub-layouts, each wrapped by calling that nested binding's own bind. Construction completes only
 * when every lookup and nested bind succeeds; the first absent id ends the search and produces a
 * NullPointerException carrying its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityTaskCtmsDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTaskState;

  @NonNull
  public final LinearLayout llTaskResult;

  @NonNull
  public final LinearLayout llTaskState;

  @NonNull
  public final RelativeLayout rlEdit;

  @NonNull
  public final RelativeLayout rlHelpTask;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvHelpTaskStatus;

  @NonNull
  public final TextView tvTaskState;

  /**
   * Wraps an included sub-layout rather than holding a bare view, so its inner children are
   * reached through this binding's fields; eight fields use this text variant.
   */
  @NonNull
  public final LayoutTaskCtmsTextBinding viewExpectCompletionTime;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewHospitalName;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewIssuedTime;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewResultExplain;

  /**
   * One of three fields that use the file variant of the included layout; each field's type must
   * match the layout included at its id, since bind picks the binder per field.
   */
  @NonNull
  public final LayoutTaskCtmsFileBinding viewResultFile;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewTaskAddress;

  @NonNull
  public final LayoutTaskCtmsFileBinding viewTaskExpectResult;

  @NonNull
  public final LayoutTaskCtmsFileBinding viewTaskExplain;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewTaskName;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewTaskObject;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewTaskType;

  /**
   * Only stores the references, with no lookup or null check, so code other than bind must pass
   * views already taken from the same inflated tree.
   */
  public ActivityTaskCtmsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTaskState, @NonNull LinearLayout llTaskResult,
      @NonNull LinearLayout llTaskState, @NonNull RelativeLayout rlEdit,
      @NonNull RelativeLayout rlHelpTask, @NonNull TextView tvEdit,
      @NonNull TextView tvHelpTaskStatus, @NonNull TextView tvTaskState,
      @NonNull LayoutTaskCtmsTextBinding viewExpectCompletionTime,
      @NonNull LayoutTaskCtmsTextBinding viewHospitalName,
      @NonNull LayoutTaskCtmsTextBinding viewIssuedTime,
      @NonNull LayoutTaskCtmsTextBinding viewResultExplain,
      @NonNull LayoutTaskCtmsFileBinding viewResultFile,
      @NonNull LayoutTaskCtmsTextBinding viewTaskAddress,
      @NonNull LayoutTaskCtmsFileBinding viewTaskExpectResult,
      @NonNull LayoutTaskCtmsFileBinding viewTaskExplain,
      @NonNull LayoutTaskCtmsTextBinding viewTaskName,
      @NonNull LayoutTaskCtmsTextBinding viewTaskObject,
      @NonNull LayoutTaskCtmsTextBinding viewTaskType) {
    this.rootView = rootView;
    this.ivTaskState = ivTaskState;
    this.llTaskResult = llTaskResult;
    this.llTaskState = llTaskState;
    this.rlEdit = rlEdit;
    this.rlHelpTask = rlHelpTask;
    this.tvEdit = tvEdit;
    this.tvHelpTaskStatus = tvHelpTaskStatus;
    this.tvTaskState = tvTaskState;
    this.viewExpectCompletionTime = viewExpectCompletionTime;
    this.viewHospitalName = viewHospitalName;
    this.viewIssuedTime = viewIssuedTime;
    this.viewResultExplain = viewResultExplain;
    this.viewResultFile = viewResultFile;
    this.viewTaskAddress = viewTaskAddress;
    this.viewTaskExpectResult = viewTaskExpectResult;
    this.viewTaskExplain = viewTaskExplain;
    this.viewTaskName = viewTaskName;
    this.viewTaskObject = viewTaskObject;
    this.viewTaskType = viewTaskType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCtmsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root detached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCtmsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so that the inflated root, not the parent, comes back for bind; the
    // parent still shapes layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_ctms_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to the parent before binding, so a missing child throws after the view is
    // already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCtmsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // The labeled block lets every check exit to one shared error path below instead of repeating
    // the throw nineteen times.
    missingId: {
      // Lookups run in this fixed order and the first miss wins: if both rlEdit and tvTaskState
      // were absent, the message would name rlEdit.
      id = R.id.ivTaskState;
      ImageView ivTaskState = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskState == null) {
        break missingId;
      }

      id = R.id.llTaskResult;
      LinearLayout llTaskResult = ViewBindings.findChildViewById(rootView, id);
      if (llTaskResult == null) {
        break missingId;
      }

      id = R.id.llTaskState;
      LinearLayout llTaskState = ViewBindings.findChildViewById(rootView, id);
      if (llTaskState == null) {
        break missingId;
      }

      id = R.id.rlEdit;
      RelativeLayout rlEdit = ViewBindings.findChildViewById(rootView, id);
      if (rlEdit == null) {
        break missingId;
      }

      id = R.id.rlHelpTask;
      RelativeLayout rlHelpTask = ViewBindings.findChildViewById(rootView, id);
      if (rlHelpTask == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvHelpTaskStatus;
      TextView tvHelpTaskStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpTaskStatus == null) {
        break missingId;
      }

      id = R.id.tvTaskState;
      TextView tvTaskState = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskState == null) {
        break missingId;
      }

      // Included layouts are fetched as plain View because this level only needs the container to
      // hand to the nested bind.
      id = R.id.viewExpectCompletionTime;
      View viewExpectCompletionTime = ViewBindings.findChildViewById(rootView, id);
      if (viewExpectCompletionTime == null) {
        break missingId;
      }
      // The nested bind runs before the next outer lookup, and any exception it raises is not
      // caught here, so it propagates out and later outer ids are never checked.
      LayoutTaskCtmsTextBinding binding_viewExpectCompletionTime = LayoutTaskCtmsTextBinding.bind(viewExpectCompletionTime);

      id = R.id.viewHospitalName;
      View viewHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (viewHospitalName == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewHospitalName = LayoutTaskCtmsTextBinding.bind(viewHospitalName);

      id = R.id.viewIssuedTime;
      View viewIssuedTime = ViewBindings.findChildViewById(rootView, id);
      if (viewIssuedTime == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewIssuedTime = LayoutTaskCtmsTextBinding.bind(viewIssuedTime);

      id = R.id.viewResultExplain;
      View viewResultExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewResultExplain == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewResultExplain = LayoutTaskCtmsTextBinding.bind(viewResultExplain);

      id = R.id.viewResultFile;
      View viewResultFile = ViewBindings.findChildViewById(rootView, id);
      if (viewResultFile == null) {
        break missingId;
      }
      LayoutTaskCtmsFileBinding binding_viewResultFile = LayoutTaskCtmsFileBinding.bind(viewResultFile);

      id = R.id.viewTaskAddress;
      View viewTaskAddress = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskAddress == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewTaskAddress = LayoutTaskCtmsTextBinding.bind(viewTaskAddress);

      id = R.id.viewTaskExpectResult;
      View viewTaskExpectResult = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskExpectResult == null) {
        break missingId;
      }
      LayoutTaskCtmsFileBinding binding_viewTaskExpectResult = LayoutTaskCtmsFileBinding.bind(viewTaskExpectResult);

      id = R.id.viewTaskExplain;
      View viewTaskExplain = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskExplain == null) {
        break missingId;
      }
      LayoutTaskCtmsFileBinding binding_viewTaskExplain = LayoutTaskCtmsFileBinding.bind(viewTaskExplain);

      id = R.id.viewTaskName;
      View viewTaskName = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskName == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewTaskName = LayoutTaskCtmsTextBinding.bind(viewTaskName);

      id = R.id.viewTaskObject;
      View viewTaskObject = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskObject == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewTaskObject = LayoutTaskCtmsTextBinding.bind(viewTaskObject);

      id = R.id.viewTaskType;
      View viewTaskType = ViewBindings.findChildViewById(rootView, id);
      if (viewTaskType == null) {
        break missingId;
      }
      // This is the last of the nineteen lookups; reaching the return below means every required
      // child and nested binding was obtained.
      LayoutTaskCtmsTextBinding binding_viewTaskType = LayoutTaskCtmsTextBinding.bind(viewTaskType);

      // The layout root must be a RelativeLayout or this cast throws ClassCastException. The
      // arguments follow the same order as the lookups and constructor parameters, and several
      // share a type, so a swapped pair would still compile.
      return new ActivityTaskCtmsDetailBinding((RelativeLayout) rootView, ivTaskState, llTaskResult,
          llTaskState, rlEdit, rlHelpTask, tvEdit, tvHelpTaskStatus, tvTaskState,
          binding_viewExpectCompletionTime, binding_viewHospitalName, binding_viewIssuedTime,
          binding_viewResultExplain, binding_viewResultFile, binding_viewTaskAddress,
          binding_viewTaskExpectResult, binding_viewTaskExplain, binding_viewTaskName,
          binding_viewTaskObject, binding_viewTaskType);
    }
    // id still holds the value set just before the failed lookup, and getResourceName expands it
    // to a package-qualified name, such as one ending in id/viewTaskName, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

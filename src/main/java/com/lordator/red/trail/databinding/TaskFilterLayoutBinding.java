/*
 * Wraps the task_filter_layout view tree and keeps direct references to its ConstraintLayout root
 * and eleven required children. Callers get an instance from inflate, which builds the tree and
 * can attach it to a parent, or from bind when the tree already exists. Both paths end in bind,
 * which looks up each child by id in a fixed order and throws on the first one that is absent.
 * Once built, every field is final and set, so later code can use the views without lookups or
 * null checks.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class TaskFilterLayoutBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the view it is given to this type, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View centerLine;

  @NonNull
  public final ConstraintLayout ctlHead;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llProject;

  @NonNull
  public final View projectLine;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvCenterName;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final TextView tvProjectName;

  /**
   * Stores the views as given, without checks; code that calls this directly instead of going
   * through bind must supply the non-null views the annotations require.
   */
  public TaskFilterLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View centerLine,
      @NonNull ConstraintLayout ctlHead, @NonNull View line, @NonNull LinearLayout llCenter,
      @NonNull LinearLayout llProject, @NonNull View projectLine,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvCenter,
      @NonNull TextView tvCenterName, @NonNull TextView tvProject,
      @NonNull TextView tvProjectName) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.ctlHead = ctlHead;
    this.line = line;
    this.llCenter = llCenter;
    this.llProject = llProject;
    this.projectLine = projectLine;
    this.recyclerView = recyclerView;
    this.tvCenter = tvCenter;
    this.tvCenterName = tvCenterName;
    this.tvProject = tvProject;
    this.tvProjectName = tvProjectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout parameters for, and the
    // returned root stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters that fit it, while false keeps
    // the return value as this layout's own root, which bind needs; attaching happens on the next
    // step instead.
    View root = inflater.inflate(R.layout.task_filter_layout, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskFilterLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching. If center_line is found but ctl_head is not, the
    // break leaves id at R.id.ctl_head and the exception names that view. When several views are
    // missing, this order decides which one is reported.
    missingId: {
      id = R.id.center_line;
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.ctl_head;
      ConstraintLayout ctlHead = ViewBindings.findChildViewById(rootView, id);
      if (ctlHead == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_project;
      LinearLayout llProject = ViewBindings.findChildViewById(rootView, id);
      if (llProject == null) {
        break missingId;
      }

      id = R.id.project_line;
      View projectLine = ViewBindings.findChildViewById(rootView, id);
      if (projectLine == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_center;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tv_center_name;
      TextView tvCenterName = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterName == null) {
        break missingId;
      }

      id = R.id.tv_project;
      TextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView tvProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectName == null) {
        break missingId;
      }

      return new TaskFilterLayoutBinding((ConstraintLayout) rootView, centerLine, ctlHead, line,
          llCenter, llProject, projectLine, recyclerView, tvCenter, tvCenterName, tvProject,
          tvProjectName);
    }
    // getResourceName turns the int id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

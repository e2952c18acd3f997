/*
 * Wraps the patient-list screen layout. inflate turns the layout resource into a view tree, bind
 * looks up each required child by id and passes them all to the constructor, and the resulting
 * object exposes every view as a final field. Only bind checks that each view exists, so callers
 * go through inflate or bind rather than the constructor. The root must be a ConstraintLayout, and
 * it is stored both as rootView and as llGroup, so those two fields refer to the same object. A
 * missing child makes bind throw instead of returning a partly filled object.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPrescreenPatientListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etPatientContent;

  @NonNull
  public final ImageView ivHospital;

  @NonNull
  public final ImageView ivListSortIcon;

  @NonNull
  public final ImageView ivSelectProject;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Same object as rootView: bind sets it from the cast root, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout llGroup;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llHospital;

  @NonNull
  public final LinearLayout llPatientSource;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final RecyclerView patientRecyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvListSort;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View viewLine;

  public FragmentPrescreenPatientListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPatientContent, @NonNull ImageView ivHospital,
      @NonNull ImageView ivListSortIcon, @NonNull ImageView ivSelectProject,
      @NonNull ImageView ivSort, @NonNull ImageView ivStatus,
      @NonNull ConstraintLayout llGroup, @NonNull LinearLayout llHead,
      @NonNull LinearLayout llHospital, @NonNull LinearLayout llPatientSource,
      @NonNull LinearLayout llSort, @NonNull LinearLayout llStatus, @NonNull LinearLayout llTop,
      @NonNull RecyclerView patientRecyclerView, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView tvHospital, @NonNull TextView tvListSort, @NonNull TextView tvSort,
      @NonNull TextView tvStatus, @NonNull View viewLine) {
    this.rootView = rootView;
    this.etPatientContent = etPatientContent;
    this.ivHospital = ivHospital;
    this.ivListSortIcon = ivListSortIcon;
    this.ivSelectProject = ivSelectProject;
    this.ivSort = ivSort;
    this.ivStatus = ivStatus;
    this.llGroup = llGroup;
    this.llHead = llHead;
    this.llHospital = llHospital;
    this.llPatientSource = llPatientSource;
    this.llSort = llSort;
    this.llStatus = llStatus;
    this.llTop = llTop;
    this.patientRecyclerView = patientRecyclerView;
    this.smartRefresh = smartRefresh;
    this.tvHospital = tvHospital;
    this.tvListSort = tvListSort;
    this.tvSort = tvSort;
    this.tvStatus = tvStatus;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout under which bind found every other view in this object.
    return rootView;
  }

  @NonNull
  public static FragmentPrescreenPatientListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrescreenPatientListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the inflater still use parent to build the
    // root's layout params, while attachment stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_prescreen_patient_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrescreenPatientListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the error path after it, and a full pass
    // returns from inside, so the lines after the block run only when a view is missing.
    missingId: {
      // id is reassigned before every lookup, so after a break it still holds the id of the view
      // that was not found. Lookups run in this fixed order and stop at the first miss: if both
      // iv_hospital and tv_status are absent, only iv_hospital is reported.
      id = R.id.et_patient_content;
      // Searches among the views below rootView, not rootView itself.
      EditText etPatientContent = ViewBindings.findChildViewById(rootView, id);
      if (etPatientContent == null) {
        break missingId;
      }

      id = R.id.iv_hospital;
      ImageView ivHospital = ViewBindings.findChildViewById(rootView, id);
      if (ivHospital == null) {
        break missingId;
      }

      id = R.id.iv_list_sort_icon;
      ImageView ivListSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivListSortIcon == null) {
        break missingId;
      }

      id = R.id.iv_select_project;
      ImageView ivSelectProject = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectProject == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // No lookup is made here because the root itself is cast. A root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      ConstraintLayout llGroup = (ConstraintLayout) rootView;

      id = R.id.llHead;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.ll_hospital;
      LinearLayout llHospital = ViewBindings.findChildViewById(rootView, id);
      if (llHospital == null) {
        break missingId;
      }

      id = R.id.ll_patient_source;
      LinearLayout llPatientSource = ViewBindings.findChildViewById(rootView, id);
      if (llPatientSource == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.patientRecyclerView;
      RecyclerView patientRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (patientRecyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      TextView tvHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tv_list_sort;
      TextView tvListSort = ViewBindings.findChildViewById(rootView, id);
      if (tvListSort == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The same cast root goes in as both rootView and llGroup.
      return new FragmentPrescreenPatientListBinding((ConstraintLayout) rootView, etPatientContent,
          ivHospital, ivListSortIcon, ivSelectProject, ivSort, ivStatus, llGroup, llHead,
          llHospital, llPatientSource, llSort, llStatus, llTop, patientRecyclerView, smartRefresh,
          tvHospital, tvListSort, tvSort, tvStatus, viewLine);
    }
    // Turns the int id left by the break into its resource name, so the message names the view.
    // For example, a missing iv_hospital gives a name ending in id/iv_hospital instead of a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout resource must contain every id looked up above. A layout lacking any one of them
    // always ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

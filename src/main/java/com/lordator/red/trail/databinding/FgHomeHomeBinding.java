/*
 * Holds typed references to the views of the fg_home_home layout so callers can reach them without
 * repeated lookups. Either inflate overload inflates that layout and hands its root to bind. A
 * caller that already has an inflated root can call bind directly. bind looks up each required
 * child by ID in a fixed order and throws as soon as one is absent. The root must be a
 * LinearLayout, and llGroup refers to that same root object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class FgHomeHomeBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; the same object is also stored in llGroup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etPatientContent;

  @NonNull
  public final ImageView imFilterIcon;

  @NonNull
  public final ImageView ivHospital;

  @NonNull
  public final ImageView ivSelectProject;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llFilter;

  /**
   * Not found by a child lookup: bind fills this with the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llHospital;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final View viewLine;

  /**
   * Stores the references as given without checking them; the NonNull annotations are not enforced
   * at run time, so code other than bind must pass views it has already resolved.
   */
  public FgHomeHomeBinding(@NonNull LinearLayout rootView, @NonNull EditText etPatientContent,
      @NonNull ImageView imFilterIcon, @NonNull ImageView ivHospital,
      @NonNull ImageView ivSelectProject, @NonNull ImageView ivSort, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llFilter, @NonNull LinearLayout llGroup,
      @NonNull LinearLayout llHospital, @NonNull LinearLayout llSort,
      @NonNull LinearLayout llStatus, @NonNull LinearLayout llTop, @NonNull TextView tvFilter,
      @NonNull TextView tvHospital, @NonNull TextView tvSort, @NonNull TextView tvStatus,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.etPatientContent = etPatientContent;
    this.imFilterIcon = imFilterIcon;
    this.ivHospital = ivHospital;
    this.ivSelectProject = ivSelectProject;
    this.ivSort = ivSort;
    this.ivStatus = ivStatus;
    this.llFilter = llFilter;
    this.llGroup = llGroup;
    this.llHospital = llHospital;
    this.llSort = llSort;
    this.llStatus = llStatus;
    this.llTop = llTop;
    this.tvFilter = tvFilter;
    this.tvHospital = tvHospital;
    this.tvSort = tvSort;
    this.tvStatus = tvStatus;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgHomeHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes have no parent to build LayoutParams
    // from, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgHomeHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams that suit
    // parent, while the attach step is left to the check below. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.fg_home_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgHomeHomeBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first missing view.
    int id;
    missingId: {
      id = R.id.et_patient_content;
      // findChildViewById searches below rootView, and a null result ends the labeled block. A
      // found view of another class than the declared type throws ClassCastException on this
      // assignment instead.
      EditText etPatientContent = ViewBindings.findChildViewById(rootView, id);
      if (etPatientContent == null) {
        break missingId;
      }

      id = R.id.im_filter_icon;
      ImageView imFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (imFilterIcon == null) {
        break missingId;
      }

      id = R.id.iv_hospital;
      ImageView ivHospital = ViewBindings.findChildViewById(rootView, id);
      if (ivHospital == null) {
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

      id = R.id.ll_filter;
      LinearLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      // The root is not among its own children, so llGroup is taken by casting rootView; a root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout llGroup = (LinearLayout) rootView;

      id = R.id.ll_hospital;
      LinearLayout llHospital = ViewBindings.findChildViewById(rootView, id);
      if (llHospital == null) {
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

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_hospital;
      TextView tvHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvHospital == null) {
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

      return new FgHomeHomeBinding((LinearLayout) rootView, etPatientContent, imFilterIcon,
          ivHospital, ivSelectProject, ivSort, ivStatus, llFilter, llGroup, llHospital, llSort,
          llStatus, llTop, tvFilter, tvHospital, tvSort, tvStatus, viewLine);
    }
    // Reached only through a break. For example, if et_patient_content is found but im_filter_icon
    // is not, id still holds R.id.im_filter_icon, and getResourceName turns it into its
    // package-qualified id name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

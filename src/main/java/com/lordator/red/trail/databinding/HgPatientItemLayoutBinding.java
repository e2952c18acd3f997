/*
 * Binds the hg_patient_item_layout resource, whose ConstraintLayout root holds a TagFlowLayout, an
 * ImageView, a RelativeLayout, a plain marker view and eight TextViews. The two inflate overloads
 * create the tree and defer to bind, which finds each of the twelve children by ID and only then
 * runs the constructor. Callers get either a binding with every field set or an exception naming
 * the first absent ID.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class HgPatientItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A third-party TagFlowLayout; the lookup in bind casts to this class, so the view under
   * flowLayout must be it or a subclass.
   */
  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout llContainer;

  @NonNull
  public final TextView tvAgeGender;

  @NonNull
  public final TextView tvCallPhone;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLocalImgCount;

  @NonNull
  public final TextView tvPatientName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvVisitFinished;

  @NonNull
  public final TextView tvVisitInfo;

  /**
   * Typed only as View, so any view class under vTag is accepted.
   */
  @NonNull
  public final View vTag;

  /**
   * All fields are final and set once here, so a binding cannot be repointed at other views later;
   * the many same-typed TextView parameters must keep the order bind passes them in.
   */
  public HgPatientItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TagFlowLayout flowLayout, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout llContainer, @NonNull TextView tvAgeGender,
      @NonNull TextView tvCallPhone, @NonNull TextView tvCount, @NonNull TextView tvLocalImgCount,
      @NonNull TextView tvPatientName, @NonNull TextView tvStatus,
      @NonNull TextView tvVisitFinished, @NonNull TextView tvVisitInfo, @NonNull View vTag) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.ivArrow = ivArrow;
    this.llContainer = llContainer;
    this.tvAgeGender = tvAgeGender;
    this.tvCallPhone = tvCallPhone;
    this.tvCount = tvCount;
    this.tvLocalImgCount = tvLocalImgCount;
    this.tvPatientName = tvPatientName;
    this.tvStatus = tvStatus;
    this.tvVisitFinished = tvVisitFinished;
    this.tvVisitInfo = tvVisitInfo;
    this.vTag = vTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HgPatientItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HgPatientItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the inflated ConstraintLayout rather than a parent, which bind needs
    // for its cast; the parent still shapes the layout params.
    View root = inflater.inflate(R.layout.hg_patient_item_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since this branch calls it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HgPatientItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first failure; for example, a layout lacking both
    // tvCount and vTag reports only tvCount, because id is overwritten just before each search.
    missingId: {
      id = R.id.flowLayout;
      // findChildViewById returns null for a missing ID; the generic result is cast to the
      // declared type on assignment, so a wrong view class throws ClassCastException rather than
      // leaving through the break.
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.llContainer;
      RelativeLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvAgeGender;
      TextView tvAgeGender = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeGender == null) {
        break missingId;
      }

      id = R.id.tvCallPhone;
      TextView tvCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPhone == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvLocalImgCount;
      TextView tvLocalImgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalImgCount == null) {
        break missingId;
      }

      id = R.id.tvPatientName;
      TextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvVisitFinished;
      TextView tvVisitFinished = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitFinished == null) {
        break missingId;
      }

      id = R.id.tvVisitInfo;
      TextView tvVisitInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitInfo == null) {
        break missingId;
      }

      id = R.id.vTag;
      View vTag = ViewBindings.findChildViewById(rootView, id);
      if (vTag == null) {
        break missingId;
      }

      // Reached only after all twelve checks pass.
      return new HgPatientItemLayoutBinding((ConstraintLayout) rootView, flowLayout, ivArrow,
          llContainer, tvAgeGender, tvCallPhone, tvCount, tvLocalImgCount, tvPatientName, tvStatus,
          tvVisitFinished, tvVisitInfo, vTag);
    }
    // getResourceName turns the stored integer into its package:type/entry name for the message,
    // ending in id/tvStatus when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

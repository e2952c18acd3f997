/*
 * Binds the prescreen_patient_item layout, a ConstraintLayout holding an ImageView, a LinearLayout
 * and five TextViews. Unlike most bindings nearby, each field has the same name as its view id.
 * bind resolves the seven ids in order and builds the binding only if all are present; otherwise
 * it throws a NullPointerException naming the first missing id. inflate inflates the layout,
 * optionally attaches it, and hands the root to bind.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class PrescreenPatientItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ivTips and tvTips are separate views with distinct ids, so each is set on its own.
   */
  @NonNull
  public final ImageView ivTips;

  /**
   * The LinearLayout is bound as a whole; any children it has without their own fields are
   * reachable only through it.
   */
  @NonNull
  public final LinearLayout llTipsInfo;

  @NonNull
  public final TextView tvPatientInfo;

  @NonNull
  public final TextView tvPatientName;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTips;

  public PrescreenPatientItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTips,
      @NonNull LinearLayout llTipsInfo, @NonNull TextView tvPatientInfo,
      @NonNull TextView tvPatientName, @NonNull TextView tvSource, @NonNull TextView tvStatus,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.llTipsInfo = llTipsInfo;
    this.tvPatientInfo = tvPatientInfo;
    this.tvPatientName = tvPatientName;
    this.tvSource = tvSource;
    this.tvStatus = tvStatus;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrescreenPatientItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent-derived layout params. Use the three-argument form
    // when the view will sit in a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrescreenPatientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built detached so that it is attached at most once, by addView below. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.prescreen_patient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrescreenPatientItemBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be named in the exception.
    int id;
    // Lookups run in a fixed order from ivTips to tvTips. If, say, tvSource and tvStatus are both
    // missing, the block breaks at tvSource, and that is the only id reported.
    missingId: {
      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.llTipsInfo;
      LinearLayout llTipsInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTipsInfo == null) {
        break missingId;
      }

      id = R.id.tvPatientInfo;
      TextView tvPatientInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientInfo == null) {
        break missingId;
      }

      id = R.id.tvPatientName;
      TextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown even though every child was found.
      return new PrescreenPatientItemBinding((ConstraintLayout) rootView, ivTips, llTipsInfo,
          tvPatientInfo, tvPatientName, tvSource, tvStatus, tvTips);
    }
    // The message carries the resource entry name, so a layout edit that drops, for example,
    // tvStatus shows up as that name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

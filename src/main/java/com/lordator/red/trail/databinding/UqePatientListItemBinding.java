/*
 * Gives typed access to the nine required child views of the uqe_patient_list_item layout under a
 * ConstraintLayout root. inflate builds the tree and always finishes in bind. bind looks up the
 * children one by one in the same order as the constructor's parameters. It either passes them all
 * to the constructor or throws a NullPointerException that names the first id it could not
 * resolve. The fields are final, so each binding keeps pointing at the views it found at creation.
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

public final class UqePatientListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView shared;

  @NonNull
  public final ImageView tipsIcon;

  @NonNull
  public final LinearLayout tipsInfo;

  @NonNull
  public final TextView patientInfo;

  @NonNull
  public final TextView patientName;

  @NonNull
  public final TextView rightStatus;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView tips;

  /**
   * The parameters keep the id-based names while the fields drop the type prefix, and ivTips is
   * stored as tipsIcon rather than tips, which holds the tvTips TextView.
   */
  public UqePatientListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDownload, @NonNull ImageView ivShared, @NonNull ImageView ivTips,
      @NonNull LinearLayout llTipsInfo, @NonNull TextView tvPatientInfo,
      @NonNull TextView tvPatientName, @NonNull TextView tvRightStatus, @NonNull TextView tvStatus,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.download = ivDownload;
    this.shared = ivShared;
    this.tipsIcon = ivTips;
    this.tipsInfo = llTipsInfo;
    this.patientInfo = tvPatientInfo;
    this.patientName = tvPatientName;
    this.rightStatus = tvRightStatus;
    this.status = tvStatus;
    this.tips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UqePatientListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UqePatientListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build the root's layout params; it is told not to attach,
    // so the root it returns is the layout's own root and not parent.
    View root = inflater.inflate(R.layout.uqe_patient_list_item, parent, false);
    // This path requires a non-null parent; a null one throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UqePatientListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The lookups stop at the first null, so later ids are never searched once one fails. The id
    // variable always names the view whose lookup ended the block.
    missingId: {
      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivShared;
      ImageView ivShared = ViewBindings.findChildViewById(rootView, id);
      if (ivShared == null) {
        break missingId;
      }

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

      id = R.id.tvRightStatus;
      TextView tvRightStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRightStatus == null) {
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

      // Three ImageView arguments and five TextView arguments each sit together, so a reordering
      // within either group compiles but binds the wrong views.
      return new UqePatientListItemBinding((ConstraintLayout) rootView, ivDownload, ivShared,
          ivTips, llTipsInfo, tvPatientInfo, tvPatientName, tvRightStatus, tvStatus, tvTips);
    }
    // The numeric id is turned into a readable package:type/entry name for the exception message,
    // e.g. a missing ivShared ends in id/ivShared.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of item_home_patient, whose root is a ConstraintLayout. inflate
 * builds the tree from that layout and passes the root to bind. bind looks up twenty-two child
 * views in a fixed order, including the app's own MyGridView and two views kept as plain View.
 * When every lookup succeeds, bind passes them with the root to the constructor, which only stores
 * them. The first missing id makes bind throw with that id's resource name, so callers never see a
 * partly filled object.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.parse.weight.MyGridView;

public final class ItemHomePatientBinding implements ViewBinding {
  /**
   * The ConstraintLayout at the top of the tree, returned unchanged by getRoot; bind casts the
   * view it was given to this type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Like every child field here, this is non-null after bind, because bind throws before
   * construction when any lookup fails.
   */
  @NonNull
  public final FrameLayout flComplianceSign;

  /**
   * Typed as the app's MyGridView, so the view with id gridView in the layout must be that class
   * or a subclass, or bind's assignment fails with ClassCastException.
   */
  @NonNull
  public final MyGridView gridView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llCure;

  @NonNull
  public final LinearLayout llItemActions;

  @NonNull
  public final LinearLayout llPatientMeta;

  @NonNull
  public final LinearLayout llPatientPrimary;

  @NonNull
  public final LinearLayout llRecentVisitInfo;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final RelativeLayout rlRecentVisit;

  @NonNull
  public final TextView tvBq;

  @NonNull
  public final TextView tvComplianceSignStatus;

  @NonNull
  public final TextView tvPatientAge;

  @NonNull
  public final TextView tvPatientName;

  @NonNull
  public final TextView tvPatientNumber;

  @NonNull
  public final TextView tvRandomNumber;

  @NonNull
  public final TextView tvRecentVisit;

  @NonNull
  public final TextView tvRecentVisitName;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvStartComplianceSign;

  /**
   * Held as a plain View, so a view of any type carrying id viewBack satisfies bind; the same
   * holds for viewPatientContentDivider.
   */
  @NonNull
  public final View viewBack;

  @NonNull
  public final View viewPatientContentDivider;

  /**
   * Stores the twenty-two references without checking them. Going through bind is what guarantees
   * they are non-null and come from one tree.
   */
  public ItemHomePatientBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flComplianceSign, @NonNull MyGridView gridView,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llCure,
      @NonNull LinearLayout llItemActions, @NonNull LinearLayout llPatientMeta,
      @NonNull LinearLayout llPatientPrimary, @NonNull LinearLayout llRecentVisitInfo,
      @NonNull LinearLayout llStatus, @NonNull RelativeLayout rlRecentVisit, @NonNull TextView tvBq,
      @NonNull TextView tvComplianceSignStatus, @NonNull TextView tvPatientAge,
      @NonNull TextView tvPatientName, @NonNull TextView tvPatientNumber,
      @NonNull TextView tvRandomNumber, @NonNull TextView tvRecentVisit,
      @NonNull TextView tvRecentVisitName, @NonNull TextView tvSex,
      @NonNull TextView tvStartComplianceSign, @NonNull View viewBack,
      @NonNull View viewPatientContentDivider) {
    this.rootView = rootView;
    this.flComplianceSign = flComplianceSign;
    this.gridView = gridView;
    this.llBack = llBack;
    this.llCure = llCure;
    this.llItemActions = llItemActions;
    this.llPatientMeta = llPatientMeta;
    this.llPatientPrimary = llPatientPrimary;
    this.llRecentVisitInfo = llRecentVisitInfo;
    this.llStatus = llStatus;
    this.rlRecentVisit = rlRecentVisit;
    this.tvBq = tvBq;
    this.tvComplianceSignStatus = tvComplianceSignStatus;
    this.tvPatientAge = tvPatientAge;
    this.tvPatientName = tvPatientName;
    this.tvPatientNumber = tvPatientNumber;
    this.tvRandomNumber = tvRandomNumber;
    this.tvRecentVisit = tvRecentVisit;
    this.tvRecentVisitName = tvRecentVisitName;
    this.tvSex = tvSex;
    this.tvStartComplianceSign = tvStartComplianceSign;
    this.viewBack = viewBack;
    this.viewPatientContentDivider = viewPatientContentDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params are built from the root's layout attributes, and
   * the caller must attach the root itself.
   */
  @NonNull
  public static ItemHomePatientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomePatientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params, and attachment is always false here. This keeps the
    // returned view as the layout's root, which bind needs, rather than the parent. Attaching
    // happens below if asked.
    View root = inflater.inflate(R.layout.item_home_patient, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView must be the root of an item_home_patient tree and a ConstraintLayout.
   * Otherwise the cast at construction throws ClassCastException, even when every lookup
   * succeeded.
   */
  @NonNull
  public static ItemHomePatientBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Ids are checked in this order, each written to id first. If fl_compliance_sign exists but
      // gridView does not, id ends as R.id.gridView and the remaining twenty lookups are skipped.
      id = R.id.fl_compliance_sign;
      // findChildViewById returns null when no view with that id is found below rootView, which
      // triggers the break.
      FrameLayout flComplianceSign = ViewBindings.findChildViewById(rootView, id);
      if (flComplianceSign == null) {
        break missingId;
      }

      // The ids mix camelCase (gridView, llBack, viewBack) with snake_case, and each R.id name
      // must match the layout's spelling exactly; renaming an id in the layout means changing it
      // here too.
      id = R.id.gridView;
      MyGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.llBack;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_cure;
      LinearLayout llCure = ViewBindings.findChildViewById(rootView, id);
      if (llCure == null) {
        break missingId;
      }

      id = R.id.ll_item_actions;
      LinearLayout llItemActions = ViewBindings.findChildViewById(rootView, id);
      if (llItemActions == null) {
        break missingId;
      }

      id = R.id.ll_patient_meta;
      LinearLayout llPatientMeta = ViewBindings.findChildViewById(rootView, id);
      if (llPatientMeta == null) {
        break missingId;
      }

      id = R.id.ll_patient_primary;
      LinearLayout llPatientPrimary = ViewBindings.findChildViewById(rootView, id);
      if (llPatientPrimary == null) {
        break missingId;
      }

      id = R.id.ll_recent_visit_info;
      LinearLayout llRecentVisitInfo = ViewBindings.findChildViewById(rootView, id);
      if (llRecentVisitInfo == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.rl_recent_visit;
      RelativeLayout rlRecentVisit = ViewBindings.findChildViewById(rootView, id);
      if (rlRecentVisit == null) {
        break missingId;
      }

      id = R.id.tv_bq;
      TextView tvBq = ViewBindings.findChildViewById(rootView, id);
      if (tvBq == null) {
        break missingId;
      }

      id = R.id.tv_compliance_sign_status;
      TextView tvComplianceSignStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvComplianceSignStatus == null) {
        break missingId;
      }

      id = R.id.tv_patient_age;
      TextView tvPatientAge = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientAge == null) {
        break missingId;
      }

      id = R.id.tv_patient_name;
      TextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
        break missingId;
      }

      id = R.id.tv_patient_number;
      TextView tvPatientNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientNumber == null) {
        break missingId;
      }

      id = R.id.tv_random_number;
      TextView tvRandomNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRandomNumber == null) {
        break missingId;
      }

      id = R.id.tv_recent_visit;
      TextView tvRecentVisit = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentVisit == null) {
        break missingId;
      }

      id = R.id.tv_recent_visit_name;
      TextView tvRecentVisitName = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentVisitName == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_start_compliance_sign;
      TextView tvStartComplianceSign = ViewBindings.findChildViewById(rootView, id);
      if (tvStartComplianceSign == null) {
        break missingId;
      }

      id = R.id.viewBack;
      View viewBack = ViewBindings.findChildViewById(rootView, id);
      if (viewBack == null) {
        break missingId;
      }

      id = R.id.view_patient_content_divider;
      View viewPatientContentDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewPatientContentDivider == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found their views, so every constructor argument
      // is non-null.
      return new ItemHomePatientBinding((ConstraintLayout) rootView, flComplianceSign, gridView,
          llBack, llCure, llItemActions, llPatientMeta, llPatientPrimary, llRecentVisitInfo,
          llStatus, rlRecentVisit, tvBq, tvComplianceSignStatus, tvPatientAge, tvPatientName,
          tvPatientNumber, tvRandomNumber, tvRecentVisit, tvRecentVisitName, tvSex,
          tvStartComplianceSign, viewBack, viewPatientContentDivider);
    }
    // Converts the failing numeric id into a name of the form package:type/entry, for example
    // package:id/gridView, for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException naming the id, so a layout missing a required view fails at bind
    // instead of at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

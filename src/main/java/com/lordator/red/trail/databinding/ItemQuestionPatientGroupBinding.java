/*
 * Holds typed references to the views of the item_question_patient_group layout, so callers need
 * no findViewById calls of their own. Either inflate overload builds the layout with
 * LayoutInflater and hands its root to bind. bind finds every required child by id and passes them
 * all to the constructor; it can also be called on a root inflated elsewhere. Each reference is
 * final and set once, so a binding matches one inflated view tree for its whole life. If any
 * required child is absent, bind throws instead of returning a partial binding.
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

public final class ItemQuestionPatientGroupBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind gets it by casting the view it receives,
   * so that view must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llChildren;

  @NonNull
  public final LinearLayout llTags;

  @NonNull
  public final LinearLayout llTitleRow;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvHighCount;

  @NonNull
  public final TextView tvHospital;

  @NonNull
  public final TextView tvLowCount;

  @NonNull
  public final TextView tvMiddleCount;

  @NonNull
  public final TextView tvPatientNumber;

  @NonNull
  public final TextView tvPendingCount;

  @NonNull
  public final TextView tvSummary;

  /**
   * Typed only as View, so bind accepts whatever view class carries this id.
   */
  @NonNull
  public final View vAccent;

  /**
   * Stores the given views without looking anything up or checking them, so a caller using it
   * directly must supply views from one matching tree; bind is the usual way in.
   */
  public ItemQuestionPatientGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivExpand,
      @NonNull LinearLayout llChildren, @NonNull LinearLayout llTags,
      @NonNull LinearLayout llTitleRow, @NonNull RelativeLayout rlHeader,
      @NonNull TextView tvHighCount, @NonNull TextView tvHospital, @NonNull TextView tvLowCount,
      @NonNull TextView tvMiddleCount, @NonNull TextView tvPatientNumber,
      @NonNull TextView tvPendingCount, @NonNull TextView tvSummary, @NonNull View vAccent) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.llChildren = llChildren;
    this.llTags = llTags;
    this.llTitleRow = llTitleRow;
    this.rlHeader = rlHeader;
    this.tvHighCount = tvHighCount;
    this.tvHospital = tvHospital;
    this.tvLowCount = tvLowCount;
    this.tvMiddleCount = tvMiddleCount;
    this.tvPatientNumber = tvPatientNumber;
    this.tvPendingCount = tvPendingCount;
    this.tvSummary = tvSummary;
    this.vAccent = vAccent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionPatientGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionPatientGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it. attachToRoot
    // stays false and attaching happens just below, so the view returned is always the inflated
    // root, not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_question_patient_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionPatientGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // The labeled block lets any failed lookup skip the constructor and fall through to the
    // exception below. id always holds the most recently requested id, so at that point it names
    // the missing view. For example, if ivExpand is found but llChildren is not, id is
    // R.id.llChildren when the break happens.
    missingId: {
      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.llChildren;
      LinearLayout llChildren = ViewBindings.findChildViewById(rootView, id);
      if (llChildren == null) {
        break missingId;
      }

      id = R.id.llTags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.llTitleRow;
      LinearLayout llTitleRow = ViewBindings.findChildViewById(rootView, id);
      if (llTitleRow == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tvHighCount;
      TextView tvHighCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHighCount == null) {
        break missingId;
      }

      id = R.id.tvHospital;
      TextView tvHospital = ViewBindings.findChildViewById(rootView, id);
      if (tvHospital == null) {
        break missingId;
      }

      id = R.id.tvLowCount;
      TextView tvLowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLowCount == null) {
        break missingId;
      }

      id = R.id.tvMiddleCount;
      TextView tvMiddleCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleCount == null) {
        break missingId;
      }

      id = R.id.tvPatientNumber;
      TextView tvPatientNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientNumber == null) {
        break missingId;
      }

      id = R.id.tvPendingCount;
      TextView tvPendingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingCount == null) {
        break missingId;
      }

      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
        break missingId;
      }

      id = R.id.vAccent;
      View vAccent = ViewBindings.findChildViewById(rootView, id);
      if (vAccent == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ItemQuestionPatientGroupBinding((LinearLayout) rootView, ivExpand, llChildren,
          llTags, llTitleRow, rlHeader, tvHighCount, tvHospital, tvLowCount, tvMiddleCount,
          tvPatientNumber, tvPendingCount, tvSummary, vAccent);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

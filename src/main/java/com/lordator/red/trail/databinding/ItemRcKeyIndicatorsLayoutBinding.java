/*
 * Gives typed access to the views of item_rc_key_indicators_layout: one ImageView and nine
 * TextViews under a ConstraintLayout root. The inflate overloads create the tree, optionally add
 * it to a parent, and hand the root to bind. bind resolves each child by id in declaration order
 * and passes all ten to the constructor. Fields are final, so pointing at a different tree means
 * making a new binding through bind. bind throws with the first absent id rather than return a
 * binding with gaps.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemRcKeyIndicatorsLayoutBinding implements ViewBinding {
  /**
   * Comes from casting the view given to bind, so that view must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final TextView tvCenterName;

  @NonNull
  public final TextView tvCenterNameContent;

  @NonNull
  public final TextView tvCreationDateName;

  @NonNull
  public final TextView tvCreationDateNameContent;

  @NonNull
  public final TextView tvNotFilledTime;

  @NonNull
  public final TextView tvOverdue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVisitName;

  @NonNull
  public final TextView tvVisitNameContent;

  /**
   * Only assigns; no lookups or null checks happen here, so callers using it directly must pass
   * the views of one matching tree.
   */
  public ItemRcKeyIndicatorsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageBack, @NonNull TextView tvCenterName,
      @NonNull TextView tvCenterNameContent, @NonNull TextView tvCreationDateName,
      @NonNull TextView tvCreationDateNameContent, @NonNull TextView tvNotFilledTime,
      @NonNull TextView tvOverdue, @NonNull TextView tvTitle, @NonNull TextView tvVisitName,
      @NonNull TextView tvVisitNameContent) {
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.tvCenterName = tvCenterName;
    this.tvCenterNameContent = tvCenterNameContent;
    this.tvCreationDateName = tvCreationDateName;
    this.tvCreationDateNameContent = tvCreationDateNameContent;
    this.tvNotFilledTime = tvNotFilledTime;
    this.tvOverdue = tvOverdue;
    this.tvTitle = tvTitle;
    this.tvVisitName = tvVisitName;
    this.tvVisitNameContent = tvVisitNameContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcKeyIndicatorsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRcKeyIndicatorsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater create fitting layout params without attaching; when
    // attachToParent is true the root is added just below, so parent must be non-null then.
    View root = inflater.inflate(R.layout.item_rc_key_indicators_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRcKeyIndicatorsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // id tracks the current lookup, so a break reports exactly the first missing child. For
    // example, if the first five are found but tvNotFilledTime is not, id is R.id.tvNotFilledTime,
    // and tvOverdue through tvVisitNameContent are never searched.
    missingId: {
      id = R.id.imageBack;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.tvCenterName;
      TextView tvCenterName = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterName == null) {
        break missingId;
      }

      id = R.id.tvCenterNameContent;
      TextView tvCenterNameContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterNameContent == null) {
        break missingId;
      }

      id = R.id.tvCreationDateName;
      TextView tvCreationDateName = ViewBindings.findChildViewById(rootView, id);
      if (tvCreationDateName == null) {
        break missingId;
      }

      id = R.id.tvCreationDateNameContent;
      TextView tvCreationDateNameContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCreationDateNameContent == null) {
        break missingId;
      }

      id = R.id.tvNotFilledTime;
      TextView tvNotFilledTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFilledTime == null) {
        break missingId;
      }

      id = R.id.tvOverdue;
      TextView tvOverdue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverdue == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVisitName;
      TextView tvVisitName = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitName == null) {
        break missingId;
      }

      id = R.id.tvVisitNameContent;
      TextView tvVisitNameContent = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitNameContent == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed.
      return new ItemRcKeyIndicatorsLayoutBinding((ConstraintLayout) rootView, imageBack,
          tvCenterName, tvCenterNameContent, tvCreationDateName, tvCreationDateNameContent,
          tvNotFilledTime, tvOverdue, tvTitle, tvVisitName, tvVisitNameContent);
    }
    // Turns the numeric id into its full resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

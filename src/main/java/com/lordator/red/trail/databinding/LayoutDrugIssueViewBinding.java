/*
 * Gives typed access to the layout_drug_issue_view resource: a RecyclerView, three TextViews and a
 * plain View under a RelativeLayout root. inflate builds the tree and passes it to bind, which
 * looks up rec_drug, tv_cancel, tv_confirm, tv_tips_title and view_line in that order. A missing
 * id stops the lookups and raises a NullPointerException naming it, so a returned binding has all
 * six fields set.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutDrugIssueViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recDrug;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTipsTitle;

  /**
   * Declared as View, so whatever view class is at view_line passes the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Assigns the arguments without checking them. Only bind guarantees that each view is present.
   */
  public LayoutDrugIssueViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recDrug, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTipsTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.recDrug = recDrug;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTipsTitle = tvTipsTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrugIssueViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrugIssueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the result is this layout's root. When attachToParent is
    // true, addView then attaches it to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.layout_drug_issue_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrugIssueViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookup order decides which id the exception names. A layout lacking both tv_confirm and
    // view_line is reported as missing tv_confirm.
    missingId: {
      id = R.id.rec_drug;
      RecyclerView recDrug = ViewBindings.findChildViewById(rootView, id);
      if (recDrug == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_tips_title;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new LayoutDrugIssueViewBinding((RelativeLayout) rootView, recDrug, tvCancel, tvConfirm,
          tvTipsTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

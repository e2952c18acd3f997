/*
 * Binds the fragment_ae_sae_report layout: a ConstraintLayout root holding an empty-state
 * container, a tips bar, the report list, a ScrollOtherRefreshLayout and three text views. inflate
 * builds the tree from the layout resource, adds it to the given parent only when asked, and then
 * hands the root to bind. bind resolves the seven children in declaration order and builds the
 * binding only when all of them are present; otherwise it throws naming the first missing id. The
 * ids ll_empty_state and smart_refresh are also used by FragmentAeDataBinding, but each binding
 * searches only under its own root, so the two do not clash.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.ScrollOtherRefreshLayout;

public final class FragmentAeSaeReportBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final RelativeLayout rlTips;

  @NonNull
  public final RecyclerView rvSaeReports;

  @NonNull
  public final ScrollOtherRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvAddSae;

  @NonNull
  public final TextView tvEmptyTip;

  @NonNull
  public final TextView tvTips;

  /**
   * Receives the root and seven children in the order bind passes them; the three TextView
   * parameters share a type, so swapping any of them would compile yet wire the wrong views.
   */
  public FragmentAeSaeReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llEmptyState, @NonNull RelativeLayout rlTips,
      @NonNull RecyclerView rvSaeReports, @NonNull ScrollOtherRefreshLayout smartRefresh,
      @NonNull TextView tvAddSae, @NonNull TextView tvEmptyTip, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.llEmptyState = llEmptyState;
    this.rlTips = rlTips;
    this.rvSaeReports = rvSaeReports;
    this.smartRefresh = smartRefresh;
    this.tvAddSae = tvAddSae;
    this.tvEmptyTip = tvEmptyTip;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAeSaeReportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attachment leave the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAeSaeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView by hand means the root joins the
    // parent only when attachToParent is true, and it is never added twice.
    View root = inflater.inflate(R.layout.fragment_ae_sae_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAeSaeReportBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each lookup sets id before searching, so a break reports the exact view missing; if
    // ll_empty_state resolves but rl_tips does not, id holds R.id.rl_tips and none of the later
    // lookups run.
    missingId: {
      id = R.id.ll_empty_state;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = R.id.rl_tips;
      RelativeLayout rlTips = ViewBindings.findChildViewById(rootView, id);
      if (rlTips == null) {
        break missingId;
      }

      id = R.id.rv_sae_reports;
      RecyclerView rvSaeReports = ViewBindings.findChildViewById(rootView, id);
      if (rvSaeReports == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      ScrollOtherRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_add_sae;
      TextView tvAddSae = ViewBindings.findChildViewById(rootView, id);
      if (tvAddSae == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip;
      TextView tvEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws a
      // ClassCastException here even when every child was found.
      return new FragmentAeSaeReportBinding((ConstraintLayout) rootView, llEmptyState, rlTips,
          rvSaeReports, smartRefresh, tvAddSae, tvEmptyTip, tvTips);
    }
    // getResourceName turns the numeric id left by the break into its package:type/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_prescreen_process layout into one object holding typed, final
 * references. inflate creates the view tree from the layout resource and then passes its root to
 * bind, which can also be called on a root inflated elsewhere. bind resolves nine required
 * descendants by id, one after another, and either constructs the binding or throws naming the
 * first id it could not resolve. The root is kept as a LinearLayout and returned by getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityPrescreenProcessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowTag;

  @NonNull
  public final LinearLayout llPrescreenStatus;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvApproval;

  @NonNull
  public final TextView tvFailureConfirm;

  @NonNull
  public final TextView tvFollowUp;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final View viewTag;

  public ActivityPrescreenProcessBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowTag, @NonNull LinearLayout llPrescreenStatus,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView tvApproval, @NonNull TextView tvFailureConfirm, @NonNull TextView tvFollowUp,
      @NonNull TextView tvStatusName, @NonNull View viewTag) {
    this.rootView = rootView;
    this.ivArrowTag = ivArrowTag;
    this.llPrescreenStatus = llPrescreenStatus;
    this.recyclerView = recyclerView;
    this.smartRefresh = smartRefresh;
    this.tvApproval = tvApproval;
    this.tvFailureConfirm = tvFailureConfirm;
    this.tvFollowUp = tvFollowUp;
    this.tvStatusName = tvStatusName;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrescreenProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree: no parent is used for layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrescreenProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the returned root is always the layout's top
    // view; attaching happens below only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_prescreen_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrescreenProcessBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // The labelled block acts as a single exit for all failures: each null result breaks out with
    // id set to the view just tried. If, say, ivArrowTag and llPrescreenStatus resolve but
    // recyclerView does not, the error names recyclerView and the six lookups after it are
    // skipped.
    missingId: {
      id = R.id.ivArrowTag;
      ImageView ivArrowTag = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTag == null) {
        break missingId;
      }

      id = R.id.llPrescreenStatus;
      LinearLayout llPrescreenStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPrescreenStatus == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tvApproval;
      TextView tvApproval = ViewBindings.findChildViewById(rootView, id);
      if (tvApproval == null) {
        break missingId;
      }

      id = R.id.tvFailureConfirm;
      TextView tvFailureConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvFailureConfirm == null) {
        break missingId;
      }

      id = R.id.tvFollowUp;
      TextView tvFollowUp = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowUp == null) {
        break missingId;
      }

      id = R.id.tvStatusName;
      TextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.viewTag;
      // viewTag is declared as a plain View, so any view type carrying this id satisfies the
      // lookup; only its absence fails.
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // Casting demands a LinearLayout root; a layout whose root is another type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityPrescreenProcessBinding((LinearLayout) rootView, ivArrowTag,
          llPrescreenStatus, recyclerView, smartRefresh, tvApproval, tvFailureConfirm, tvFollowUp,
          tvStatusName, viewTag);
    }
    // Only a break reaches this point. The resource name gives a readable id in the message, and
    // an id unknown to the resources would raise Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

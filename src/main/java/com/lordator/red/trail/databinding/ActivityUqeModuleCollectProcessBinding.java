/*
 * Builds a holder of direct references to the views in the activity_uqe_module_collect_process
 * layout. inflate creates the tree and passes its root to bind, which looks up sixteen required
 * children by id in a fixed order and stores them, with the root, in final fields. Several fields
 * are classes from the Material, SmartRefreshLayout and HeaderAndFooterRecyclerView libraries, so
 * the layout's elements must be of those types. After bind returns, every field is non-null. A
 * failed lookup ends the build with a NullPointerException naming the id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public final class ActivityUqeModuleCollectProcessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cdAddVisit;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView ivArrowTag;

  /**
   * Declared as a plain View, so any widget class carrying the line id is accepted without a
   * narrower type check. The same holds for viewTag.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llCallPhone;

  @NonNull
  public final LinearLayout llPrescreenStatus;

  @NonNull
  public final LinearLayout llTabLayout;

  /**
   * Typed as the header-and-footer subclass of RecyclerView, so the element with the recyclerView
   * id must be that class or extend it.
   */
  @NonNull
  public final HeaderAndFooterRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlStatusContainer;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvStatusName;

  @NonNull
  public final TextView tvVisitDate;

  @NonNull
  public final TextView tvWarnTips;

  @NonNull
  public final View viewTag;

  @NonNull
  public final TabLayout visitTabLayout;

  /**
   * Only stores references. Nothing here checks for null, so the non-null promise on the fields
   * holds only when construction goes through bind.
   */
  public ActivityUqeModuleCollectProcessBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cdAddVisit, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView ivArrowTag, @NonNull View line, @NonNull LinearLayout llCallPhone,
      @NonNull LinearLayout llPrescreenStatus, @NonNull LinearLayout llTabLayout,
      @NonNull HeaderAndFooterRecyclerView recyclerView,
      @NonNull RelativeLayout rlStatusContainer, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView tvCollect, @NonNull TextView tvStatusName, @NonNull TextView tvVisitDate,
      @NonNull TextView tvWarnTips, @NonNull View viewTag, @NonNull TabLayout visitTabLayout) {
    this.rootView = rootView;
    this.cdAddVisit = cdAddVisit;
    this.fragmentContainer = fragmentContainer;
    this.ivArrowTag = ivArrowTag;
    this.line = line;
    this.llCallPhone = llCallPhone;
    this.llPrescreenStatus = llPrescreenStatus;
    this.llTabLayout = llTabLayout;
    this.recyclerView = recyclerView;
    this.rlStatusContainer = rlStatusContainer;
    this.smartRefresh = smartRefresh;
    this.tvCollect = tvCollect;
    this.tvStatusName = tvStatusName;
    this.tvVisitDate = tvVisitDate;
    this.tvWarnTips = tvWarnTips;
    this.viewTag = viewTag;
    this.visitTabLayout = visitTabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUqeModuleCollectProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container-made layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUqeModuleCollectProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Adding the root
    // is left to the next step, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_uqe_module_collect_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUqeModuleCollectProcessBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cdAddVisit;
      // findChildViewById returns a generic type, so the cast to CardView happens on this
      // assignment. An element with this id of another class throws ClassCastException here
      // instead of taking the break.
      CardView cdAddVisit = ViewBindings.findChildViewById(rootView, id);
      if (cdAddVisit == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ivArrowTag;
      ImageView ivArrowTag = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTag == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llCallPhone;
      LinearLayout llCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (llCallPhone == null) {
        break missingId;
      }

      id = R.id.llPrescreenStatus;
      LinearLayout llPrescreenStatus = ViewBindings.findChildViewById(rootView, id);
      if (llPrescreenStatus == null) {
        break missingId;
      }

      id = R.id.llTabLayout;
      LinearLayout llTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTabLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      HeaderAndFooterRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlStatusContainer;
      RelativeLayout rlStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlStatusContainer == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      // The element with this id must be a SmartRefreshLayout or a subclass, or the implicit cast
      // on assignment fails.
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvStatusName;
      TextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.tvVisitDate;
      TextView tvVisitDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitDate == null) {
        break missingId;
      }

      id = R.id.tvWarnTips;
      TextView tvWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTips == null) {
        break missingId;
      }

      id = R.id.viewTag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      id = R.id.visitTabLayout;
      // This is the last lookup, so a TabLayout found here means all sixteen children exist.
      TabLayout visitTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (visitTabLayout == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout. A different root type throws ClassCastException
      // after every child lookup has passed.
      return new ActivityUqeModuleCollectProcessBinding((LinearLayout) rootView, cdAddVisit,
          fragmentContainer, ivArrowTag, line, llCallPhone, llPrescreenStatus, llTabLayout,
          recyclerView, rlStatusContainer, smartRefresh, tvCollect, tvStatusName, tvVisitDate,
          tvWarnTips, viewTag, visitTabLayout);
    }
    // Only the first missing view is reported. If both llCallPhone and tvCollect are absent, id
    // still holds R.id.llCallPhone, and the later lookups never run.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}

/*
 * Binds the views of the activity_prescreen_task_search layout into an object of final, typed view
 * references. inflate creates the layout's view tree and forwards its root to bind; bind can also
 * be handed a root built elsewhere. Six child views are looked up by id in a fixed sequence, and
 * the binding is constructed only if every one is found; otherwise an exception names the first
 * missing id. getRoot returns the root ConstraintLayout.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityPrescreenTaskSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final EditText etExpress;

  @NonNull
  public final ImageView igClear;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlHead;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final TextView tvCancel;

  public ActivityPrescreenTaskSearchBinding(@NonNull ConstraintLayout root,
      @NonNull EditText etExpress, @NonNull ImageView igClear, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlHead, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull TextView tvCancel) {
    this.root = root;
    this.etExpress = etExpress;
    this.igClear = igClear;
    this.recyclerView = recyclerView;
    this.rlHead = rlHead;
    this.smartRefresh = smartRefresh;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPrescreenTaskSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the new root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrescreenTaskSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off keeps root as the layout's own top view for bind; when the
    // caller asks to attach, addView does it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_prescreen_task_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrescreenTaskSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Each missing view breaks out to the throw after this block with id left at that view's id.
    // Example: with et_express, ig_clear and recyclerView present but rlHead absent, the message
    // names rlHead and smartRefresh and tv_cancel are not searched.
    missingId: {
      id = R.id.et_express;
      EditText etExpress = ViewBindings.findChildViewById(rootView, id);
      if (etExpress == null) {
        break missingId;
      }

      id = R.id.ig_clear;
      ImageView igClear = ViewBindings.findChildViewById(rootView, id);
      if (igClear == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rlHead;
      RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, id);
      if (rlHead == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise ClassCastException is thrown
      // even though every child was found.
      return new ActivityPrescreenTaskSearchBinding((ConstraintLayout) rootView, etExpress,
          igClear, recyclerView, rlHead, smartRefresh, tvCancel);
    }
    // Converts the failing id into its package:type/name resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_prescreen_patient_search layout into one object holding typed,
 * final references to them. Callers either go through inflate, which builds the view tree and
 * hands its root to bind, or pass an already inflated root to bind directly. bind looks up six
 * required child views by id in a fixed order and either builds the binding or throws an exception
 * naming the first view it could not find; getRoot then returns the root ConstraintLayout.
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

public final class ActivityPrescreenPatientSearchBinding implements ViewBinding {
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

  public ActivityPrescreenPatientSearchBinding(@NonNull ConstraintLayout root,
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
  public static ActivityPrescreenPatientSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root receives no layout params from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrescreenPatientSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching by hand below means bind always receives the layout's own root
    // rather than the parent; when attachToParent is true, parent must be non-null for addView to
    // succeed.
    View root = inflater.inflate(R.layout.activity_prescreen_patient_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrescreenPatientSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and landing on the throw
    // below with id still holding the failing view's id. For example, if et_express is found but
    // ig_clear is not, the message names ig_clear and the later views are never searched.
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

      // The cast requires the layout root to be a ConstraintLayout; a root of any other type fails
      // here with ClassCastException.
      return new ActivityPrescreenPatientSearchBinding((ConstraintLayout) rootView, etExpress,
          igClear, recyclerView, rlHead, smartRefresh, tvCancel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

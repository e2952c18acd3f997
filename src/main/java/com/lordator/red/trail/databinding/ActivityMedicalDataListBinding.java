/*
 * Binds the activity_medical_data_list layout: a LinearLayout root with a RecyclerView, a
 * SmartRefreshLayout, three TextViews and a plain View. inflate creates the tree unattached,
 * optionally adds it to a parent, and hands it to bind. bind looks up the six ids in order,
 * carrying the current id so that the first failure can be reported by name, and returns a binding
 * only when every view is present.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMedicalDataListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvAddRecord;

  @NonNull
  public final TextView tvCheckTime;

  @NonNull
  public final TextView tvImgCount;

  @NonNull
  public final View vLine;

  /**
   * Assigns without checks; bind is what proves each view came from the layout.
   */
  public ActivityMedicalDataListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvAddRecord, @NonNull TextView tvCheckTime, @NonNull TextView tvImgCount,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvAddRecord = tvAddRecord;
    this.tvCheckTime = tvCheckTime;
    this.tvImgCount = tvImgCount;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedicalDataListBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that place getRoot() themselves, since nothing is attached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMedicalDataListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, while a non-null parent still
    // provides its layout params.
    View root = inflater.inflate(R.layout.activity_medical_data_list, parent, false);
    // Passing attachToParent true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMedicalDataListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // This layout uses camelCase ids, which must match the layout's names exactly, for example
      // recyclerView rather than recycler_view.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvAddRecord;
      TextView tvAddRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvAddRecord == null) {
        break missingId;
      }

      id = R.id.tvCheckTime;
      TextView tvCheckTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTime == null) {
        break missingId;
      }

      id = R.id.tvImgCount;
      TextView tvImgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImgCount == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ActivityMedicalDataListBinding((LinearLayout) rootView, recyclerView, refreshLayout,
          tvAddRecord, tvCheckTime, tvImgCount, vLine);
    }
    // If, for instance, tvImgCount were absent, the first four lookups succeed, id is
    // R.id.tvImgCount here, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

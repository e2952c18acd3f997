/*
 * Binds the views of the activity_key_indicators layout. inflate builds the view tree and hands it
 * to bind, which looks up a RecyclerView and a SmartRefreshLayout by id and wraps them, together
 * with the root, in a holder whose fields are final. bind throws a NullPointerException naming the
 * first id it cannot find, so it never returns a half-filled binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityKeyIndicatorsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recData;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  public ActivityKeyIndicatorsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recData, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.recData = recData;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyIndicatorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyIndicatorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than parent, while a non-null parent still supplies layout params for it; attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_key_indicators, parent, false);
    // Passing attachToParent true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyIndicatorsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rec_data;
      RecyclerView recData = ViewBindings.findChildViewById(rootView, id);
      if (recData == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type raises a
      // ClassCastException here.
      return new ActivityKeyIndicatorsBinding((LinearLayout) rootView, recData, smartRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

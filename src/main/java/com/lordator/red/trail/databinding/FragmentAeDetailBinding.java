/*
 * Binds the fragment_ae_detail layout, whose root is itself a RecyclerView, so the binding exposes
 * that single view twice, as rootView and as rvAeDetail.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

public final class FragmentAeDetailBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvAeDetail;

  public FragmentAeDetailBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvAeDetail) {
    this.rootView = rootView;
    this.rvAeDetail = rvAeDetail;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ae_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAeDetailBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException labelled rootView instead of a failure later
    // inside the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the list, so both fields refer to the same
    // object; a root of any other type throws a ClassCastException here.
    RecyclerView rvAeDetail = (RecyclerView) rootView;

    return new FragmentAeDetailBinding((RecyclerView) rootView, rvAeDetail);
  }
}

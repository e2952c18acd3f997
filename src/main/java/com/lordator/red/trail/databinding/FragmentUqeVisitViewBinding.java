/*
 * Exposes the recycler list, refresh container and two text views of the fragment_uqe_visit_view
 * layout, whose root is a ConstraintLayout. Either inflate method creates the tree and passes it
 * to bind, which finds the four required children by id and builds the binding, or throws naming
 * the first one it could not find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentUqeVisitViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvExpandAll;

  @NonNull
  public final TextView tvVisitMissingTips;

  /**
   * Only stores the views; bind has already checked each one for null before calling this.
   */
  public FragmentUqeVisitViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TextView tvExpandAll, @NonNull TextView tvVisitMissingTips) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvExpandAll = tvExpandAll;
    this.tvVisitMissingTips = tvVisitMissingTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUqeVisitViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because it receives addView directly after
   * inflation.
   */
  @NonNull
  public static FragmentUqeVisitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams, and attaching
    // is left to the explicit branch below.
    View root = inflater.inflate(R.layout.fragment_uqe_visit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUqeVisitViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in field order, so the first absent child stops the block and later children are
    // never searched.
    missingId: {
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

      id = R.id.tvExpandAll;
      TextView tvExpandAll = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandAll == null) {
        break missingId;
      }

      id = R.id.tvVisitMissingTips;
      TextView tvVisitMissingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitMissingTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, which matches getRoot's
      // return type.
      return new FragmentUqeVisitViewBinding((ConstraintLayout) rootView, recyclerView, refreshLayout,
          tvExpandAll, tvVisitMissingTips);
    }
    // Turns the failing id into a name of the form package:id/entry; for example, if tvExpandAll
    // is absent, the message ends in id/tvExpandAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

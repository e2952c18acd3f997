/*
 * Binds a popup list layout: a LinearLayout root, also exposed as popBgLayout, holding one
 * RecyclerView. bind reuses the root for the background field and requires the RecyclerView child,
 * throwing with its resource name when it is absent.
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

public final class PopVisitItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout popBgLayout;

  @NonNull
  public final RecyclerView visitRecycler;

  public PopVisitItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout popBgLayout,
      @NonNull RecyclerView visitRecycler) {
    this.rootView = rootView;
    this.popBgLayout = popBgLayout;
    this.visitRecycler = visitRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVisitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVisitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_visit_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVisitItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    missingId: {
      // The background layout is the root itself, so this cast comes before any lookup and fails
      // with ClassCastException for a non-LinearLayout root.
      LinearLayout popBgLayout = (LinearLayout) rootView;

      // rec_visit is the only lookup, so it is the only id the exception below can name. The
      // RecyclerView gets no adapter or layout manager here.
      id = R.id.rec_visit;
      RecyclerView visitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (visitRecycler == null) {
        break missingId;
      }

      return new PopVisitItemBinding((LinearLayout) rootView, popBgLayout, visitRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

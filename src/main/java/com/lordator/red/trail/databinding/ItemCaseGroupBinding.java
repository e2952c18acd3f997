/*
 * Binds the item_case_group layout: a LinearLayout root with a nested RecyclerView, a TextView and
 * two plain Views. inflate creates the tree and calls bind, which resolves the four children in
 * order and builds the binding only after all are found. The nested RecyclerView is exposed as
 * inflated; nothing here sets its adapter or layout manager, so the code holding the binding must.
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

public final class ItemCaseGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recCaseChild;

  @NonNull
  public final TextView tvTime;

  /**
   * viewEnd and viewStart are typed as plain View, so only View methods such as visibility are
   * available without a cast.
   */
  @NonNull
  public final View viewEnd;

  @NonNull
  public final View viewStart;

  public ItemCaseGroupBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recCaseChild,
      @NonNull TextView tvTime, @NonNull View viewEnd, @NonNull View viewStart) {
    this.rootView = rootView;
    this.recCaseChild = recCaseChild;
    this.tvTime = tvTime;
    this.viewEnd = viewEnd;
    this.viewStart = viewStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCaseGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCaseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and then added by hand; parent must not be null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_case_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCaseGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each break jumps past the return to the throw below with id still set to the failed lookup,
    // for example R.id.view_end when only that view is absent.
    missingId: {
      id = R.id.rec_case_child;
      RecyclerView recCaseChild = ViewBindings.findChildViewById(rootView, id);
      if (recCaseChild == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_end;
      View viewEnd = ViewBindings.findChildViewById(rootView, id);
      if (viewEnd == null) {
        break missingId;
      }

      id = R.id.view_start;
      View viewStart = ViewBindings.findChildViewById(rootView, id);
      if (viewStart == null) {
        break missingId;
      }

      return new ItemCaseGroupBinding((LinearLayout) rootView, recCaseChild, tvTime, viewEnd,
          viewStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of layout_base_list_window. The LinearLayout root holds a search EditText, two
 * inner LinearLayouts, a MaxHeightRecyclerView and three text views. inflate builds the tree from
 * that layout and passes the root to bind. bind finds seven children by id in a fixed order and
 * throws naming the first one missing. The public final fields then give direct access to each
 * view, and getRoot returns the root.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.MaxHeightRecyclerView;

public final class LayoutBaseListWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final TextView offSearch;

  @NonNull
  public final MaxHeightRecyclerView recData;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvReset;

  /**
   * Keeps the references exactly as passed, so bind is the only method here that checks the views
   * exist.
   */
  public LayoutBaseListWindowBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llSearch, @NonNull TextView offSearch,
      @NonNull MaxHeightRecyclerView recData, @NonNull TextView tvConfirm,
      @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.llBottom = llBottom;
    this.llSearch = llSearch;
    this.offSearch = offSearch;
    this.recData = recData;
    this.tvConfirm = tvConfirm;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseListWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseListWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. With attach false, the inflater returns the
    // layout's root, so bind sees the LinearLayout rather than parent.
    View root = inflater.inflate(R.layout.layout_base_list_window, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseListWindowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.off_search;
      TextView offSearch = ViewBindings.findChildViewById(rootView, id);
      if (offSearch == null) {
        break missingId;
      }

      id = R.id.rec_data;
      // The declared type fixes the cast, so a view with this id that is not a
      // MaxHeightRecyclerView throws ClassCastException instead of the missing-id error.
      MaxHeightRecyclerView recData = ViewBindings.findChildViewById(rootView, id);
      if (recData == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      return new LayoutBaseListWindowBinding((LinearLayout) rootView, etSearch, llBottom, llSearch,
          offSearch, recData, tvConfirm, tvReset);
    }
    // As an example, if et_search, ll_bottom and ll_search are found but off_search is not, id is
    // R.id.off_search and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

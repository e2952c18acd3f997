/*
 * Wraps one inflated item_medicine_type_view layout as an object with typed references to its root
 * LinearLayout and six child views. Both inflate overloads end in bind, and bind can also take a
 * view inflated elsewhere. bind looks up every child once, up front, so later code reads the final
 * fields instead of searching the tree again. If the layout lacks a required child, bind stops and
 * throws with that child's resource name.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemMedicineTypeViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llNumber;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvLoadNew;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNoGet;

  @NonNull
  public final AppCompatTextView tvNumber;

  /**
   * Stores the references as given and checks nothing, so only a binding built through bind is
   * known to have found each child under one root.
   */
  public ItemMedicineTypeViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNumber, @NonNull TextView tvCopy, @NonNull TextView tvLoadNew,
      @NonNull TextView tvName, @NonNull TextView tvNoGet, @NonNull AppCompatTextView tvNumber) {
    this.rootView = rootView;
    this.llNumber = llNumber;
    this.tvCopy = tvCopy;
    this.tvLoadNew = tvLoadNew;
    this.tvName = tvName;
    this.tvNoGet = tvNoGet;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedicineTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicineTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching was requested, so parent only
    // supplies layout parameters for the root, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.item_medicine_type_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedicineTypeViewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Children are checked in a fixed order, and id always holds the one being checked. If both
    // tv_copy and tv_name are absent, the break happens at tv_copy and only that id is reported.
    missingId: {
      id = R.id.ll_number;
      LinearLayout llNumber = ViewBindings.findChildViewById(rootView, id);
      if (llNumber == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_load_new;
      TextView tvLoadNew = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadNew == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_no_get;
      TextView tvNoGet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoGet == null) {
        break missingId;
      }

      id = R.id.tv_number;
      AppCompatTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException even
      // after every child was found.
      return new ItemMedicineTypeViewBinding((LinearLayout) rootView, llNumber, tvCopy, tvLoadNew,
          tvName, tvNoGet, tvNumber);
    }
    // Turns the numeric id into its full resource name, which ends in id/tv_no_get for that child,
    // so the message names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

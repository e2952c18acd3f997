/*
 * Wraps the view_table_child layout so callers reach its title, value, unit, status icon, warning
 * icon, value row and flex container through typed fields instead of repeated ID lookups. Either
 * inflate overload builds the hierarchy and hands its root to bind, which resolves each child by
 * ID and returns a fully populated instance. bind can also be called directly on a root inflated
 * elsewhere. A binding holds no state beyond its final view fields, all of which point into the
 * same root hierarchy.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ViewTableChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivWarningTips;

  @NonNull
  public final LinearLayout llValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  /**
   * Stores views that bind has already resolved; calling it directly skips every ID check, so the
   * caller must pass views that really sit under rootView.
   */
  public ViewTableChildBinding(@NonNull LinearLayout rootView, @NonNull FlexboxLayout flexLayout,
      @NonNull ImageView ivStatus, @NonNull ImageView ivWarningTips,
      @NonNull LinearLayout llValue, @NonNull TextView tvTitle, @NonNull TextView tvUnit,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.flexLayout = flexLayout;
    this.ivStatus = ivStatus;
    this.ivWarningTips = ivWarningTips;
    this.llValue = llValue;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTableChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's XML width and height attributes are not turned
    // into layout parameters until the caller adds the view to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTableChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters for the root, while attaching
    // happens just below only on request; attachToParent true with a null parent fails in addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.view_table_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTableChildBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so a break leaves id naming the view that
    // was not found. Lookups stop at the first miss: with both tv_title and tv_value absent, the
    // message names tv_title because it is checked first.
    missingId: {
      id = R.id.flex_layout;
      FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivWarningTips;
      ImageView ivWarningTips = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningTips == null) {
        break missingId;
      }

      id = R.id.ll_value;
      LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
      if (llValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type raises
      // ClassCastException here instead of the missing-ID error.
      return new ViewTableChildBinding((LinearLayout) rootView, flexLayout, ivStatus, ivWarningTips,
          llValue, tvTitle, tvUnit, tvValue);
    }
    // Reached only through a break; the numeric ID is converted to its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds input_range_date_layout: ten required children under a LinearLayout root, made up of an
 * ImageView, two LinearLayouts, a RecyclerView, five TextViews and a plain View. inflate creates
 * the tree and bind resolves each child in constructor order. The binding is built only if every
 * lookup succeeds, and the first absent id ends the sequence with a NullPointerException. The
 * public final fields are the only handle callers get on these views.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class InputRangeDateLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final LinearLayout dateTypeLayout;

  @NonNull
  public final LinearLayout rangeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final TextView exactDateText;

  @NonNull
  public final TextView startDateText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final View lineView;

  /**
   * Field names differ from the ids: iv_more becomes moreIcon, ll_date_type becomes
   * dateTypeLayout, llRangeContainer becomes rangeContainer, tv_title becomes titleText, tv_type
   * becomes typeText and vLine becomes lineView.
   */
  public InputRangeDateLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMore,
      @NonNull LinearLayout llDateType, @NonNull LinearLayout llRangeContainer,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvEndDate,
      @NonNull TextView tvExactDate, @NonNull TextView tvStartDate, @NonNull TextView tvTitle,
      @NonNull TextView tvType, @NonNull View vLine) {
    this.rootView = rootView;
    this.moreIcon = ivMore;
    this.dateTypeLayout = llDateType;
    this.rangeContainer = llRangeContainer;
    this.recyclerView = recyclerView;
    this.endDateText = tvEndDate;
    this.exactDateText = tvExactDate;
    this.startDateText = tvStartDate;
    this.titleText = tvTitle;
    this.typeText = tvType;
    this.lineView = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputRangeDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputRangeDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view, so it returns the layout root that bind needs, and a
    // true attachToParent then adds it to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.input_range_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputRangeDateLayoutBinding bind(@NonNull View rootView) {
    // The first missing required child view is reported by its resource name.
    int id;
    missingId: {
      // Order matters for error reporting: with both iv_more and tvEndDate absent, the exception
      // names iv_more and never reaches the later lookups.
      ImageView ivMore = ViewBindings.findChildViewById(rootView, R.id.iv_more);
      if (ivMore == null) {
        id = R.id.iv_more;
        break missingId;
      }

      LinearLayout llDateType = ViewBindings.findChildViewById(rootView, R.id.ll_date_type);
      if (llDateType == null) {
        id = R.id.ll_date_type;
        break missingId;
      }

      LinearLayout llRangeContainer = ViewBindings.findChildViewById(rootView, R.id.llRangeContainer);
      if (llRangeContainer == null) {
        id = R.id.llRangeContainer;
        break missingId;
      }

      // recyclerView is the only child whose field name equals its id.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
        id = R.id.recyclerView;
        break missingId;
      }

      TextView tvEndDate = ViewBindings.findChildViewById(rootView, R.id.tvEndDate);
      if (tvEndDate == null) {
        id = R.id.tvEndDate;
        break missingId;
      }

      TextView tvExactDate = ViewBindings.findChildViewById(rootView, R.id.tvExactDate);
      if (tvExactDate == null) {
        id = R.id.tvExactDate;
        break missingId;
      }

      TextView tvStartDate = ViewBindings.findChildViewById(rootView, R.id.tvStartDate);
      if (tvStartDate == null) {
        id = R.id.tvStartDate;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      TextView tvType = ViewBindings.findChildViewById(rootView, R.id.tv_type);
      if (tvType == null) {
        id = R.id.tv_type;
        break missingId;
      }

      // vLine is looked up as a plain View, so any view type with that id is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, R.id.vLine);
      if (vLine == null) {
        id = R.id.vLine;
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all ten lookups
      // have passed.
      return new InputRangeDateLayoutBinding((LinearLayout) rootView, ivMore, llDateType,
          llRangeContainer, recyclerView, tvEndDate, tvExactDate, tvStartDate, tvTitle, tvType,
          vLine);
    }
    // getResourceName renders the failing id as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

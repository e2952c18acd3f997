/*
 * Keeps references to the views of one item_rc_telephone_follow_layout row so code that fills that
 * row can reach them directly. inflate and inflateWithParent both lead into bind. bind looks up
 * eleven child views by ID in a fixed order and builds the binding only if all exist; otherwise it
 * throws with the name of the first missing ID. The root LinearLayout is stored twice, as rootView
 * and as itemLayout, so both fields point at the same view.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemRcTelephoneFollowLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imgControl;

  @NonNull
  public final TextView itemDelete;

  /**
   * Not found by ID: bind fills it with the root view, so it is the same object as rootView.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout llBack3;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvMediaTime;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoidName;

  @NonNull
  public final View view;

  /**
   * Assigns the references without checking them, so callers other than bind must pass non-null
   * views themselves.
   */
  public ItemRcTelephoneFollowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgControl, @NonNull TextView itemDelete,
      @NonNull LinearLayout itemLayout, @NonNull LinearLayout llBack3, @NonNull SeekBar seekbar,
      @NonNull TextView tvCodeTitle, @NonNull TextView tvEndTime, @NonNull TextView tvMediaTime,
      @NonNull TextView tvOrder, @NonNull TextView tvTitle, @NonNull TextView tvVoidName,
      @NonNull View view) {
    this.rootView = rootView;
    this.imgControl = imgControl;
    this.itemDelete = itemDelete;
    this.itemLayout = itemLayout;
    this.llBack3 = llBack3;
    this.seekbar = seekbar;
    this.tvCodeTitle = tvCodeTitle;
    this.tvEndTime = tvEndTime;
    this.tvMediaTime = tvMediaTime;
    this.tvOrder = tvOrder;
    this.tvTitle = tvTitle;
    this.tvVoidName = tvVoidName;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRcTelephoneFollowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned unattached.
    return ItemRcTelephoneFollowLayoutBinding.inflateWithParent(inflater, (ViewGroup)null, false);
  }

  @NonNull
  public static ItemRcTelephoneFollowLayoutBinding inflateWithParent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, so the inflater can use the parent to build
    // layout params and the returned view is always the row root.
    View view = inflater.inflate(R.layout.item_rc_telephone_follow_layout, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return ItemRcTelephoneFollowLayoutBinding.bind(view);
  }

  @NonNull
  public static ItemRcTelephoneFollowLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID that was not found.
    int id;
    // The first null leaves the block and skips all later lookups. For example, if tv_order is
    // missing, tvTitle, tvVoidName and view are never looked up, and the exception names tv_order.
    missingId: {
      id = R.id.img_control;
      ImageView imgControl = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if (imgControl == null) {
        break missingId;
      }

      id = R.id.item_delete;
      TextView itemDelete = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (itemDelete == null) {
        break missingId;
      }

      // The item layout is the root view itself.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.ll_back_3;
      LinearLayout llBack3 = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
      if (llBack3 == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = (SeekBar)ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tvCodeTitle;
      TextView tvCodeTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvCodeTitle == null) {
        break missingId;
      }

      id = R.id.tvEndTime;
      TextView tvEndTime = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_media_time;
      TextView tvMediaTime = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvMediaTime == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVoidName;
      TextView tvVoidName = (TextView)ViewBindings.findChildViewById(rootView, id);
      if (tvVoidName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point, so all constructor arguments are non-null.
      return new ItemRcTelephoneFollowLayoutBinding((LinearLayout) rootView, imgControl, itemDelete,
          itemLayout, llBack3, seekbar, tvCodeTitle, tvEndTime, tvMediaTime, tvOrder, tvTitle,
          tvVoidName, view);
    }
    // The local variable reuses the label's name; Java keeps labels and variables in separate
    // namespaces, so the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the standard_screen_item_layout layout, whose root is a
 * LinearLayout. Among its eleven children is a TagFlowLayout from the com.zhy flowlayout library.
 * Both inflate overloads funnel into bind. bind looks up each child id in a fixed order and either
 * builds the object with all eleven views or throws a NullPointerException naming the first id it
 * could not find. The fields are final, so a binding always points at the views of the one layout
 * instance it was built from.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public final class StandardScreenItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to LinearLayout, so the layout root must be
   * one.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind requires this view like any other child, so the layout must keep this id and class for
   * binding to succeed.
   */
  @NonNull
  public final TagFlowLayout flowLayout;

  @NonNull
  public final ImageView ivArrowTag;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivShared;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final TextView tvPatientName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusName;

  /**
   * vTag and viewTag are two separate ids, both typed as plain View, so their lookups cannot fail
   * on the view's class.
   */
  @NonNull
  public final View vTag;

  @NonNull
  public final View viewTag;

  public StandardScreenItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TagFlowLayout flowLayout, @NonNull ImageView ivArrowTag,
      @NonNull ImageView ivDownload, @NonNull ImageView ivSelect, @NonNull ImageView ivShared,
      @NonNull LinearLayout llStatus, @NonNull TextView tvPatientName, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusName, @NonNull View vTag, @NonNull View viewTag) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.ivArrowTag = ivArrowTag;
    this.ivDownload = ivDownload;
    this.ivSelect = ivSelect;
    this.ivShared = ivShared;
    this.llStatus = llStatus;
    this.tvPatientName = tvPatientName;
    this.tvStatus = tvStatus;
    this.tvStatusName = tvStatusName;
    this.vTag = vTag;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StandardScreenItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardScreenItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only shapes the layout params. Attaching is then done by
    // hand and needs parent to be non-null.
    View root = inflater.inflate(R.layout.standard_screen_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StandardScreenItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups follow field order. With both ivSelect and tvStatus absent, for example, the
      // message names ivSelect, because the block is left at the first failure.
      id = R.id.flowLayout;
      // The result is cast to the variable's type, so an id that points at a non-TagFlowLayout
      // view throws ClassCastException here.
      TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.ivArrowTag;
      ImageView ivArrowTag = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowTag == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivShared;
      ImageView ivShared = ViewBindings.findChildViewById(rootView, id);
      if (ivShared == null) {
        break missingId;
      }

      id = R.id.llStatus;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.tvPatientName;
      TextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusName;
      TextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      id = R.id.vTag;
      View vTag = ViewBindings.findChildViewById(rootView, id);
      if (vTag == null) {
        break missingId;
      }

      id = R.id.viewTag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. Four ImageViews, three TextViews and two
      // Views sit side by side in the parameter list, so type checking cannot catch swapped
      // arguments.
      return new StandardScreenItemLayoutBinding((LinearLayout) rootView, flowLayout, ivArrowTag,
          ivDownload, ivSelect, ivShared, llStatus, tvPatientName, tvStatus, tvStatusName, vTag,
          viewTag);
    }
    // Resolves the int id to its package:type/entry name, for example a name ending in
    // "id/viewTag", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

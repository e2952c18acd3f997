/*
 * Holds typed references into one inflated edit-group layout whose LinearLayout root contains six
 * field containers: one read-only text field, three radio-group fields and two date-picker fields.
 * Callers either call inflate, which always finishes by calling bind, or pass an existing view
 * tree straight to bind. bind finds each field container by id, wraps it in that field type's own
 * binding, and builds this object only once all six are found. Any missing container ends in a
 * NullPointerException that names its id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class AeEditGroupAeInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AeFieldTextReadonlyBinding aeName;

  @NonNull
  public final AeFieldRadioGroupBinding ctcaeLevel;

  @NonNull
  public final AeFieldDatePickerBinding endTime;

  /**
   * isContinuous and isSae have the same radio-group binding type as ctcaeLevel, so all three
   * expose the same members; they differ only in the container each was bound from.
   */
  @NonNull
  public final AeFieldRadioGroupBinding isContinuous;

  @NonNull
  public final AeFieldRadioGroupBinding isSae;

  @NonNull
  public final AeFieldDatePickerBinding startTime;

  public AeEditGroupAeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AeFieldTextReadonlyBinding aeName, @NonNull AeFieldRadioGroupBinding ctcaeLevel,
      @NonNull AeFieldDatePickerBinding endTime, @NonNull AeFieldRadioGroupBinding isContinuous,
      @NonNull AeFieldRadioGroupBinding isSae, @NonNull AeFieldDatePickerBinding startTime) {
    this.rootView = rootView;
    this.aeName = aeName;
    this.ctcaeLevel = ctcaeLevel;
    this.endTime = endTime;
    this.isContinuous = isContinuous;
    this.isSae = isSae;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeEditGroupAeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a parent; the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeEditGroupAeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. parent is still
    // passed so the root gets layout params built by it, and attaching happens in the next step. A
    // true attachToParent therefore needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.ae_edit_group_ae_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeEditGroupAeInfoBinding bind(@NonNull View rootView) {
    // id always holds the id most recently looked up, so after a break it names the view that was
    // not found; it is read after the labelled block.
    int id;
    missingId: {
      View layoutAeName;
      id = R.id.layout_ae_name;
      layoutAeName = ViewBindings.findChildViewById(rootView, id);
      // The first missing view stops the lookup. For example, if layout_end_time is absent, aeName
      // and ctcaeLevel are already bound but are discarded, and the exception names
      // layout_end_time.
      if (layoutAeName == null) {
        break missingId;
      }
      // Each field binding is bound against its own container, so its inner lookups stay inside
      // that subtree, and the three radio-group fields cannot pick up each other's views.
      AeFieldTextReadonlyBinding binding_aeName = AeFieldTextReadonlyBinding.bind(layoutAeName);

      View layoutCtcaeLevel;
      id = R.id.layout_ctcae_level;
      layoutCtcaeLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutCtcaeLevel == null) {
        break missingId;
      }
      AeFieldRadioGroupBinding binding_ctcaeLevel = AeFieldRadioGroupBinding.bind(layoutCtcaeLevel);

      View layoutEndTime;
      id = R.id.layout_end_time;
      layoutEndTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutEndTime == null) {
        break missingId;
      }
      AeFieldDatePickerBinding binding_endTime = AeFieldDatePickerBinding.bind(layoutEndTime);

      View layoutIsContinuous;
      id = R.id.layout_is_continuous;
      layoutIsContinuous = ViewBindings.findChildViewById(rootView, id);
      if (layoutIsContinuous == null) {
        break missingId;
      }
      AeFieldRadioGroupBinding binding_isContinuous = AeFieldRadioGroupBinding.bind(layoutIsContinuous);

      View layoutIsSae;
      id = R.id.layout_is_sae;
      layoutIsSae = ViewBindings.findChildViewById(rootView, id);
      if (layoutIsSae == null) {
        break missingId;
      }
      AeFieldRadioGroupBinding binding_isSae = AeFieldRadioGroupBinding.bind(layoutIsSae);

      View layoutStartTime;
      id = R.id.layout_start_time;
      layoutStartTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartTime == null) {
        break missingId;
      }
      AeFieldDatePickerBinding binding_startTime = AeFieldDatePickerBinding.bind(layoutStartTime);

      // The cast assumes the layout's root is a LinearLayout; any other root type raises
      // ClassCastException here, after all six children were found.
      return new AeEditGroupAeInfoBinding((LinearLayout) rootView, binding_aeName, binding_ctcaeLevel,
          binding_endTime, binding_isContinuous, binding_isSae, binding_startTime);
    }
    // getResourceName returns the full package:type/entry name, so the message reads "Missing
    // required view with ID: <package>:id/layout_ae_name" when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

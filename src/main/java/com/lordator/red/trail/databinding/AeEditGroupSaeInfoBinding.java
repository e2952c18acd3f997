/*
 * Binds the edit group that holds two radio-group fields, a text-input field and a date-picker
 * field under a LinearLayout root. bind finds each field container by id in a fixed order and
 * wraps it in its field binding. saeGroup is not looked up by id: it is the same LinearLayout
 * object as rootView. Changing saeGroup's visibility or children therefore changes the whole
 * group.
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

public final class AeEditGroupSaeInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AeFieldRadioGroupBinding eventProperty;

  @NonNull
  public final AeFieldRadioGroupBinding saeDetail;

  @NonNull
  public final AeFieldTextInputBinding saeDetailOther;

  /**
   * When built through bind this is always the same object as rootView; the constructor itself
   * does not enforce that.
   */
  @NonNull
  public final LinearLayout saeGroup;

  @NonNull
  public final AeFieldDatePickerBinding timeDeath;

  public AeEditGroupSaeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AeFieldRadioGroupBinding eventProperty, @NonNull AeFieldRadioGroupBinding saeDetail,
      @NonNull AeFieldTextInputBinding saeDetailOther, @NonNull LinearLayout saeGroup,
      @NonNull AeFieldDatePickerBinding timeDeath) {
    this.rootView = rootView;
    this.eventProperty = eventProperty;
    this.saeDetail = saeDetail;
    this.saeDetailOther = saeDetailOther;
    this.saeGroup = saeGroup;
    this.timeDeath = timeDeath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeEditGroupSaeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeEditGroupSaeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.ae_edit_group_sae_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeEditGroupSaeInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View layoutEventProperty;
      id = R.id.layout_event_property;
      layoutEventProperty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEventProperty == null) {
        break missingId;
      }
      AeFieldRadioGroupBinding binding_eventProperty = AeFieldRadioGroupBinding.bind(layoutEventProperty);

      View layoutSaeDetail;
      id = R.id.layout_sae_detail;
      layoutSaeDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaeDetail == null) {
        break missingId;
      }
      AeFieldRadioGroupBinding binding_saeDetail = AeFieldRadioGroupBinding.bind(layoutSaeDetail);

      View layoutSaeDetailOther;
      id = R.id.layout_sae_detail_other;
      layoutSaeDetailOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaeDetailOther == null) {
        // saeDetailOther is required like the other fields: if it is absent, bind throws even
        // though eventProperty and saeDetail were already bound.
        break missingId;
      }
      AeFieldTextInputBinding binding_saeDetailOther = AeFieldTextInputBinding.bind(layoutSaeDetailOther);

      // The SAE group is the root layout itself.
      LinearLayout saeGroup = (LinearLayout) rootView;

      // The cast to LinearLayout above runs before this lookup, so a root of another type raises
      // ClassCastException even when layout_time_death is also missing.
      View layoutTimeDeath;
      id = R.id.layout_time_death;
      layoutTimeDeath = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeDeath == null) {
        break missingId;
      }
      AeFieldDatePickerBinding binding_timeDeath = AeFieldDatePickerBinding.bind(layoutTimeDeath);

      // rootView is passed twice, once as the root and once (already cast) as saeGroup, so both
      // fields refer to one view.
      return new AeEditGroupSaeInfoBinding((LinearLayout) rootView, binding_eventProperty,
          binding_saeDetail, binding_saeDetailOther, saeGroup, binding_timeDeath);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes four views of the carry fragment's layout as typed fields. Either inflate overload
 * inflates the layout detached and hands the root to bind. bind looks up the four ids in order and
 * throws on the first absent one. The public constructor skips those checks entirely.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * Binding for fg_carry: the plan-date row (date label and setting button) and the add row above the
 * included record list (layout_rec_view).
 */
public final class FgCarryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPlanDate;

  @NonNull
  public final TextView tvPlanDate;

  @NonNull
  public final TextView btnSettingText;

  @NonNull
  public final LinearLayout llAdd;

  public FgCarryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPlanDate, @NonNull TextView tvPlanDate, @NonNull TextView btnSettingText, @NonNull LinearLayout llAdd) {
    this.rootView = rootView;
    this.llPlanDate = llPlanDate;
    this.tvPlanDate = tvPlanDate;
    this.btnSettingText = btnSettingText;
    this.llAdd = llAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FgCarryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FgCarryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root for bind. A true attachToParent then
    // adds the root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fg_carry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FgCarryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The order of lookups decides which id the exception names: ll_plan_date, then
      // tv_plan_date, then btn_setting_text, then ll_add.
      id = R.id.ll_plan_date;
      LinearLayout llPlanDate = ViewBindings.findChildViewById(rootView, id);
      if (llPlanDate == null) {
        break missingId;
      }

      id = R.id.tv_plan_date;
      TextView tvPlanDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanDate == null) {
        break missingId;
      }

      id = R.id.btn_setting_text;
      TextView btnSettingText = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingText == null) {
        break missingId;
      }

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      // Only reached when all four lookups succeeded; the root must be a LinearLayout for this
      // cast to pass.
      return new FgCarryBinding((LinearLayout) rootView, llPlanDate, tvPlanDate, btnSettingText, llAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

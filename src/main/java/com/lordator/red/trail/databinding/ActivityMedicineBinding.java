/*
 * Binds the medicine screen layout to typed fields. inflate builds the tree from
 * R.layout.activity_medicine, can add it to a parent, and hands the root to bind. bind finds the
 * pager, header and tab views by id, and throws naming the first one it cannot find. Callers keep
 * the returned object and reach the views through its final fields.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lordator.red.trail.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMedicineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pagerMedicine;

  /**
   * Typed as a nested binding, not a View: bind finds the rl_top view and wraps it with
   * LayoutHeadViewBinding.bind before storing it.
   */
  @NonNull
  public final LayoutHeadViewBinding rlTop;

  @NonNull
  public final TabLayout tabMedicine;

  public ActivityMedicineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 pagerMedicine, @NonNull LayoutHeadViewBinding rlTop,
      @NonNull TabLayout tabMedicine) {
    this.rootView = rootView;
    this.pagerMedicine = pagerMedicine;
    this.rlTop = rlTop;
    this.tabMedicine = tabMedicine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMedicineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated unattached, so the parent only supplies layout params, and it is added by
   * hand afterwards. attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityMedicineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_medicine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first null. If both rl_top and tab_medicine are
   * missing, the error names rl_top.
   */
  @NonNull
  public static ActivityMedicineBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.pager_medicine;
      ViewPager2 pagerMedicine = ViewBindings.findChildViewById(rootView, id);
      if (pagerMedicine == null) {
        break missingId;
      }

      id = R.id.rl_top;
      View rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }
      // This runs before tab_medicine is checked, so the header binding is built even when the tab
      // lookup then fails.
      LayoutHeadViewBinding binding_rlTop = LayoutHeadViewBinding.bind(rlTop);

      id = R.id.tab_medicine;
      TabLayout tabMedicine = ViewBindings.findChildViewById(rootView, id);
      if (tabMedicine == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityMedicineBinding((ConstraintLayout) rootView, pagerMedicine, binding_rlTop,
          tabMedicine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

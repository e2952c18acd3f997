/*
 * Binds the image_attribution_footer_view layout to typed references: two LinearLayouts and five
 * TextViews under a LinearLayout root. inflate creates the tree and passes it to bind, which
 * resolves every required child in a fixed order. It builds the binding only when all seven are
 * present, and otherwise throws for the first one that is missing. Callers use the public final
 * fields and getRoot, and they never look views up themselves.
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

public final class ImageAttributionFooterViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout moduleSelectLayout;

  @NonNull
  public final LinearLayout visitSelectLayout;

  @NonNull
  public final TextView attributionCancelText;

  @NonNull
  public final TextView attributionConfirmText;

  @NonNull
  public final TextView unOwnershipText;

  @NonNull
  public final TextView moduleSelectedText;

  @NonNull
  public final TextView visitSelectedText;

  /**
   * Arguments map to fields in order, and the field names differ from the ids: llModuleSelect
   * becomes moduleSelectLayout, tvBtnUnOwnership becomes unOwnershipText, and tvVisitSelected
   * becomes visitSelectedText.
   */
  public ImageAttributionFooterViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llModuleSelect, @NonNull LinearLayout llVisitSelect,
      @NonNull TextView tvAttributionCancel, @NonNull TextView tvAttributionConfirm,
      @NonNull TextView tvBtnUnOwnership, @NonNull TextView tvModuleSelected,
      @NonNull TextView tvVisitSelected) {
    this.rootView = rootView;
    this.moduleSelectLayout = llModuleSelect;
    this.visitSelectLayout = llVisitSelect;
    this.attributionCancelText = tvAttributionCancel;
    this.attributionConfirmText = tvAttributionConfirm;
    this.unOwnershipText = tvBtnUnOwnership;
    this.moduleSelectedText = tvModuleSelected;
    this.visitSelectedText = tvVisitSelected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageAttributionFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container, and the caller must add
    // it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageAttributionFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards through addView, so the inflater always returns the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.image_attribution_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageAttributionFooterViewBinding bind(@NonNull View rootView) {
    // The first missing required child view is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in constructor order, so if both llVisitSelect and tvModuleSelected are
      // absent, only llVisitSelect is named in the exception.
      LinearLayout llModuleSelect = ViewBindings.findChildViewById(rootView, R.id.llModuleSelect);
      if (llModuleSelect == null) {
        id = R.id.llModuleSelect;
        break missingId;
      }

      LinearLayout llVisitSelect = ViewBindings.findChildViewById(rootView, R.id.llVisitSelect);
      if (llVisitSelect == null) {
        id = R.id.llVisitSelect;
        break missingId;
      }

      TextView tvAttributionCancel = ViewBindings.findChildViewById(rootView, R.id.tvAttributionCancel);
      if (tvAttributionCancel == null) {
        id = R.id.tvAttributionCancel;
        break missingId;
      }

      TextView tvAttributionConfirm = ViewBindings.findChildViewById(rootView, R.id.tvAttributionConfirm);
      if (tvAttributionConfirm == null) {
        id = R.id.tvAttributionConfirm;
        break missingId;
      }

      // The view with id tvBtnUnOwnership is stored in the unOwnershipText field.
      TextView tvBtnUnOwnership = ViewBindings.findChildViewById(rootView, R.id.tvBtnUnOwnership);
      if (tvBtnUnOwnership == null) {
        id = R.id.tvBtnUnOwnership;
        break missingId;
      }

      TextView tvModuleSelected = ViewBindings.findChildViewById(rootView, R.id.tvModuleSelected);
      if (tvModuleSelected == null) {
        id = R.id.tvModuleSelected;
        break missingId;
      }

      TextView tvVisitSelected = ViewBindings.findChildViewById(rootView, R.id.tvVisitSelected);
      if (tvVisitSelected == null) {
        id = R.id.tvVisitSelected;
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails with
      // ClassCastException after all the child lookups succeed.
      return new ImageAttributionFooterViewBinding((LinearLayout) rootView, llModuleSelect,
          llVisitSelect, tvAttributionCancel, tvAttributionConfirm, tvBtnUnOwnership,
          tvModuleSelected, tvVisitSelected);
    }
    // id holds whichever lookup broke out of the block, and getResourceName renders it as
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

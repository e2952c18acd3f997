/*
 * Binds a small edit group made of two radio-group fields, outcome and sequelae, under a
 * LinearLayout root. Both fields use the same radio-group binding type, so callers reach their
 * inner views through identical members.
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

public final class AeEditGroupOutcomeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AeFieldRadioGroupBinding outcome;

  @NonNull
  public final AeFieldRadioGroupBinding sequelae;

  public AeEditGroupOutcomeBinding(@NonNull LinearLayout rootView,
      @NonNull AeFieldRadioGroupBinding outcome, @NonNull AeFieldRadioGroupBinding sequelae) {
    this.rootView = rootView;
    this.outcome = outcome;
    this.sequelae = sequelae;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeEditGroupOutcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeEditGroupOutcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The ae_edit_group_outcome layout must contain layout_outcome and layout_sequelae under its
    // root, or bind below throws right after inflation.
    View root = inflater.inflate(R.layout.ae_edit_group_outcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeEditGroupOutcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View layoutOutcome;
      id = R.id.layout_outcome;
      layoutOutcome = ViewBindings.findChildViewById(rootView, id);
      if (layoutOutcome == null) {
        break missingId;
      }
      AeFieldRadioGroupBinding binding_outcome = AeFieldRadioGroupBinding.bind(layoutOutcome);

      View layoutSequelae;
      id = R.id.layout_sequelae;
      layoutSequelae = ViewBindings.findChildViewById(rootView, id);
      // If layout_outcome is found but layout_sequelae is not, the outcome binding already built
      // is dropped, and the exception names layout_sequelae.
      if (layoutSequelae == null) {
        break missingId;
      }
      AeFieldRadioGroupBinding binding_sequelae = AeFieldRadioGroupBinding.bind(layoutSequelae);

      // rootView is cast, not checked. Passing bind any view other than this layout's root either
      // fails a lookup or fails this cast.
      return new AeEditGroupOutcomeBinding((LinearLayout) rootView, binding_outcome, binding_sequelae);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

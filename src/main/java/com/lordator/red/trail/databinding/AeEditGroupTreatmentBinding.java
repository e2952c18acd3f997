/*
 * Binds the treatment edit group: two radio-group fields and one text-input field under a
 * LinearLayout root inflated from ae_edit_group_treatment. inflate builds the tree and then calls
 * bind, which resolves and wraps the three field containers in this order: action on study drug,
 * relation to study drug, treatment measures. That order decides which id is reported when more
 * than one container is missing.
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

public final class AeEditGroupTreatmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AeFieldRadioGroupBinding actionOnStudyDrug;

  @NonNull
  public final AeFieldRadioGroupBinding relationToStudyDrug;

  @NonNull
  public final AeFieldTextInputBinding treatmentMeasures;

  /**
   * Accepts any views, including ones that are not under rootView; only bind ties the fields to
   * rootView's subtree.
   */
  public AeEditGroupTreatmentBinding(@NonNull LinearLayout rootView,
      @NonNull AeFieldRadioGroupBinding actionOnStudyDrug,
      @NonNull AeFieldRadioGroupBinding relationToStudyDrug,
      @NonNull AeFieldTextInputBinding treatmentMeasures) {
    this.rootView = rootView;
    this.actionOnStudyDrug = actionOnStudyDrug;
    this.relationToStudyDrug = relationToStudyDrug;
    this.treatmentMeasures = treatmentMeasures;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeEditGroupTreatmentBinding inflate(@NonNull LayoutInflater inflater) {
    // This form never attaches. The result is a standalone tree whose root the caller must later
    // add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeEditGroupTreatmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ae_edit_group_treatment, parent, false);
    // addView is called only after inflation finishes, so parent gains exactly one child, the
    // LinearLayout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeEditGroupTreatmentBinding bind(@NonNull View rootView) {
    int id;
    // With all three containers present, bind returns from inside the block. With only the second
    // missing, for example, id equals R.id.layout_relation_to_study_drug when the block exits, and
    // that name appears in the message.
    missingId: {
      View layoutActionOnStudyDrug;
      id = R.id.layout_action_on_study_drug;
      layoutActionOnStudyDrug = ViewBindings.findChildViewById(rootView, id);
      if (layoutActionOnStudyDrug == null) {
        break missingId;
      }
      AeFieldRadioGroupBinding binding_actionOnStudyDrug = AeFieldRadioGroupBinding.bind(layoutActionOnStudyDrug);

      View layoutRelationToStudyDrug;
      id = R.id.layout_relation_to_study_drug;
      layoutRelationToStudyDrug = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelationToStudyDrug == null) {
        break missingId;
      }
      AeFieldRadioGroupBinding binding_relationToStudyDrug = AeFieldRadioGroupBinding.bind(layoutRelationToStudyDrug);

      View layoutTreatmentMeasures;
      id = R.id.layout_treatment_measures;
      layoutTreatmentMeasures = ViewBindings.findChildViewById(rootView, id);
      if (layoutTreatmentMeasures == null) {
        break missingId;
      }
      // The text-input binding checks its own children first; a gap inside
      // layout_treatment_measures throws from that call, not from the error path here.
      AeFieldTextInputBinding binding_treatmentMeasures = AeFieldTextInputBinding.bind(layoutTreatmentMeasures);

      return new AeEditGroupTreatmentBinding((LinearLayout) rootView, binding_actionOnStudyDrug,
          binding_relationToStudyDrug, binding_treatmentMeasures);
    }
    // getResourceName can itself throw Resources.NotFoundException if id has no name in the
    // resources that rootView uses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

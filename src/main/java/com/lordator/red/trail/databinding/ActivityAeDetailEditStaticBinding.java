/*
 * Maps activity_ae_detail_edit_static onto typed fields. It nests six included sections, the
 * header and five groups, as their own bindings, beside three plain views. inflate produces the
 * tree and passes it to bind, which checks ids from the header down to tv_save and returns only
 * when all nine lookups succeed. Each found view must also match its declared type, because each
 * lookup result is cast on assignment.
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
 * Binding for activity_ae_detail_edit_static. Every field is required, so a layout lacking any of these ids
 * cannot be bound at all.
 */
public final class ActivityAeDetailEditStaticBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutHeadViewBinding layoutHead;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final AeEditGroupBasicBinding groupBasic;

  @NonNull
  public final AeEditGroupAeInfoBinding groupAeInfo;

  @NonNull
  public final LinearLayout layoutSaeGroup;

  @NonNull
  public final AeEditGroupSaeInfoBinding groupSaeInfo;

  @NonNull
  public final AeEditGroupTreatmentBinding groupTreatment;

  @NonNull
  public final AeEditGroupOutcomeBinding groupOutcome;

  @NonNull
  public final TextView tvSave;

  public ActivityAeDetailEditStaticBinding(@NonNull LinearLayout rootView, @NonNull LayoutHeadViewBinding layoutHead, @NonNull TextView tvTips, @NonNull AeEditGroupBasicBinding groupBasic, @NonNull AeEditGroupAeInfoBinding groupAeInfo, @NonNull LinearLayout layoutSaeGroup, @NonNull AeEditGroupSaeInfoBinding groupSaeInfo, @NonNull AeEditGroupTreatmentBinding groupTreatment, @NonNull AeEditGroupOutcomeBinding groupOutcome, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.layoutHead = layoutHead;
    this.tvTips = tvTips;
    this.groupBasic = groupBasic;
    this.groupAeInfo = groupAeInfo;
    this.layoutSaeGroup = layoutSaeGroup;
    this.groupSaeInfo = groupSaeInfo;
    this.groupTreatment = groupTreatment;
    this.groupOutcome = groupOutcome;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAeDetailEditStaticBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree, with no parent used for layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAeDetailEditStaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent before bind runs, so the root stays
    // added even if bind then throws. parent must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_ae_detail_edit_static, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAeDetailEditStaticBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error path, with id holding the
    // failing resource.
    missingId: {
      id = R.id.layout_head;
      View layoutHead = ViewBindings.findChildViewById(rootView, id);
      if (layoutHead == null) {
        break missingId;
      }
      // Only the presence of the include is checked here; LayoutHeadViewBinding.bind resolves its
      // inner views.
      LayoutHeadViewBinding binding_layoutHead = LayoutHeadViewBinding.bind(layoutHead);

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.group_basic;
      View groupBasic = ViewBindings.findChildViewById(rootView, id);
      if (groupBasic == null) {
        break missingId;
      }
      // Each group include follows the same steps: find it as a plain View, check it, then wrap it
      // with that group's own bind before the next lookup.
      AeEditGroupBasicBinding binding_groupBasic = AeEditGroupBasicBinding.bind(groupBasic);

      id = R.id.group_ae_info;
      View groupAeInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupAeInfo == null) {
        break missingId;
      }
      AeEditGroupAeInfoBinding binding_groupAeInfo = AeEditGroupAeInfoBinding.bind(groupAeInfo);

      // layout_sae_group is bound as a plain LinearLayout, separately from the group_sae_info
      // include that follows; both must be present.
      id = R.id.layout_sae_group;
      LinearLayout layoutSaeGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaeGroup == null) {
        break missingId;
      }

      id = R.id.group_sae_info;
      View groupSaeInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupSaeInfo == null) {
        break missingId;
      }
      AeEditGroupSaeInfoBinding binding_groupSaeInfo = AeEditGroupSaeInfoBinding.bind(groupSaeInfo);

      id = R.id.group_treatment;
      View groupTreatment = ViewBindings.findChildViewById(rootView, id);
      if (groupTreatment == null) {
        break missingId;
      }
      AeEditGroupTreatmentBinding binding_groupTreatment = AeEditGroupTreatmentBinding.bind(groupTreatment);

      id = R.id.group_outcome;
      View groupOutcome = ViewBindings.findChildViewById(rootView, id);
      if (groupOutcome == null) {
        break missingId;
      }
      AeEditGroupOutcomeBinding binding_groupOutcome = AeEditGroupOutcomeBinding.bind(groupOutcome);

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root itself must be a LinearLayout, or the
      // cast throws.
      return new ActivityAeDetailEditStaticBinding((LinearLayout) rootView, binding_layoutHead, tvTips, binding_groupBasic, binding_groupAeInfo, layoutSaeGroup, binding_groupSaeInfo, binding_groupTreatment, binding_groupOutcome, tvSave);
    }
    // id still names the failed lookup, and it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_patient_details layout, a LinearLayout root holding a card, three
 * relative-layout rows, nested linear layouts, text views and a divider, into one holder of final
 * references. inflate creates the root and calls bind, which checks fifteen child ids in a fixed
 * order and stops at the first absent one, throwing with that id's resource name. groupLayout is
 * not looked up: it is the root itself, so rootView and groupLayout refer to the same object.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * Every view field is final and non-null once bind returns, so callers need not re-check them.
 */
public final class ActivityPatientDetailsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardRandom;

  @NonNull
  public final RelativeLayout addRow;

  @NonNull
  public final RelativeLayout basicInfoRow;

  @NonNull
  public final TextView ageText;

  @NonNull
  public final TextView ageLabelText;

  @NonNull
  public final RelativeLayout nextTimeRow;

  @NonNull
  public final TextView nextTimeText;

  /**
   * Always the same LinearLayout object as rootView, so any change made through either reference
   * affects the same view.
   */
  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final LinearLayout patientInfoLayout;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final LinearLayout sexAgeLayout;

  @NonNull
  public final TextView sexText;

  @NonNull
  public final TextView sexLabelText;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View patientInfoDivider;

  @NonNull
  public final TextView visitNameText;

  /**
   * Parameters are grouped by view type (card, linear layouts, relative layouts, text views, then
   * the divider) and differ from the field order; bind passes arguments by position, so adding or
   * moving a view means changing both lists together, and swapping two TextView arguments would
   * still compile while filling the wrong fields.
   */
  public ActivityPatientDetailsBinding(@NonNull LinearLayout rootView, @NonNull CardView cardRandom,
      @NonNull LinearLayout groupLayout, @NonNull LinearLayout patientInfoLayout,
      @NonNull LinearLayout phoneLayout, @NonNull LinearLayout sexAgeLayout,
      @NonNull RelativeLayout addRow, @NonNull RelativeLayout basicInfoRow,
      @NonNull RelativeLayout nextTimeRow, @NonNull TextView ageText,
      @NonNull TextView ageLabelText, @NonNull TextView nextTimeText, @NonNull TextView phoneText,
      @NonNull TextView sexText, @NonNull TextView sexLabelText, @NonNull TextView visitNameText,
      @NonNull View patientInfoDivider) {
    this.rootView = rootView;
    this.cardRandom = cardRandom;
    this.addRow = addRow;
    this.basicInfoRow = basicInfoRow;
    this.ageText = ageText;
    this.ageLabelText = ageLabelText;
    this.nextTimeRow = nextTimeRow;
    this.nextTimeText = nextTimeText;
    this.groupLayout = groupLayout;
    this.patientInfoLayout = patientInfoLayout;
    this.phoneLayout = phoneLayout;
    this.phoneText = phoneText;
    this.sexAgeLayout = sexAgeLayout;
    this.sexText = sexText;
    this.sexLabelText = sexLabelText;
    this.patientInfoDivider = patientInfoDivider;
    this.visitNameText = visitNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatientDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatientDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent without attaching, so layout params match that parent;
    // attachment, when requested, happens on the next line.
    View root = inflater.inflate(R.layout.activity_patient_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatientDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order shown, so when several ids are missing the message names the
    // earliest; if both rl_add and tv_sex are absent, id still holds rl_add when the break leaves
    // the block.
    missingId: {
      id = R.id.card_random;
      CardView cardRandom = ViewBindings.findChildViewById(rootView, id);
      if (cardRandom == null) {
        break missingId;
      }

      // The root layout doubles as the group layout
      LinearLayout groupLayout = (LinearLayout) rootView;

      // The root has already been cast to LinearLayout for groupLayout, so a root of another type
      // fails with ClassCastException right after card_random is found, before this lookup.
      id = R.id.ll_patient_info;
      LinearLayout patientInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (patientInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.ll_sex_age;
      LinearLayout sexAgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (sexAgeLayout == null) {
        break missingId;
      }

      id = R.id.rl_add;
      RelativeLayout addRow = ViewBindings.findChildViewById(rootView, id);
      if (addRow == null) {
        break missingId;
      }

      id = R.id.rl_basic_info;
      RelativeLayout basicInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (basicInfoRow == null) {
        break missingId;
      }

      id = R.id.rl_next_time;
      RelativeLayout nextTimeRow = ViewBindings.findChildViewById(rootView, id);
      if (nextTimeRow == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView ageText = ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.tv_age_label;
      TextView ageLabelText = ViewBindings.findChildViewById(rootView, id);
      if (ageLabelText == null) {
        break missingId;
      }

      id = R.id.tv_next_time;
      TextView nextTimeText = ViewBindings.findChildViewById(rootView, id);
      if (nextTimeText == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView sexText = ViewBindings.findChildViewById(rootView, id);
      if (sexText == null) {
        break missingId;
      }

      id = R.id.tv_sex_label;
      TextView sexLabelText = ViewBindings.findChildViewById(rootView, id);
      if (sexLabelText == null) {
        break missingId;
      }

      id = R.id.tv_visitName;
      TextView visitNameText = ViewBindings.findChildViewById(rootView, id);
      if (visitNameText == null) {
        break missingId;
      }

      id = R.id.view_patient_info_divider;
      View patientInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (patientInfoDivider == null) {
        break missingId;
      }

      return new ActivityPatientDetailsBinding((LinearLayout) rootView, cardRandom, groupLayout,
          patientInfoLayout, phoneLayout, sexAgeLayout, addRow, basicInfoRow, nextTimeRow,
          ageText, ageLabelText, nextTimeText, phoneText, sexText, sexLabelText, visitNameText,
          patientInfoDivider);
    }
    // getResourceName yields the package-qualified name, so the message shows the id's name, for
    // example ending in id/tv_phone, rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_field_cra_qc_ques_list layout: its root LinearLayout and eighteen children,
 * namely a FlexboxLayout, seven LinearLayouts, a NoScrollViewPager, a TabLayout and eight
 * TextViews, each held in a non-null final field. Both inflate overloads create the view tree and
 * pass it to bind, which can also be called directly on an existing view. bind resolves the ids
 * one at a time in a fixed order and stops at the first absent one, throwing with its resource
 * name, so an instance exists only when all eighteen views are present. The views are then reached
 * through getRoot and the public fields, and none is looked up again.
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
import com.lordator.red.trail.ui.main.weight.NoScrollViewPager;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityFieldCraQcQuesListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * findChildViewById is generic and casts its result to the target type, so the view with id
   * ll_img_value must be a FlexboxLayout or bind throws ClassCastException.
   */
  @NonNull
  public final FlexboxLayout llImgValue;

  @NonNull
  public final LinearLayout llZyhfContent;

  @NonNull
  public final LinearLayout llZyhfContent2;

  @NonNull
  public final LinearLayout llZylxContent;

  @NonNull
  public final LinearLayout llZyrqContent;

  @NonNull
  public final LinearLayout llZyrqContent2;

  @NonNull
  public final LinearLayout llZyxqContent;

  @NonNull
  public final LinearLayout llZyxqContent2;

  /**
   * Declared as NoScrollViewPager, so the view with id pager must be that class or a subclass;
   * otherwise the cast in bind throws ClassCastException.
   */
  @NonNull
  public final NoScrollViewPager pager;

  /**
   * Nothing in this class connects tab to pager; each is only looked up and stored.
   */
  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvHistoryText;

  @NonNull
  public final TextView tvTitleTwo;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvZylxValue;

  @NonNull
  public final TextView tvZymsValue;

  @NonNull
  public final TextView tvZymsValue2;

  @NonNull
  public final TextView tvZyrqValueXq;

  @NonNull
  public final TextView tvZyrqValueXq2;

  /**
   * Stores the views as given, with no checks; only bind guarantees that each one was found in the
   * layout.
   */
  public ActivityFieldCraQcQuesListBinding(@NonNull LinearLayout rootView,
      @NonNull FlexboxLayout llImgValue, @NonNull LinearLayout llZyhfContent,
      @NonNull LinearLayout llZyhfContent2, @NonNull LinearLayout llZylxContent,
      @NonNull LinearLayout llZyrqContent, @NonNull LinearLayout llZyrqContent2,
      @NonNull LinearLayout llZyxqContent, @NonNull LinearLayout llZyxqContent2,
      @NonNull NoScrollViewPager pager, @NonNull TabLayout tab, @NonNull TextView tvHistoryText,
      @NonNull TextView tvTitleTwo, @NonNull TextView tvValue, @NonNull TextView tvZylxValue,
      @NonNull TextView tvZymsValue, @NonNull TextView tvZymsValue2,
      @NonNull TextView tvZyrqValueXq, @NonNull TextView tvZyrqValueXq2) {
    this.rootView = rootView;
    this.llImgValue = llImgValue;
    this.llZyhfContent = llZyhfContent;
    this.llZyhfContent2 = llZyhfContent2;
    this.llZylxContent = llZylxContent;
    this.llZyrqContent = llZyrqContent;
    this.llZyrqContent2 = llZyrqContent2;
    this.llZyxqContent = llZyxqContent;
    this.llZyxqContent2 = llZyxqContent2;
    this.pager = pager;
    this.tab = tab;
    this.tvHistoryText = tvHistoryText;
    this.tvTitleTwo = tvTitleTwo;
    this.tvValue = tvValue;
    this.tvZylxValue = tvZylxValue;
    this.tvZymsValue = tvZymsValue;
    this.tvZymsValue2 = tvZymsValue2;
    this.tvZyrqValueXq = tvZyrqValueXq;
    this.tvZyrqValueXq2 = tvZyrqValueXq2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFieldCraQcQuesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_* attributes into layout
    // params, so the root has none until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFieldCraQcQuesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below, so parent may be null only while attachToParent
    // is false.
    View root = inflater.inflate(R.layout.activity_field_cra_qc_ques_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFieldCraQcQuesListBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eighteen steps sets id before its lookup and breaks on null; if the first
    // seventeen resolve but tv_zyrq_value_xq2 is absent, id equals R.id.tv_zyrq_value_xq2 when
    // control leaves the block, the views already found are dropped, and the message names that
    // id.
    missingId: {
      id = R.id.ll_img_value;
      FlexboxLayout llImgValue = ViewBindings.findChildViewById(rootView, id);
      if (llImgValue == null) {
        break missingId;
      }

      id = R.id.ll_zyhf_content;
      LinearLayout llZyhfContent = ViewBindings.findChildViewById(rootView, id);
      if (llZyhfContent == null) {
        break missingId;
      }

      id = R.id.ll_zyhf_content2;
      LinearLayout llZyhfContent2 = ViewBindings.findChildViewById(rootView, id);
      if (llZyhfContent2 == null) {
        break missingId;
      }

      id = R.id.ll_zylx_content;
      LinearLayout llZylxContent = ViewBindings.findChildViewById(rootView, id);
      if (llZylxContent == null) {
        break missingId;
      }

      id = R.id.ll_zyrq_content;
      LinearLayout llZyrqContent = ViewBindings.findChildViewById(rootView, id);
      if (llZyrqContent == null) {
        break missingId;
      }

      id = R.id.ll_zyrq_content2;
      LinearLayout llZyrqContent2 = ViewBindings.findChildViewById(rootView, id);
      if (llZyrqContent2 == null) {
        break missingId;
      }

      id = R.id.ll_zyxq_content;
      LinearLayout llZyxqContent = ViewBindings.findChildViewById(rootView, id);
      if (llZyxqContent == null) {
        break missingId;
      }

      id = R.id.ll_zyxq_content2;
      LinearLayout llZyxqContent2 = ViewBindings.findChildViewById(rootView, id);
      if (llZyxqContent2 == null) {
        break missingId;
      }

      id = R.id.pager;
      NoScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tv_history_text;
      TextView tvHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryText == null) {
        break missingId;
      }

      id = R.id.tv_title_two;
      TextView tvTitleTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTwo == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_zylx_value;
      TextView tvZylxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvZylxValue == null) {
        break missingId;
      }

      id = R.id.tv_zyms_value;
      TextView tvZymsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvZymsValue == null) {
        break missingId;
      }

      id = R.id.tv_zyms_value2;
      TextView tvZymsValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvZymsValue2 == null) {
        break missingId;
      }

      id = R.id.tv_zyrq_value_xq;
      TextView tvZyrqValueXq = ViewBindings.findChildViewById(rootView, id);
      if (tvZyrqValueXq == null) {
        break missingId;
      }

      id = R.id.tv_zyrq_value_xq2;
      TextView tvZyrqValueXq2 = ViewBindings.findChildViewById(rootView, id);
      if (tvZyrqValueXq2 == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; seven LinearLayouts and eight
      // TextViews share types, so swapping two of the same type still compiles but stores the
      // wrong view in a field.
      return new ActivityFieldCraQcQuesListBinding((LinearLayout) rootView, llImgValue,
          llZyhfContent, llZyhfContent2, llZylxContent, llZyrqContent, llZyrqContent2, llZyxqContent,
          llZyxqContent2, pager, tab, tvHistoryText, tvTitleTwo, tvValue, tvZylxValue, tvZymsValue,
          tvZymsValue2, tvZyrqValueXq, tvZyrqValueXq2);
    }
    // The lookup of the name happens only on failure, turning the int id into its
    // package:type/entry resource name for the NullPointerException message; an id the resources
    // do not know makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

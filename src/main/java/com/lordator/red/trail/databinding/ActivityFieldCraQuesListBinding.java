/*
 * Gives typed access to the views of the activity_field_cra_ques_list layout, so callers need no
 * findViewById calls of their own. A caller either inflates the layout with one of the inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which looks up
 * twenty-one child views by id and hands them to the constructor, with the root cast to
 * LinearLayout. Every lookup is required: the first id that cannot be found ends the search with a
 * NullPointerException naming that id. The resulting object holds only final references and no
 * other state.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * Implementing ViewBinding lets generic code reach the layout root through getRoot without knowing
 * this concrete class.
 */
public final class ActivityFieldCraQuesListBinding implements ViewBinding {
  /**
   * bind fills this by casting the passed view to LinearLayout, so a layout whose top element is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final FlexboxLayout llImgValue;

  @NonNull
  public final LinearLayout llTipsContainer;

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

  @NonNull
  public final NoScrollViewPager pager;

  @NonNull
  public final TabLayout tab;

  @NonNull
  public final TextView tvHistoryText;

  @NonNull
  public final TextView tvTips;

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
   * Stores each reference as given, without checks. bind is the path that guarantees no argument
   * is null, so code calling this constructor directly must ensure that itself.
   */
  public ActivityFieldCraQuesListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTips,
      @NonNull FlexboxLayout llImgValue, @NonNull LinearLayout llTipsContainer,
      @NonNull LinearLayout llZyhfContent, @NonNull LinearLayout llZyhfContent2,
      @NonNull LinearLayout llZylxContent, @NonNull LinearLayout llZyrqContent,
      @NonNull LinearLayout llZyrqContent2, @NonNull LinearLayout llZyxqContent,
      @NonNull LinearLayout llZyxqContent2, @NonNull NoScrollViewPager pager,
      @NonNull TabLayout tab, @NonNull TextView tvHistoryText, @NonNull TextView tvTips,
      @NonNull TextView tvTitleTwo, @NonNull TextView tvValue, @NonNull TextView tvZylxValue,
      @NonNull TextView tvZymsValue, @NonNull TextView tvZymsValue2,
      @NonNull TextView tvZyrqValueXq, @NonNull TextView tvZyrqValueXq2) {
    this.rootView = rootView;
    this.ivTips = ivTips;
    this.llImgValue = llImgValue;
    this.llTipsContainer = llTipsContainer;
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
    this.tvTips = tvTips;
    this.tvTitleTwo = tvTitleTwo;
    this.tvValue = tvValue;
    this.tvZylxValue = tvZylxValue;
    this.tvZymsValue = tvZymsValue;
    this.tvZymsValue2 = tvZymsValue2;
    this.tvZyrqValueXq = tvZyrqValueXq;
    this.tvZyrqValueXq2 = tvZyrqValueXq2;
  }

  /**
   * Returns the LinearLayout passed to the constructor, with a narrower return type than the View
   * the interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout_ attributes from the XML are
   * not resolved against any container and the root stays detached.
   */
  @NonNull
  public static ActivityFieldCraQuesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false, so the inflater returns the layout's own root
   * rather than the parent, which is what bind needs. Attaching is then done by hand. A parent
   * passed with attachToParent false still supplies layout params for the root.
   */
  @NonNull
  public static ActivityFieldCraQuesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_field_cra_ques_list, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFieldCraQuesListBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // The labeled block acts as an early exit: each null lookup breaks out, and only a complete
    // set of views reaches the return inside it.
    missingId: {
      id = R.id.ivTips;
      // findChildViewById is generic, so the declared type here must match the element in the
      // layout. A mismatch surfaces as a ClassCastException at this assignment rather than as a
      // missing view.
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.ll_img_value;
      FlexboxLayout llImgValue = ViewBindings.findChildViewById(rootView, id);
      if (llImgValue == null) {
        break missingId;
      }

      id = R.id.llTipsContainer;
      LinearLayout llTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTipsContainer == null) {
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

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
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

      // Reached only when all twenty-one lookups succeeded. The compiler checks the argument order
      // only by type, so swapping two views of the same type, such as two TextViews, would still
      // compile.
      return new ActivityFieldCraQuesListBinding((LinearLayout) rootView, ivTips, llImgValue,
          llTipsContainer, llZyhfContent, llZyhfContent2, llZylxContent, llZyrqContent,
          llZyrqContent2, llZyxqContent, llZyxqContent2, pager, tab, tvHistoryText, tvTips,
          tvTitleTwo, tvValue, tvZylxValue, tvZymsValue, tvZymsValue2, tvZyrqValueXq,
          tvZyrqValueXq2);
    }
    // Runs only after a break. For example, if ivTips is found but ll_img_value is not, id holds
    // R.id.ll_img_value, and getResourceName gives a package:type/entry string such as
    // com.lordator.red.trail:id/ll_img_value. Only that first missing id is reported; later ids in
    // the order are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

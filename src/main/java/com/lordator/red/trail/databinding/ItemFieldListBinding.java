/*
 * Binds the item_field_list layout, a form row that combines title, content and unit texts, two
 * tag flow layouts, an image flexbox, jump and warning icons, and containers for clinical remarks
 * and range values. inflate builds the layout and passes its root to bind. bind resolves the child
 * ids one by one in a fixed order and builds the holder only if every lookup succeeds. The root
 * LinearLayout is stored twice, as root and as itemLayout, so both fields point to the same view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.google.android.flexbox.FlexboxLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class ItemFieldListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Found by id calculate_msg. Several fields here are named differently from their ids, so search
   * bind for the id, not the field name, when changing the layout.
   */
  @NonNull
  public final TextView calculateMessageText;

  @NonNull
  public final ConstraintLayout clinicalContainer;

  @NonNull
  public final ConstraintLayout rangeContainer;

  /**
   * Bound from id flowLayout. It is separate from statusTagFlowLayout, which comes from ll_status,
   * although both are TagFlowLayout.
   */
  @NonNull
  public final TagFlowLayout tagFlowLayout;

  @NonNull
  public final FlexboxLayout imagesFlexbox;

  @NonNull
  public final ImageView jumpImage;

  @NonNull
  public final ImageView warnTagImage;

  @NonNull
  public final LinearLayout clinicalRemarkLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout flowContainerLayout;

  @NonNull
  public final LinearLayout flowTagDetailLayout;

  /**
   * Same object as root, obtained by casting rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout rangeValueLayout;

  @NonNull
  public final TagFlowLayout statusTagFlowLayout;

  @NonNull
  public final TextView clinicalTitleText;

  @NonNull
  public final TextView clinicalValueText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView explainRemarkText;

  @NonNull
  public final TextView rangeValueText;

  @NonNull
  public final TextView rangeValueTitleText;

  @NonNull
  public final TextView rangeWarnText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  /**
   * Declared as plain View, so any view class with id view_title is accepted without a cast
   * failure.
   */
  @NonNull
  public final View titleView;

  /**
   * Argument order must match the call at the end of bind exactly. Many parameters share a type,
   * so swapping two TextViews or LinearLayouts still compiles but binds the wrong views.
   */
  public ItemFieldListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calculateMsg, @NonNull ConstraintLayout ctlClinicalContainer,
      @NonNull ConstraintLayout ctlRangeContainer, @NonNull TagFlowLayout flowLayout,
      @NonNull FlexboxLayout flxImgs, @NonNull ImageView ivJump,
      @NonNull ImageView ivWarnTag, @NonNull LinearLayout llClinicalExplainRemark,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llFlowLayout,
      @NonNull LinearLayout llFlowTagDetail, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llRangeValueContainer, @NonNull TagFlowLayout llStatus,
      @NonNull TextView tvClinicalTitle, @NonNull TextView tvClinicalValue,
      @NonNull TextView tvContent, @NonNull TextView tvExplainRemark,
      @NonNull TextView tvRangeValue, @NonNull TextView tvRangeValueTitle,
      @NonNull TextView tvRangeWarn, @NonNull TextView tvTitle, @NonNull TextView tvUnit,
      @NonNull View viewTitle) {
    this.root = rootView;
    this.calculateMessageText = calculateMsg;
    this.clinicalContainer = ctlClinicalContainer;
    this.rangeContainer = ctlRangeContainer;
    this.tagFlowLayout = flowLayout;
    this.imagesFlexbox = flxImgs;
    this.jumpImage = ivJump;
    this.warnTagImage = ivWarnTag;
    this.clinicalRemarkLayout = llClinicalExplainRemark;
    this.contentLayout = llContent;
    this.flowContainerLayout = llFlowLayout;
    this.flowTagDetailLayout = llFlowTagDetail;
    this.itemLayout = llItem;
    this.rangeValueLayout = llRangeValueContainer;
    this.statusTagFlowLayout = llStatus;
    this.clinicalTitleText = tvClinicalTitle;
    this.clinicalValueText = tvClinicalValue;
    this.contentText = tvContent;
    this.explainRemarkText = tvExplainRemark;
    this.rangeValueText = tvRangeValue;
    this.rangeValueTitleText = tvRangeValueTitle;
    this.rangeWarnText = tvRangeWarn;
    this.titleText = tvTitle;
    this.unitText = tvUnit;
    this.titleView = viewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemFieldListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; with attachToParent true it must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.item_field_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookup order decides which id is reported. If tv_unit and view_title are both missing, the
    // break at tv_unit fires first and view_title is never checked.
    missingId: {
      id = R.id.calculate_msg;
      TextView calculateMessageText = ViewBindings.findChildViewById(rootView, id);
      if (calculateMessageText == null) {
        break missingId;
      }

      id = R.id.ctlClinicalContainer;
      // The generic lookup casts to ConstraintLayout at this assignment, so a view of another
      // class under ctlClinicalContainer throws ClassCastException instead of breaking.
      ConstraintLayout clinicalContainer = ViewBindings.findChildViewById(rootView, id);
      if (clinicalContainer == null) {
        break missingId;
      }

      id = R.id.ctlRangeContainer;
      ConstraintLayout rangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rangeContainer == null) {
        break missingId;
      }

      id = R.id.flowLayout;
      TagFlowLayout tagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagFlowLayout == null) {
        break missingId;
      }

      id = R.id.flx_imgs;
      // The view with id flx_imgs must be a FlexboxLayout from the flexbox library, or the
      // assignment throws ClassCastException.
      FlexboxLayout imagesFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (imagesFlexbox == null) {
        break missingId;
      }

      id = R.id.iv_jump;
      ImageView jumpImage = ViewBindings.findChildViewById(rootView, id);
      if (jumpImage == null) {
        break missingId;
      }

      id = R.id.ivWarnTag;
      ImageView warnTagImage = ViewBindings.findChildViewById(rootView, id);
      if (warnTagImage == null) {
        break missingId;
      }

      id = R.id.llClinicalExplainRemark;
      LinearLayout clinicalRemarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (clinicalRemarkLayout == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llFlowLayout;
      LinearLayout flowContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowContainerLayout == null) {
        break missingId;
      }

      id = R.id.llFlowTagDetail;
      LinearLayout flowTagDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowTagDetailLayout == null) {
        break missingId;
      }

      // This root cast sits between lookups but sets no id. It runs only after the eleven lookups
      // before it have all succeeded, and it throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.llRangeValueContainer;
      LinearLayout rangeValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (rangeValueLayout == null) {
        break missingId;
      }

      id = R.id.ll_status;
      // Same id and type as the status flow in ItemFieldAudioBinding.
      TagFlowLayout statusTagFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusTagFlowLayout == null) {
        break missingId;
      }

      id = R.id.tvClinicalTitle;
      TextView clinicalTitleText = ViewBindings.findChildViewById(rootView, id);
      if (clinicalTitleText == null) {
        break missingId;
      }

      id = R.id.tvClinicalValue;
      TextView clinicalValueText = ViewBindings.findChildViewById(rootView, id);
      if (clinicalValueText == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvExplainRemark;
      TextView explainRemarkText = ViewBindings.findChildViewById(rootView, id);
      if (explainRemarkText == null) {
        break missingId;
      }

      id = R.id.tvRangeValue;
      TextView rangeValueText = ViewBindings.findChildViewById(rootView, id);
      if (rangeValueText == null) {
        break missingId;
      }

      id = R.id.tvRangeValueTitle;
      TextView rangeValueTitleText = ViewBindings.findChildViewById(rootView, id);
      if (rangeValueTitleText == null) {
        break missingId;
      }

      id = R.id.tvRangeWarn;
      TextView rangeWarnText = ViewBindings.findChildViewById(rootView, id);
      if (rangeWarnText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.view_title;
      // Typed as View, so only a null result can stop binding at this step.
      View titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all 23 id lookups have succeeded; rootView is cast again for root,
      // giving the same object as itemLayout.
      return new ItemFieldListBinding((LinearLayout) rootView, calculateMessageText,
          clinicalContainer, rangeContainer, tagFlowLayout, imagesFlexbox, jumpImage, warnTagImage,
          clinicalRemarkLayout, contentLayout, flowContainerLayout, flowTagDetailLayout, itemLayout,
          rangeValueLayout, statusTagFlowLayout, clinicalTitleText, clinicalValueText, contentText,
          explainRemarkText, rangeValueText, rangeValueTitleText, rangeWarnText, titleText,
          unitText, titleView);
    }
    // Names the missing view, for example com.lordator.red.trail:id/tv_unit, in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first missing id, which getResourceName
    // can resolve because id always holds a value that was just looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

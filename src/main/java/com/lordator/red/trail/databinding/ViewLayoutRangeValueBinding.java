/*
 * Holds direct references to the views of the range-value layout, so callers reach its limit
 * inputs, explanation fields, list and labels without repeated id lookups. A binding comes from
 * inflate, which builds the layout and hands the root to bind, or from bind alone on a tree
 * inflated elsewhere. bind finds twenty-eight children by id in a fixed order, takes the root
 * itself as llBaseContent, and passes everything to the constructor, which only stores the views
 * in final fields. The root must be a LinearLayout and every required id must be present, or bind
 * throws before any binding exists.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * Every field is final and set once by the constructor, so a binding always points at the views of
 * the one tree it was built from; to bind a new tree, call bind or inflate again.
 */
public final class ViewLayoutRangeValueBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value getRoot returns; bind stores the same object in
   * llBaseContent, so both fields name one view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnClinical;

  @NonNull
  public final TextView btnRangeLimit;

  @NonNull
  public final CardView cardRandom;

  @NonNull
  public final EditText etClinicalExplain;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etFloorLimit;

  @NonNull
  public final EditText etUpperLimit;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llChildContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llFloorLimit;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llRangeExplainRemark;

  @NonNull
  public final LinearLayout llRangeValueContainer;

  @NonNull
  public final LinearLayout llUpperLimit;

  @NonNull
  public final RelativeLayout rlRangeValueContainer;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvCardTips;

  @NonNull
  public final TextView tvEvaluate;

  @NonNull
  public final TextView tvRandom;

  @NonNull
  public final TextView tvRangeTitle;

  @NonNull
  public final TextView tvRangeWarn;

  @NonNull
  public final TextView tvRealTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View vLine;

  /**
   * Only assigns its arguments and makes no checks of its own. Many parameters share a type (seven
   * TextView, four EditText, eight LinearLayout), so a swapped argument would still compile but
   * wire the wrong view; the order here must match the call in bind.
   */
  public ViewLayoutRangeValueBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnClinical, @NonNull TextView btnRangeLimit,
      @NonNull CardView cardRandom, @NonNull EditText etClinicalExplain,
      @NonNull EditText etContent, @NonNull EditText etFloorLimit, @NonNull EditText etUpperLimit,
      @NonNull ImageView iv2, @NonNull ImageView ivPull, @NonNull ImageView ivTips,
      @NonNull LinearLayout llBaseContent, @NonNull LinearLayout llChildContent,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llFloorLimit,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llRangeExplainRemark,
      @NonNull LinearLayout llRangeValueContainer, @NonNull LinearLayout llUpperLimit,
      @NonNull RelativeLayout rlRangeValueContainer, @NonNull RecyclerView rvGroup,
      @NonNull TextView tvCardTips, @NonNull TextView tvEvaluate, @NonNull TextView tvRandom,
      @NonNull TextView tvRangeTitle, @NonNull TextView tvRangeWarn, @NonNull TextView tvRealTips,
      @NonNull TextView tvTitle, @NonNull TextView tvUnit, @NonNull View vLine) {
    this.rootView = rootView;
    this.btnClinical = btnClinical;
    this.btnRangeLimit = btnRangeLimit;
    this.cardRandom = cardRandom;
    this.etClinicalExplain = etClinicalExplain;
    this.etContent = etContent;
    this.etFloorLimit = etFloorLimit;
    this.etUpperLimit = etUpperLimit;
    this.iv2 = iv2;
    this.ivPull = ivPull;
    this.ivTips = ivTips;
    this.llBaseContent = llBaseContent;
    this.llChildContent = llChildContent;
    this.llContent = llContent;
    this.llFloorLimit = llFloorLimit;
    this.llParent = llParent;
    this.llRangeExplainRemark = llRangeExplainRemark;
    this.llRangeValueContainer = llRangeValueContainer;
    this.llUpperLimit = llUpperLimit;
    this.rlRangeValueContainer = rlRangeValueContainer;
    this.rvGroup = rvGroup;
    this.tvCardTips = tvCardTips;
    this.tvEvaluate = tvEvaluate;
    this.tvRandom = tvRandom;
    this.tvRangeTitle = tvRangeTitle;
    this.tvRangeWarn = tvRangeWarn;
    this.tvRealTips = tvRealTips;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.vLine = vLine;
  }

  /**
   * Meets the ViewBinding contract; the covariant LinearLayout return type lets callers use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater has no parent to build the root's layout parameters
   * from until the view is added somewhere.
   */
  @NonNull
  public static ViewLayoutRangeValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the attach step
   * calls parent.addView.
   */
  @NonNull
  public static ViewLayoutRangeValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets the inflater create layout parameters
    // from it, while the returned view stays this layout's root rather than the parent; the root
    // is then attached by hand below, so bind always receives the right view.
    View root = inflater.inflate(R.layout.view_layout_range_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a fully filled binding or throws: NullPointerException naming the first absent
   * id, or ClassCastException if the root or a found view is not of the declared class.
   */
  @NonNull
  public static ViewLayoutRangeValueBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    // Each step stores its id before searching, so when a break leaves this block, id still holds
    // the one that failed. For example, if tvEvaluate is absent, the first twenty lookups succeed
    // and id is R.id.tvEvaluate when the block is left.
    missingId: {
      id = R.id.btnClinical;
      // The generic return is cast to the variable's type, so a view of another class under this
      // id fails with ClassCastException rather than taking the null break.
      RelativeLayout btnClinical = ViewBindings.findChildViewById(rootView, id);
      if (btnClinical == null) {
        break missingId;
      }

      id = R.id.btnRangeLimit;
      TextView btnRangeLimit = ViewBindings.findChildViewById(rootView, id);
      if (btnRangeLimit == null) {
        break missingId;
      }

      id = R.id.card_random;
      CardView cardRandom = ViewBindings.findChildViewById(rootView, id);
      if (cardRandom == null) {
        break missingId;
      }

      id = R.id.etClinicalExplain;
      EditText etClinicalExplain = ViewBindings.findChildViewById(rootView, id);
      if (etClinicalExplain == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.etFloorLimit;
      EditText etFloorLimit = ViewBindings.findChildViewById(rootView, id);
      if (etFloorLimit == null) {
        break missingId;
      }

      id = R.id.etUpperLimit;
      EditText etUpperLimit = ViewBindings.findChildViewById(rootView, id);
      if (etUpperLimit == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      // The root itself serves as llBaseContent, so it is cast rather than searched for among the
      // children. A root that is not a LinearLayout throws ClassCastException here, but only after
      // the ten earlier lookups have passed.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_child_content;
      LinearLayout llChildContent = ViewBindings.findChildViewById(rootView, id);
      if (llChildContent == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llFloorLimit;
      LinearLayout llFloorLimit = ViewBindings.findChildViewById(rootView, id);
      if (llFloorLimit == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.llRangeExplainRemark;
      LinearLayout llRangeExplainRemark = ViewBindings.findChildViewById(rootView, id);
      if (llRangeExplainRemark == null) {
        break missingId;
      }

      id = R.id.llRangeValueContainer;
      LinearLayout llRangeValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRangeValueContainer == null) {
        break missingId;
      }

      id = R.id.llUpperLimit;
      LinearLayout llUpperLimit = ViewBindings.findChildViewById(rootView, id);
      if (llUpperLimit == null) {
        break missingId;
      }

      id = R.id.rlRangeValueContainer;
      RelativeLayout rlRangeValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRangeValueContainer == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_card_tips;
      TextView tvCardTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTips == null) {
        break missingId;
      }

      id = R.id.tvEvaluate;
      TextView tvEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluate == null) {
        break missingId;
      }

      id = R.id.tv_random;
      TextView tvRandom = ViewBindings.findChildViewById(rootView, id);
      if (tvRandom == null) {
        break missingId;
      }

      id = R.id.tvRangeTitle;
      TextView tvRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeTitle == null) {
        break missingId;
      }

      id = R.id.tvRangeWarn;
      TextView tvRangeWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeWarn == null) {
        break missingId;
      }

      id = R.id.tv_real_tips;
      TextView tvRealTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups found a view. The root is cast again for the
      // rootView field, which makes rootView and llBaseContent the same object.
      return new ViewLayoutRangeValueBinding((LinearLayout) rootView, btnClinical, btnRangeLimit,
          cardRandom, etClinicalExplain, etContent, etFloorLimit, etUpperLimit, iv2, ivPull, ivTips,
          llBaseContent, llChildContent, llContent, llFloorLimit, llParent, llRangeExplainRemark,
          llRangeValueContainer, llUpperLimit, rlRangeValueContainer, rvGroup, tvCardTips,
          tvEvaluate, tvRandom, tvRangeTitle, tvRangeWarn, tvRealTips, tvTitle, tvUnit, vLine);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_unit is reported
    // with a name ending in ":id/tv_unit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

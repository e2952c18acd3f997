/*
 * Binds the rule layout, which holds two RuleView rulers next to a title row, left, right and
 * progress labels, and a RecyclerView. inflate creates the layout and passes its root to bind.
 * bind looks up eleven children by id in a fixed order, treats the root itself as llBaseContent,
 * and builds the binding only when every lookup succeeds. The first missing id stops binding with
 * a NullPointerException that carries that id's resource name.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.zjun.widget.RuleView;

public final class ViewLayoutRuleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llBaseContent;

  /**
   * Declared as RelativeLayout, so bind needs the view with id llTitleContainer to be one, or the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout llTitleContainer;

  /**
   * Declared as LinearLayout; bind casts the view with id rlRuleContainer to that type.
   */
  @NonNull
  public final LinearLayout rlRuleContainer;

  /**
   * Descendant with the id root, distinct from rootView, which is the inflated outer view.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final RuleView ruler;

  /**
   * Filled from the view with id ruler2, through the constructor parameter also named ruler2.
   */
  @NonNull
  public final RuleView secondRuler;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * The two RuleView parameters share a type, as do the four LinearLayout ones, so a swap compiles
   * yet wires ruler and secondRuler, or the containers, the wrong way round. bind passes ruler
   * first and secondRuler second.
   */
  public ViewLayoutRuleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPull,
      @NonNull LinearLayout llBaseContent, @NonNull RelativeLayout llTitleContainer,
      @NonNull LinearLayout rlRuleContainer, @NonNull LinearLayout root,
      @NonNull RuleView ruler, @NonNull RuleView ruler2, @NonNull RecyclerView rvGroup,
      @NonNull TextView tvLeft, @NonNull TextView tvProgress, @NonNull TextView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPull = ivPull;
    this.llBaseContent = llBaseContent;
    this.llTitleContainer = llTitleContainer;
    this.rlRuleContainer = rlRuleContainer;
    this.rootContainer = root;
    this.ruler = ruler;
    this.secondRuler = ruler2;
    this.rvGroup = rvGroup;
    this.tvLeft = tvLeft;
    this.tvProgress = tvProgress;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters and the root is attached by hand, so bind gets
    // this layout's root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_layout_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutRuleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      // Cast, not lookup: the root is llBaseContent, and a root that is not a LinearLayout throws
      // ClassCastException here, after iv_pull was found.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.llTitleContainer;
      RelativeLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTitleContainer == null) {
        break missingId;
      }

      id = R.id.rlRuleContainer;
      LinearLayout rlRuleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRuleContainer == null) {
        break missingId;
      }

      id = R.id.root;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.ruler;
      RuleView ruler = ViewBindings.findChildViewById(rootView, id);
      if (ruler == null) {
        break missingId;
      }

      // The two rulers are separate lookups. A layout with only the first ruler gets past
      // R.id.ruler and fails here with R.id.ruler2 held in id.
      id = R.id.ruler2;
      RuleView secondRuler = ViewBindings.findChildViewById(rootView, id);
      if (secondRuler == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root is cast again for rootView, so
      // rootView and llBaseContent are one object.
      return new ViewLayoutRuleBinding((LinearLayout) rootView, ivPull, llBaseContent,
          llTitleContainer, rlRuleContainer, rootContainer, ruler, secondRuler, rvGroup, tvLeft,
          tvProgress, tvRight, tvTitle);
    }
    // The message uses the full package:type/entry name; a missing tv_progress, for instance, is
    // reported with a name ending in ":id/tv_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

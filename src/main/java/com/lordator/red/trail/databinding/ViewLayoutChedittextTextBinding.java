/*
 * Holds typed references to the views of the view_layout_chedittext_text layout. These are a
 * LinearLayout root, a CardView, two EditTexts, several nested LinearLayouts, a RecyclerView, six
 * TextViews and a plain View. Either inflate overload inflates that resource and passes the root
 * to bind. bind resolves fifteen children by id in a fixed order and takes the root itself as
 * llBaseContent. It returns a binding only if every lookup succeeds, and otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewLayoutChedittextTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardRandom;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etOtherUnit;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llOtherContainer;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvCardTips;

  @NonNull
  public final TextView tvRandom;

  @NonNull
  public final TextView tvRealTips;

  @NonNull
  public final TextView tvTempValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View vLine;

  public ViewLayoutChedittextTextBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardRandom, @NonNull EditText etContent, @NonNull EditText etOtherUnit,
      @NonNull ImageView ivPull, @NonNull LinearLayout llBaseContent,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llOtherContainer,
      @NonNull LinearLayout llParent, @NonNull RecyclerView rvGroup, @NonNull TextView tvCardTips,
      @NonNull TextView tvRandom, @NonNull TextView tvRealTips, @NonNull TextView tvTempValue,
      @NonNull TextView tvTitle, @NonNull TextView tvUnit, @NonNull View vLine) {
    // All seventeen references are stored exactly as given, with no checks, so only bind enforces
    // that each one is present.
    this.rootView = rootView;
    this.cardRandom = cardRandom;
    this.etContent = etContent;
    this.etOtherUnit = etOtherUnit;
    this.ivPull = ivPull;
    this.llBaseContent = llBaseContent;
    this.llContent = llContent;
    this.llOtherContainer = llOtherContainer;
    this.llParent = llParent;
    this.rvGroup = rvGroup;
    this.tvCardTips = tvCardTips;
    this.tvRandom = tvRandom;
    this.tvRealTips = tvRealTips;
    this.tvTempValue = tvTempValue;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutChedittextTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's LayoutParams from, so the
    // root's layout_ attributes are not applied until a container gives it new ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutChedittextTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and the actual attach is done by addView
    // below; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_layout_chedittext_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutChedittextTextBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so leaving the block leaves id naming the first missing
    // view. For example, if card_random through tv_card_tips are found but tv_random is not, the
    // message ends in id/tv_random and no later ids are checked.
    missingId: {
      id = R.id.card_random;
      // The result is cast to the declared type at this assignment, so a view with this id that is
      // not a CardView throws ClassCastException instead of reaching the null check.
      CardView cardRandom = ViewBindings.findChildViewById(rootView, id);
      if (cardRandom == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // Ids here mix camelCase (etOtherUnit, llOtherContainer, tvTempValue) with snake_case; each
      // is used exactly as named in R.id, so renaming one in the layout means changing it here
      // too.
      id = R.id.etOtherUnit;
      EditText etOtherUnit = ViewBindings.findChildViewById(rootView, id);
      if (etOtherUnit == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      // The root itself becomes llBaseContent without a lookup; a root that is not a LinearLayout
      // throws ClassCastException here, after the first four lookups succeeded.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llOtherContainer;
      LinearLayout llOtherContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOtherContainer == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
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

      id = R.id.tv_random;
      TextView tvRandom = ViewBindings.findChildViewById(rootView, id);
      if (tvRandom == null) {
        break missingId;
      }

      id = R.id.tv_real_tips;
      TextView tvRealTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTips == null) {
        break missingId;
      }

      id = R.id.tvTempValue;
      TextView tvTempValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTempValue == null) {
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
      // vLine is typed only as View, so any kind of view carrying the v_line id satisfies this
      // step.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ViewLayoutChedittextTextBinding((LinearLayout) rootView, cardRandom, etContent,
          etOtherUnit, ivPull, llBaseContent, llContent, llOtherContainer, llParent, rvGroup,
          tvCardTips, tvRandom, tvRealTips, tvTempValue, tvTitle, tvUnit, vLine);
    }
    // getResourceName turns the numeric id into a package:id/name string, so the message names the
    // missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

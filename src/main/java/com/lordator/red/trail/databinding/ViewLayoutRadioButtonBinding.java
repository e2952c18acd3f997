/*
 * Holds typed references to the root LinearLayout of the view_layout_radio_button layout and to
 * twenty-two views looked up beneath it by id. These include two EditTexts, a RadioGroup, a
 * RecyclerView and two MyLinearRadio views. inflate hands the new tree to bind. bind checks each
 * id in a fixed order, stopping at the first one it cannot find and throwing with that id's
 * resource name; otherwise it builds the holder. llBaseContent is not looked up but taken from the
 * root, so it and rootView are the same object.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.parse.weight.MyLinearRadio;

public final class ViewLayoutRadioButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etCity;

  @NonNull
  public final EditText etOtherContent;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPull;

  /**
   * Same object as rootView. bind fills it by casting the root, not by looking up an id.
   */
  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llChildContent;

  @NonNull
  public final LinearLayout llEtContent;

  @NonNull
  public final LinearLayout llFirstItem;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final LinearLayout llJumpVisitContainer;

  /**
   * Typed as RadioGroup, so the view with id ll_radio_content must be a RadioGroup or bind throws
   * ClassCastException.
   */
  @NonNull
  public final RadioGroup llRadioContent;

  @NonNull
  public final LinearLayout llSelected;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvJumpText;

  @NonNull
  public final TextView tvOtherTitle;

  /**
   * Typed as MyLinearRadio, so the layout's tv_radio1 view must be of that class for bind to
   * succeed. The same holds for tvRadio2.
   */
  @NonNull
  public final MyLinearRadio tvRadio1;

  @NonNull
  public final MyLinearRadio tvRadio2;

  @NonNull
  public final TextView tvRealTips;

  @NonNull
  public final TextView tvRed;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed only as View, so a view of any class under view_line is accepted.
   */
  @NonNull
  public final View viewLine;

  /**
   * Stores each argument as given without checking it. bind passes the same root object for both
   * rootView and llBaseContent.
   */
  public ViewLayoutRadioButtonBinding(@NonNull LinearLayout rootView, @NonNull EditText etCity,
      @NonNull EditText etOtherContent, @NonNull ImageView ivImg, @NonNull ImageView ivNext,
      @NonNull ImageView ivPull, @NonNull LinearLayout llBaseContent,
      @NonNull LinearLayout llChildContent, @NonNull LinearLayout llEtContent,
      @NonNull LinearLayout llFirstItem, @NonNull LinearLayout llItem,
      @NonNull LinearLayout llJumpVisitContainer, @NonNull RadioGroup llRadioContent,
      @NonNull LinearLayout llSelected, @NonNull RecyclerView rvGroup, @NonNull TextView tvContent,
      @NonNull TextView tvJumpText, @NonNull TextView tvOtherTitle,
      @NonNull MyLinearRadio tvRadio1, @NonNull MyLinearRadio tvRadio2,
      @NonNull TextView tvRealTips, @NonNull TextView tvRed, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.etCity = etCity;
    this.etOtherContent = etOtherContent;
    this.ivImg = ivImg;
    this.ivNext = ivNext;
    this.ivPull = ivPull;
    this.llBaseContent = llBaseContent;
    this.llChildContent = llChildContent;
    this.llEtContent = llEtContent;
    this.llFirstItem = llFirstItem;
    this.llItem = llItem;
    this.llJumpVisitContainer = llJumpVisitContainer;
    this.llRadioContent = llRadioContent;
    this.llSelected = llSelected;
    this.rvGroup = rvGroup;
    this.tvContent = tvContent;
    this.tvJumpText = tvJumpText;
    this.tvOtherTitle = tvOtherTitle;
    this.tvRadio1 = tvRadio1;
    this.tvRadio2 = tvRadio2;
    this.tvRealTips = tvRealTips;
    this.tvRed = tvRed;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater may use parent only for layout params. The add
    // is done separately below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_layout_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutRadioButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found. The return inside is reached only when all twenty-two lookups succeed.
    missingId: {
      id = R.id.et_city;
      // The generic result is cast to EditText at this assignment, so a view with this id but a
      // different class causes ClassCastException, not a null.
      EditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_other_content;
      EditText etOtherContent = ViewBindings.findChildViewById(rootView, id);
      if (etOtherContent == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      // This cast runs only after the five lookups above pass. So a missing et_city,
      // et_other_content, iv_img, iv_next or iv_pull is reported by name before a root that is not
      // a LinearLayout can throw ClassCastException here.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_child_content;
      LinearLayout llChildContent = ViewBindings.findChildViewById(rootView, id);
      if (llChildContent == null) {
        break missingId;
      }

      id = R.id.ll_et_content;
      LinearLayout llEtContent = ViewBindings.findChildViewById(rootView, id);
      if (llEtContent == null) {
        break missingId;
      }

      id = R.id.ll_first_item;
      LinearLayout llFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (llFirstItem == null) {
        break missingId;
      }

      // ll_item, rv_group and tv_title are also looked up by the photo widget binding. A lookup
      // only searches beneath the rootView passed in, so the two bindings do not find each other's
      // views.
      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      // Ids here mix camelCase and snake_case. Each constant must match the layout's id exactly,
      // or the lookup fails and bind throws.
      id = R.id.llJumpVisitContainer;
      LinearLayout llJumpVisitContainer = ViewBindings.findChildViewById(rootView, id);
      if (llJumpVisitContainer == null) {
        break missingId;
      }

      id = R.id.ll_radio_content;
      RadioGroup llRadioContent = ViewBindings.findChildViewById(rootView, id);
      if (llRadioContent == null) {
        break missingId;
      }

      id = R.id.ll_selected;
      LinearLayout llSelected = ViewBindings.findChildViewById(rootView, id);
      if (llSelected == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvJumpText;
      TextView tvJumpText = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpText == null) {
        break missingId;
      }

      id = R.id.tv_other_title;
      TextView tvOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTitle == null) {
        break missingId;
      }

      id = R.id.tv_radio1;
      MyLinearRadio tvRadio1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRadio1 == null) {
        break missingId;
      }

      id = R.id.tv_radio2;
      MyLinearRadio tvRadio2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRadio2 == null) {
        break missingId;
      }

      id = R.id.tv_real_tips;
      TextView tvRealTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRealTips == null) {
        break missingId;
      }

      id = R.id.tv_red;
      TextView tvRed = ViewBindings.findChildViewById(rootView, id);
      if (tvRed == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All twenty-two lookups succeeded. The root is cast again here and passed twice, once as
      // rootView and once as llBaseContent.
      return new ViewLayoutRadioButtonBinding((LinearLayout) rootView, etCity, etOtherContent,
          ivImg, ivNext, ivPull, llBaseContent, llChildContent, llEtContent, llFirstItem, llItem,
          llJumpVisitContainer, llRadioContent, llSelected, rvGroup, tvContent, tvJumpText,
          tvOtherTitle, tvRadio1, tvRadio2, tvRealTips, tvRed, tvTitle, viewLine);
    }
    // For example, if every lookup through ll_selected passes but rv_group is missing, id is
    // R.id.rv_group here. The message then ends with a name of the form package:id/rv_group, and
    // tv_content through view_line are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

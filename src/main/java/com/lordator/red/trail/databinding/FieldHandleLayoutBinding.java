/*
 * Binds the field_handle_layout views for an entry row: an EditText, several LinearLayout
 * sections, a RadioGroup holding two MyLinearRadio options, and a description title, all under a
 * RelativeLayout root. inflate builds the tree and calls bind. bind finds eight children in a
 * fixed order and throws on the first one absent. rlParent is not a child at all; it is the root
 * itself, so rootView and rlParent are the same view.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.parse.weight.MyLinearRadio;

public final class FieldHandleLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etContentCra;

  @NonNull
  public final LinearLayout llDescCra;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final LinearLayout llTableContent;

  @NonNull
  public final RadioGroup rbContent;

  /**
   * Same object as rootView; it is filled from the root, not found by id.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView tvDescTitle;

  @NonNull
  public final MyLinearRadio tvRadio1;

  @NonNull
  public final MyLinearRadio tvRadio2;

  /**
   * Eleven views in one fixed order; several share the LinearLayout or MyLinearRadio types, so
   * swapping two arguments of the same type still compiles and binds the wrong view.
   */
  public FieldHandleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull EditText etContentCra,
      @NonNull LinearLayout llDescCra, @NonNull LinearLayout llOther,
      @NonNull LinearLayout llSelect, @NonNull LinearLayout llTableContent,
      @NonNull RadioGroup rbContent, @NonNull RelativeLayout rlParent,
      @NonNull TextView tvDescTitle, @NonNull MyLinearRadio tvRadio1,
      @NonNull MyLinearRadio tvRadio2) {
    this.rootView = rootView;
    this.etContentCra = etContentCra;
    this.llDescCra = llDescCra;
    this.llOther = llOther;
    this.llSelect = llSelect;
    this.llTableContent = llTableContent;
    this.rbContent = rbContent;
    this.rlParent = rlParent;
    this.tvDescTitle = tvDescTitle;
    this.tvRadio1 = tvRadio1;
    this.tvRadio2 = tvRadio2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldHandleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldHandleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.field_handle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldHandleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run et_content_cra, ll_desc_cra, ll_other, ll_select, ll_table_content, rb_content,
    // tv_desc_title, tv_radio1, tv_radio2. For example, if the first six succeed and tv_desc_title
    // is absent, the two radio views are never looked up.
    missingId: {
      id = R.id.et_content_cra;
      EditText etContentCra = ViewBindings.findChildViewById(rootView, id);
      if (etContentCra == null) {
        break missingId;
      }

      id = R.id.ll_desc_cra;
      LinearLayout llDescCra = ViewBindings.findChildViewById(rootView, id);
      if (llDescCra == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.ll_table_content;
      LinearLayout llTableContent = ViewBindings.findChildViewById(rootView, id);
      if (llTableContent == null) {
        break missingId;
      }

      // rb_content is found separately from the radio views, so its presence does not guarantee
      // that tv_radio1 or tv_radio2 exist.
      id = R.id.rb_content;
      RadioGroup rbContent = ViewBindings.findChildViewById(rootView, id);
      if (rbContent == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, because findChildViewById searches only
      // below the root. A root that is not a RelativeLayout fails here, before tv_desc_title is
      // checked.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = R.id.tv_desc_title;
      TextView tvDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle == null) {
        break missingId;
      }

      // Both radio options must be MyLinearRadio views; a view with this id but of another type
      // fails when it is assigned.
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

      // rootView and rlParent receive the same root view; the other nine arguments follow the
      // constructor's parameter order.
      return new FieldHandleLayoutBinding((RelativeLayout) rootView, etContentCra, llDescCra,
          llOther, llSelect, llTableContent, rbContent, rlParent, tvDescTitle, tvRadio1, tvRadio2);
    }
    // Reports the id that was being looked up when the block was left; the root-derived rlParent
    // can never be the one named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

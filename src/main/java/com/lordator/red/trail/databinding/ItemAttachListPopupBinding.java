/*
 * Binds the item_attach_list_popup layout, a LinearLayout root with an ImageView under ivCheck and
 * a TextView under tvValue, to final fields. inflate produces the root and hands it to bind, which
 * returns a binding only when both children exist and otherwise throws NullPointerException naming
 * the missing ID.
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

public final class ItemAttachListPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView value;

  public ItemAttachListPopupBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.check = check;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachListPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachListPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the addView below is the only place the root joins the
    // parent, and a null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.item_attach_list_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachListPopupBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a failed lookup can report it by name.
    int id;
    missingId: {
      // ivCheck is searched first, so when both children are missing only ivCheck appears in the
      // message.
      id = R.id.ivCheck;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The LinearLayout cast comes last; a root of another layout class passes both lookups and
      // then throws ClassCastException here.
      return new ItemAttachListPopupBinding((LinearLayout) rootView, check, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

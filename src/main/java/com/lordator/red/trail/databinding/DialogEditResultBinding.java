/*
 * Binds the dialog_edit_result layout to six typed child views under a RelativeLayout root: an
 * EditText, an ImageView, a LinearLayout and three TextViews. inflate builds the view tree and
 * passes its root to bind, and bind can also wrap a root inflated by other means. bind fetches
 * each child by id, stops at the first one missing and throws a NullPointerException whose message
 * carries that id's resource name, so every field of a built instance is non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class DialogEditResultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etReason;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llBottomContainer;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  public DialogEditResultBinding(@NonNull RelativeLayout rootView, @NonNull EditText etReason,
      @NonNull ImageView ivClose, @NonNull LinearLayout llBottomContainer,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etReason = etReason;
    this.ivClose = ivClose;
    this.llBottomContainer = llBottomContainer;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout params here; attachment is left to the addView
    // call, so the value bound is the inflated root itself.
    View root = inflater.inflate(R.layout.dialog_edit_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in declaration order and id tracks the current one, so when several views are
      // absent, only the first in this order is reported.
      id = R.id.etReason;
      EditText etReason = ViewBindings.findChildViewById(rootView, id);
      if (etReason == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llBottomContainer;
      LinearLayout llBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomContainer == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The tvTitle field comes from the snake_case id tv_title, while the other ids here are
      // camelCase; the lookup uses the id as the layout writes it.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogEditResultBinding((RelativeLayout) rootView, etReason, ivClose,
          llBottomContainer, tvCancel, tvConfirm, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the error names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

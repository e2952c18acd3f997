/*
 * Gives typed references to the four views of the layout_change_name_dialog layout: an EditText
 * and three TextViews under a RelativeLayout root. The inflate overloads create the tree and call
 * bind, which looks up each child by ID. The binding is built only when every child is present.
 * The first one that is missing is reported by resource name in a NullPointerException.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutChangeNameDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText itContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNumber;

  /**
   * Keeps the views bind found; nothing here checks for null.
   */
  public LayoutChangeNameDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText itContent, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.itContent = itContent;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvNumber = tvNumber;
  }

  /**
   * Returns the RelativeLayout root, the object bind received and cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false, so the root is neither given container layout
   * params nor attached.
   */
  @NonNull
  public static LayoutChangeNameDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChangeNameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is passed to bind.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_change_name_dialog, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks it_content, tv_cancel, tv_confirm and tvNumber in that order. IDs mix underscore and
   * camelCase names, and each must match the layout exactly.
   */
  @NonNull
  public static LayoutChangeNameDialogBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the last assigned id to the error path below.
    missingId: {
      id = R.id.it_content;
      EditText itContent = ViewBindings.findChildViewById(rootView, id);
      if (itContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new LayoutChangeNameDialogBinding((RelativeLayout) rootView, itContent, tvCancel,
          tvConfirm, tvNumber);
    }
    // Reports the failed lookup by name. For example, a layout lacking the counter view gives a
    // message ending in id/tvNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_custom_des layout to typed fields: a RelativeLayout root plus a CardView, an
 * ImageView and a TextView. Both inflate methods end in bind, and bind can also be called on a
 * view inflated elsewhere. bind looks up each required child id in turn and throws a
 * NullPointerException naming the first missing one, so a returned binding holds no null view.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class DialogCustomDesBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CardView cardKnown;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView textView;

  public DialogCustomDesBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardKnown,
      @NonNull ImageView ivDelete, @NonNull TextView textView) {
    this.rootView = rootView;
    this.cardKnown = cardKnown;
    this.ivDelete = ivDelete;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomDesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout root rather than
    // parent; parent still supplies layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.dialog_custom_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomDesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the id that was not found,
      // which the message below then names.
      id = R.id.card_known;
      CardView cardKnown = ViewBindings.findChildViewById(rootView, id);
      if (cardKnown == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with a ClassCastException.
      return new DialogCustomDesBinding((RelativeLayout) rootView, cardKnown, ivDelete, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the popup_qq_msg layout, whose one required child is the TextView with id tv_qq_msg,
 * exposed as qqMsg. inflate creates the tree, and bind checks for that single child, returning the
 * binding or throwing with the child's resource name when it is absent.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class PopupQqMsgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView qqMsg;

  public PopupQqMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQqMsg) {
    this.rootView = rootView;
    this.qqMsg = tvQqMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupQqMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupQqMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built detached even when a parent is supplied, so the addView below is the only
    // place it is attached.
    View root = inflater.inflate(R.layout.popup_qq_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupQqMsgBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a failed lookup can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_qq_msg;
      TextView tvQqMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvQqMsg == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new PopupQqMsgBinding((LinearLayout) rootView, tvQqMsg);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/tv_qq_msg,
    // so the failure message points at the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

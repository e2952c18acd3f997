/*
 * Gives typed access to the layout_task_ctms_sign_image layout: a RelativeLayout root with an
 * ImageView, a nested LinearLayout, a plain View and a TextView. Inflating through either inflate
 * overload ends in bind. bind finds the four children in declaration order and builds the binding
 * only if all of them exist; otherwise it throws a NullPointerException carrying the missing id's
 * resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutTaskCtmsSignImageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final LinearLayout llSignImage;

  @NonNull
  public final View tvSignLine;

  @NonNull
  public final TextView tvSignTitle;

  public LayoutTaskCtmsSignImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivSign, @NonNull LinearLayout llSignImage, @NonNull View tvSignLine,
      @NonNull TextView tvSignTitle) {
    this.rootView = rootView;
    this.ivSign = ivSign;
    this.llSignImage = llSignImage;
    this.tvSignLine = tvSignLine;
    this.tvSignTitle = tvSignTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaskCtmsSignImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTaskCtmsSignImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the layout. With attachToParent true, the parent must be
    // non-null for the addView call below.
    View root = inflater.inflate(R.layout.layout_task_ctms_sign_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTaskCtmsSignImageBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Reaching the end of this block means all four lookups succeeded. A break jumps past the
    // return with id set to the first child that was not found, such as R.id.llSignImage when only
    // ivSign exists.
    missingId: {
      id = R.id.ivSign;
      ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
      if (ivSign == null) {
        break missingId;
      }

      id = R.id.llSignImage;
      LinearLayout llSignImage = ViewBindings.findChildViewById(rootView, id);
      if (llSignImage == null) {
        break missingId;
      }

      id = R.id.tvSignLine;
      View tvSignLine = ViewBindings.findChildViewById(rootView, id);
      if (tvSignLine == null) {
        break missingId;
      }

      id = R.id.tvSignTitle;
      TextView tvSignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes bind is given the layout's root; passing a root of any
      // other type throws ClassCastException.
      return new LayoutTaskCtmsSignImageBinding((RelativeLayout) rootView, ivSign, llSignImage,
          tvSignLine, tvSignTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

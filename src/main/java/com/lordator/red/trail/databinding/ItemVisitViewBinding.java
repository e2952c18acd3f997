/*
 * Wraps the views of the item_visit_view layout in typed final fields, so callers skip repeated id
 * lookups. The root is a ConstraintLayout holding a flexbox, four images, a linear layout and a
 * text view. Either inflate overload builds the view tree and hands its root to bind, which finds
 * each child by id and passes it to the constructor. bind can also be called directly on a root
 * that is already inflated. After that an instance only holds references, and getRoot returns the
 * root it was given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ItemVisitViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FlexboxLayout fblStatus;

  @NonNull
  public final ImageView imageKeyIn;

  @NonNull
  public final ImageView ivBt;

  @NonNull
  public final ImageView ivShowImage;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final LinearLayout llEditContent;

  @NonNull
  public final TextView tvVisitName;

  /**
   * Only stores the references and does no checks of its own, so bind is the path that makes sure
   * each child was found.
   */
  public ItemVisitViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlexboxLayout fblStatus, @NonNull ImageView imageKeyIn, @NonNull ImageView ivBt,
      @NonNull ImageView ivShowImage, @NonNull ImageView ivState,
      @NonNull LinearLayout llEditContent, @NonNull TextView tvVisitName) {
    this.rootView = rootView;
    this.fblStatus = fblStatus;
    this.imageKeyIn = imageKeyIn;
    this.ivBt = ivBt;
    this.ivShowImage = ivShowImage;
    this.ivState = ivState;
    this.llEditContent = llEditContent;
    this.tvVisitName = tvVisitName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisitViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisitViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // while still returning the inflated root rather than the parent, so bind gets the right view.
    View root = inflater.inflate(R.layout.item_visit_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisitViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.fbl_status;
      FlexboxLayout fblStatus = ViewBindings.findChildViewById(rootView, id);
      if (fblStatus == null) {
        break missingId;
      }

      id = R.id.imageKeyIn;
      ImageView imageKeyIn = ViewBindings.findChildViewById(rootView, id);
      if (imageKeyIn == null) {
        break missingId;
      }

      id = R.id.iv_bt;
      ImageView ivBt = ViewBindings.findChildViewById(rootView, id);
      if (ivBt == null) {
        break missingId;
      }

      id = R.id.iv_show_image;
      ImageView ivShowImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShowImage == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.ll_edit_content;
      LinearLayout llEditContent = ViewBindings.findChildViewById(rootView, id);
      if (llEditContent == null) {
        break missingId;
      }

      id = R.id.tv_visit_name;
      TextView tvVisitName = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemVisitViewBinding((ConstraintLayout) rootView, fblStatus, imageKeyIn, ivBt,
          ivShowImage, ivState, llEditContent, tvVisitName);
    }
    // id still holds the lookup that failed. For example, if iv_bt is absent, the first two
    // lookups pass, id is R.id.iv_bt, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

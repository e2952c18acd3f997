package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * <p>A class implementing the {@link ViewBinding} interface

 */
public final class LayoutSearchBarHeaderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final EditText etExpress;

  @NonNull
  public final ImageView igClear;

  @NonNull
  public final TextView tvCancel;

  /**
   * Assigns the views with no checks; bind is the route that guarantees none are null.
   */
  public LayoutSearchBarHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etExpress, @NonNull ImageView igClear, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etExpress = etExpress;
    this.igClear = igClear;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LayoutSearchBarHeaderBinding} using the provided
   * {@link LayoutInflater}.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @return A new instance of {@link LayoutSearchBarHeaderBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSearchBarHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the returned root carries no layout params until added to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutSearchBarHeaderBinding} using the provided
   * {@link LayoutInflater} and optional {@link ViewGroup} parent.
   * <p>
   * If the provided {@code attachToParent} is {@code true}, the layout is attached to the parent
   * view.
   * <p>
   * The returned view is bound to the associated root layout through the newly created
   * {@link LayoutSearchBarHeaderBinding} instance.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @param parent An optional {@link ViewGroup} parent view. Can be {@code null}.
   * @param attachToParent {@code true} to attach the inflated layout to the parent {@code parent}
   * view.
   * @return A new instance of {@link LayoutSearchBarHeaderBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSearchBarHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value the layout root, which bind needs.
    View root = inflater.inflate(R.layout.layout_search_bar_header, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of {@link LayoutSearchBarHeaderBinding} to the root layout.
   *
   * @param rootView The bound layout root view.
   * @return A new instance of {@link LayoutSearchBarHeaderBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSearchBarHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found ends the block with id still set to it, so only that one is named
    // even if later ones are also missing.
    missingId: {
      id = R.id.et_express;
      // The match must be an EditText or a subclass; another widget type under this id throws
      // ClassCastException.
      EditText etExpress = ViewBindings.findChildViewById(rootView, id);
      if (etExpress == null) {
        break missingId;
      }

      id = R.id.ig_clear;
      ImageView igClear = ViewBindings.findChildViewById(rootView, id);
      if (igClear == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // This layout's root must be a RelativeLayout, unlike the LinearLayout roots bound
      // elsewhere; another root type throws ClassCastException.
      return new LayoutSearchBarHeaderBinding((RelativeLayout) rootView, etExpress, igClear,
          tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

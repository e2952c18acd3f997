package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * <p>A class implementing the {@link ViewBinding} interface

 */
public final class LayoutSignDetailBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final ImageView imSign;

  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUsername;

  /**
   * Takes all nine views without validation; only bind guarantees each was present in the layout.
   */
  public LayoutSignDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView imClose,
      @NonNull ImageView imSign, @NonNull View line, @NonNull TextView title,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvSign,
      @NonNull TextView tvStatus, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.imClose = imClose;
    this.imSign = imSign;
    this.line = line;
    this.title = title;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvSign = tvSign;
    this.tvStatus = tvStatus;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LayoutSignDetailBinding} using the provided
   * {@link LayoutInflater}.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @return A new instance of {@link LayoutSignDetailBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no layout params until a container adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutSignDetailBinding} using the provided
   * {@link LayoutInflater} and optional {@link ViewGroup} parent.
   * <p>
   * If the provided {@code attachToParent} is {@code true}, the layout is attached to the parent
   * view.
   * <p>
   * The returned view is bound to the associated root layout through the newly created
   * {@link LayoutSignDetailBinding} instance.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @param parent An optional {@link ViewGroup} parent view. Can be {@code null}.
   * @param attachToParent {@code true} to attach the inflated layout to the parent {@code parent}
   * view.
   * @return A new instance of {@link LayoutSignDetailBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself, which is what bind must receive; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_sign_detail, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of {@link LayoutSignDetailBinding} to the root layout.
   *
   * @param rootView The bound layout root view.
   * @return A new instance of {@link LayoutSignDetailBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSignDetailBinding bind(@NonNull View rootView) {
    int id;
    // id follows the lookups in declaration order, from im_close to tv_username, so a break
    // reports the first one absent.
    missingId: {
      id = R.id.im_close;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.im_sign;
      ImageView imSign = ViewBindings.findChildViewById(rootView, id);
      if (imSign == null) {
        break missingId;
      }

      // Typed as plain View, so any widget with this id satisfies the lookup.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The same R.id.title is looked up in LayoutSignVerifyBinding; that causes no clash because
      // each search is limited to its own rootView.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_date;
      // Each TextView lookup throws ClassCastException if the view under that id is not a TextView
      // or a subclass.
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a different root type throws ClassCastException after all
      // nine lookups succeed.
      return new LayoutSignDetailBinding((FrameLayout) rootView, imClose, imSign, line, title,
          tvDate, tvName, tvSign, tvStatus, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

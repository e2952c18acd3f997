package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
public final class LayoutSignVerifyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvObtain;

  @NonNull
  public final TextView tvObtainCode;

  @NonNull
  public final EditText tvPhoneNumber;

  @NonNull
  public final EditText tvVerifyCode;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * All eight views are assigned unchecked; callers other than bind must ensure none is null.
   */
  public LayoutSignVerifyBinding(@NonNull FrameLayout rootView, @NonNull ImageView imClose,
      @NonNull TextView title, @NonNull TextView tvObtain, @NonNull TextView tvObtainCode,
      @NonNull EditText tvPhoneNumber, @NonNull EditText tvVerifyCode, @NonNull View vLine1,
      @NonNull View vLine2) {
    this.rootView = rootView;
    this.imClose = imClose;
    this.title = title;
    this.tvObtain = tvObtain;
    this.tvObtainCode = tvObtainCode;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvVerifyCode = tvVerifyCode;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LayoutSignVerifyBinding} using the provided
   * {@link LayoutInflater}.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @return A new instance of {@link LayoutSignVerifyBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSignVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutSignVerifyBinding} using the provided
   * {@link LayoutInflater} and optional {@link ViewGroup} parent.
   * <p>
   * If the provided {@code attachToParent} is {@code true}, the layout is attached to the parent
   * view.
   * <p>
   * The returned view is bound to the associated root layout through the newly created
   * {@link LayoutSignVerifyBinding} instance.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @param parent An optional {@link ViewGroup} parent view. Can be {@code null}.
   * @param attachToParent {@code true} to attach the inflated layout to the parent {@code parent}
   * view.
   * @return A new instance of {@link LayoutSignVerifyBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSignVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the layout root for bind; the parent only resolves
    // layout params.
    View root = inflater.inflate(R.layout.layout_sign_verify, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of {@link LayoutSignVerifyBinding} to the root layout.
   *
   * @param rootView The bound layout root view.
   * @return A new instance of {@link LayoutSignVerifyBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSignVerifyBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it on the first missing view, and the
    // order below decides which name the message gives.
    missingId: {
      // R.id.im_close and R.id.title are also looked up in LayoutSignDetailBinding; this is safe
      // only because each search stays inside its own rootView.
      id = R.id.im_close;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_obtain;
      TextView tvObtain = ViewBindings.findChildViewById(rootView, id);
      if (tvObtain == null) {
        break missingId;
      }

      id = R.id.tv_obtain_code;
      TextView tvObtainCode = ViewBindings.findChildViewById(rootView, id);
      if (tvObtainCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      // This view and the one under tv_verify_code must be EditText or a subclass; a plain
      // TextView there throws ClassCastException.
      EditText tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_verify_code;
      EditText tvVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCode == null) {
        break missingId;
      }

      id = R.id.v_line1;
      // Both line views are typed as plain View, so any widget with these ids is accepted.
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      // The root must be a FrameLayout; this cast runs only after all eight children were found.
      return new LayoutSignVerifyBinding((FrameLayout) rootView, imClose, title, tvObtain,
          tvObtainCode, tvPhoneNumber, tvVerifyCode, vLine1, vLine2);
    }
    // The message carries the full package:type/name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

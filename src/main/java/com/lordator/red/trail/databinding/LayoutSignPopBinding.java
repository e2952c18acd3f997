package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.github.gcacace.signaturepad.views.SignaturePad;

/**
 * <p>A class implementing the {@link ViewBinding} interface

 */
public final class LayoutSignPopBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SignaturePad spSign;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvReSign;

  @NonNull
  public final View vLine;

  /**
   * Views are stored as given with no null checks; bind is the path that ensures all four exist.
   */
  public LayoutSignPopBinding(@NonNull RelativeLayout rootView, @NonNull SignaturePad spSign,
      @NonNull TextView tvConfirm, @NonNull TextView tvReSign, @NonNull View vLine) {
    this.rootView = rootView;
    this.spSign = spSign;
    this.tvConfirm = tvConfirm;
    this.tvReSign = tvReSign;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new instance of {@link LayoutSignPopBinding} using the provided
   * {@link LayoutInflater}.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @return A new instance of {@link LayoutSignPopBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSignPopBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from inflation.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of {@link LayoutSignPopBinding} using the provided
   * {@link LayoutInflater} and optional {@link ViewGroup} parent.
   * <p>
   * If the provided {@code attachToParent} is {@code true}, the layout is attached to the parent
   * view.
   * <p>
   * The returned view is bound to the associated root layout through the newly created
   * {@link LayoutSignPopBinding} instance.
   *
   * @param inflater The inflater used to inflate the bound layout. Cannot be {@code null}.
   * @param parent An optional {@link ViewGroup} parent view. Can be {@code null}.
   * @param attachToParent {@code true} to attach the inflated layout to the parent {@code parent}
   * view.
   * @return A new instance of {@link LayoutSignPopBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSignPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the result is the layout root, which bind expects, rather
    // than the parent.
    View root = inflater.inflate(R.layout.layout_sign_pop, parent, false);
    if (attachToParent) {
      // A null parent here, with attachToParent true, throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a new instance of {@link LayoutSignPopBinding} to the root layout.
   *
   * @param rootView The bound layout root view.
   * @return A new instance of {@link LayoutSignPopBinding}. Cannot be {@code null}.
   */
  @NonNull
  public static LayoutSignPopBinding bind(@NonNull View rootView) {
    int id;
    // id names the lookup in progress, so a break reports the first of sp_sign, tv_confirm,
    // tv_re_sign and v_line that is absent.
    missingId: {
      id = R.id.sp_sign;
      // The view under sp_sign must be a SignaturePad or a subclass; any other type throws
      // ClassCastException at this assignment.
      SignaturePad spSign = ViewBindings.findChildViewById(rootView, id);
      if (spSign == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_re_sign;
      TextView tvReSign = ViewBindings.findChildViewById(rootView, id);
      if (tvReSign == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Plain View type, so any widget carrying v_line is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Cast fails with ClassCastException unless the layout root is a RelativeLayout.
      return new LayoutSignPopBinding((RelativeLayout) rootView, spSign, tvConfirm, tvReSign,
          vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

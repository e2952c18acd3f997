/*
 * Holds typed references to the views of the dialog_visit_date_confirm layout, whose root is a
 * LinearLayout, so callers reach its two row containers and six text views without repeated
 * lookups. Both inflate overloads build the view tree and pass its root to bind. bind resolves
 * each required child by ID and stops at the first one that is absent. The fields are final and
 * set only by the constructor, so a binding stays tied to the one tree it was built from.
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

public final class DialogVisitDateConfirmBinding implements ViewBinding {
  /**
   * This is the same instance getRoot returns. bind casts the incoming view to LinearLayout, so a
   * layout whose root has another type fails there with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llWarn;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarn;

  @NonNull
  public final TextView tvWindowDate;

  /**
   * Stores the views as given and checks nothing. Going through bind is what ensures every
   * argument is non-null and comes from one tree.
   */
  public DialogVisitDateConfirmBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llWarn, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvDate, @NonNull TextView tvTitle, @NonNull TextView tvWarn,
      @NonNull TextView tvWindowDate) {
    this.rootView = rootView;
    this.llBtn = llBtn;
    this.llWarn = llWarn;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
    this.tvWarn = tvWarn;
    this.tvWindowDate = tvWindowDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached. The
   * caller must add getRoot() to a window or view itself.
   */
  @NonNull
  public static DialogVisitDateConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVisitDateConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view the layout root; with true,
    // LayoutInflater returns the parent instead. Passing parent still lets the root take that
    // parent's layout params.
    View root = inflater.inflate(R.layout.dialog_visit_date_confirm, parent, false);
    // A non-null parent is required here, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Succeeds only when all eight IDs are found below rootView. The button row is looked up as
   * ll_btn although the field is llBtn, so renaming that ID in the layout means changing it here
   * too.
   */
  @NonNull
  public static DialogVisitDateConfirmBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llWarn;
      LinearLayout llWarn = ViewBindings.findChildViewById(rootView, id);
      if (llWarn == null) {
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

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      id = R.id.tvWindowDate;
      TextView tvWindowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowDate == null) {
        break missingId;
      }

      // The cast holds only while the layout root is a LinearLayout.
      return new DialogVisitDateConfirmBinding((LinearLayout) rootView, llBtn, llWarn, tvCancel,
          tvConfirm, tvDate, tvTitle, tvWarn, tvWindowDate);
    }
    // This is reached only through a break, so id holds the first absent view. For example, if
    // ll_btn through tvConfirm exist but tvDate does not, getResourceName returns the full
    // package:type/entry name and the message ends in id/tvDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

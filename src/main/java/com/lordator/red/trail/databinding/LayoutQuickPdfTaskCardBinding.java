/*
 * Binds the PDF task card layout. inflate creates the view tree from
 * R.layout.layout_quick_pdf_task_card and passes the root to bind. bind finds the icon and four
 * text views by ID and keeps them with the ConstraintLayout root in final fields. Both inflate
 * overloads route through bind, so every instance they return has passed the same missing-view
 * check.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutQuickPdfTaskCardBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so this binding only fits a layout whose top
   * element is one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPdfIcon;

  @NonNull
  public final TextView tvPdfDelete;

  @NonNull
  public final TextView tvPdfInfo;

  @NonNull
  public final TextView tvPdfName;

  @NonNull
  public final TextView tvPdfStatus;

  public LayoutQuickPdfTaskCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPdfIcon, @NonNull TextView tvPdfDelete, @NonNull TextView tvPdfInfo,
      @NonNull TextView tvPdfName, @NonNull TextView tvPdfStatus) {
    this.rootView = rootView;
    this.ivPdfIcon = ivPdfIcon;
    this.tvPdfDelete = tvPdfDelete;
    this.tvPdfInfo = tvPdfInfo;
    this.tvPdfName = tvPdfName;
    this.tvPdfStatus = tvPdfStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuickPdfTaskCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no LayoutParams are derived for the root, and the root is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuickPdfTaskCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card root itself; the optional addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_quick_pdf_task_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuickPdfTaskCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in field order, and the first null breaks out with id still holding that view's
    // ID. For example, a missing tvPdfName skips the tvPdfStatus check and is the one reported.
    missingId: {
      id = R.id.ivPdfIcon;
      ImageView ivPdfIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfIcon == null) {
        break missingId;
      }

      id = R.id.tvPdfDelete;
      TextView tvPdfDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfDelete == null) {
        break missingId;
      }

      id = R.id.tvPdfInfo;
      TextView tvPdfInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfInfo == null) {
        break missingId;
      }

      id = R.id.tvPdfName;
      TextView tvPdfName = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfName == null) {
        break missingId;
      }

      id = R.id.tvPdfStatus;
      TextView tvPdfStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfStatus == null) {
        break missingId;
      }

      return new LayoutQuickPdfTaskCardBinding((ConstraintLayout) rootView, ivPdfIcon, tvPdfDelete,
          tvPdfInfo, tvPdfName, tvPdfStatus);
    }
    // Only reached through a break, so id always refers to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

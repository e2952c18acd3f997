/*
 * Wraps the edit_history_dialog layout, rooted in a LinearLayout, exposing an EditText, a close
 * ImageView and four text views. inflate builds the tree and passes its root to bind. bind looks
 * up the children by ID and fails on the first absent one, so any returned binding has every field
 * set. Some field names differ from the IDs they hold, which matters when either side is renamed.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class EditHistoryDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etFollowContent;

  /**
   * Holds the view whose ID is ivClose. The constructor parameter keeps that name while the field
   * is called closeIcon.
   */
  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView tvDeleteBtn;

  @NonNull
  public final TextView tvFollowDate;

  @NonNull
  public final TextView tvSaveBtn;

  /**
   * Filled from the ID tv_title, not tvTitle.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Only assigns fields, in the order the views are passed. bind supplies them after checking each
   * one.
   */
  public EditHistoryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFollowContent, @NonNull ImageView ivClose,
      @NonNull TextView tvDeleteBtn, @NonNull TextView tvFollowDate,
      @NonNull TextView tvSaveBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etFollowContent = etFollowContent;
    this.closeIcon = ivClose;
    this.tvDeleteBtn = tvDeleteBtn;
    this.tvFollowDate = tvFollowDate;
    this.tvSaveBtn = tvSaveBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditHistoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditHistoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps root as the layout root rather than the parent LayoutInflater would
    // otherwise return.
    View root = inflater.inflate(R.layout.edit_history_dialog, parent, false);
    // parent has to be non-null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast to LinearLayout fails with ClassCastException if the layout root changes type.
   * The six child lookups run in a fixed order and stop at the first gap.
   */
  @NonNull
  public static EditHistoryDialogBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.etFollowContent;
      EditText etFollowContent = ViewBindings.findChildViewById(rootView, id);
      if (etFollowContent == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tvDeleteBtn;
      TextView tvDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteBtn == null) {
        break missingId;
      }

      id = R.id.tvFollowDate;
      TextView tvFollowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowDate == null) {
        break missingId;
      }

      id = R.id.tvSaveBtn;
      TextView tvSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBtn == null) {
        break missingId;
      }

      // Uses the snake-case ID tv_title, while the other IDs in this layout are camel case.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new EditHistoryDialogBinding((LinearLayout) rootView, etFollowContent, closeIcon,
          tvDeleteBtn, tvFollowDate, tvSaveBtn, tvTitle);
    }
    // For example, if ivClose is absent, id is ivClose and the message ends in id/ivClose, even
    // though the field is named closeIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

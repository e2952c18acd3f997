/*
 * Exposes the views of the layout_download_dialog resource: a ProgressBar and three TextViews
 * under a RelativeLayout root. inflate builds the tree, and bind looks up pro_value, tv_pro,
 * tv_soFarBytes and tv_totalBytes in that order. bind creates the binding only when all four
 * exist. Any missing id ends in a NullPointerException that names it, so a returned binding never
 * holds a null view.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutDownloadDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar proValue;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvSoFarBytes;

  @NonNull
  public final TextView tvTotalBytes;

  /**
   * Assigns the arguments without checking them. Only bind verifies that each view exists.
   */
  public LayoutDownloadDialogBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar proValue,
      @NonNull TextView tvPro, @NonNull TextView tvSoFarBytes, @NonNull TextView tvTotalBytes) {
    this.rootView = rootView;
    this.proValue = proValue;
    this.tvPro = tvPro;
    this.tvSoFarBytes = tvSoFarBytes;
    this.tvTotalBytes = tvTotalBytes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached and without layout params from a parent, so the caller must attach
   * it.
   */
  @NonNull
  public static LayoutDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the dialog layout's own root, which bind needs.
    // When attachToParent is true, the addView call below attaches it to the parent, which must
    // then be non-null.
    View root = inflater.inflate(R.layout.layout_download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The ids are checked in the order written. A layout missing both tv_pro and tv_totalBytes is
    // reported as missing tv_pro.
    missingId: {
      id = R.id.pro_value;
      ProgressBar proValue = ViewBindings.findChildViewById(rootView, id);
      if (proValue == null) {
        break missingId;
      }

      id = R.id.tv_pro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tv_soFarBytes;
      TextView tvSoFarBytes = ViewBindings.findChildViewById(rootView, id);
      if (tvSoFarBytes == null) {
        break missingId;
      }

      id = R.id.tv_totalBytes;
      TextView tvTotalBytes = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalBytes == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups succeed, so a wrong root
      // type shows up here as ClassCastException.
      return new LayoutDownloadDialogBinding((RelativeLayout) rootView, proValue, tvPro,
          tvSoFarBytes, tvTotalBytes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

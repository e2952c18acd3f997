/*
 * Exposes the two children of the edit_analyse_result_item_layout layout, an ImageView and a
 * TextView under a ConstraintLayout root. inflate creates the tree and delegates to bind, which
 * requires both children to be present before it builds the binding.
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

public final class EditAnalyseResultItemLayoutBinding implements ViewBinding {
  /**
   * Must be a ConstraintLayout, as bind casts the root to it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgTag;

  @NonNull
  public final TextView tvName;

  public EditAnalyseResultItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgTag, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgTag = imgTag;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditAnalyseResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditAnalyseResultItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching lets the root adopt that parent's layout params while the
    // returned view stays the item root.
    View root = inflater.inflate(R.layout.edit_analyse_result_item_layout, parent, false);
    // A null parent with this flag set would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditAnalyseResultItemLayoutBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its ID for the error below.
    int id;
    // imgTag is checked before tvName, so when both are missing only imgTag is named in the
    // exception.
    missingId: {
      id = R.id.imgTag;
      ImageView imgTag = ViewBindings.findChildViewById(rootView, id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new EditAnalyseResultItemLayoutBinding((ConstraintLayout) rootView, imgTag, tvName);
    }
    // For example, if imgTag exists but tvName does not, id is tvName and the message ends in
    // id/tvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

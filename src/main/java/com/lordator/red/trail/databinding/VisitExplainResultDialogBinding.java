/*
 * Binds the visit_explain_result_dialog layout, whose ConstraintLayout root holds a close icon and
 * five text views for titles and content. inflate creates the hierarchy and passes its root to
 * bind. bind looks up the six children by ID in a fixed order, returning a binding once every one
 * is found and throwing a NullPointerException that names the first missing ID otherwise. The
 * fields are final, so one instance always refers to a single inflated hierarchy.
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

public final class VisitExplainResultDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVisitExplainResult;

  @NonNull
  public final TextView tvVisitExplainTitle;

  /**
   * Stores views without checks; only instances made by bind are known to hold views from one
   * root.
   */
  public VisitExplainResultDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tv2, @NonNull TextView tvContent,
      @NonNull TextView tvTitle, @NonNull TextView tvVisitExplainResult,
      @NonNull TextView tvVisitExplainTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tv2 = tv2;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvVisitExplainResult = tvVisitExplainResult;
    this.tvVisitExplainTitle = tvVisitExplainTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitExplainResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root's XML layout size is ignored until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitExplainResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the manual addView below runs only when asked,
    // and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.visit_explain_result_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitExplainResultDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order sets which name the error reports: with tvContent and tvTitle both absent,
    // tvContent is checked first, so id stops at R.id.tvContent.
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVisitExplainResult;
      TextView tvVisitExplainResult = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitExplainResult == null) {
        break missingId;
      }

      id = R.id.tvVisitExplainTitle;
      TextView tvVisitExplainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVisitExplainTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new VisitExplainResultDialogBinding((ConstraintLayout) rootView, ivClose, tv2,
          tvContent, tvTitle, tvVisitExplainResult, tvVisitExplainTitle);
    }
    // Only reachable by a break, so id holds the ID whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

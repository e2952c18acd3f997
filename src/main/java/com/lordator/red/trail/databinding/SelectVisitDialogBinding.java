/*
 * Binds the visit selection dialog layout: a ConstraintLayout root holding a LinearLayout, two
 * TextViews and a RecyclerView. inflate builds the tree and calls bind. bind resolves the four
 * children in declaration order and returns a holder only if all are present. Otherwise it throws
 * a NullPointerException naming the first missing id, so fields read from a returned instance are
 * never null.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class SelectVisitDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final RecyclerView visitRecyclerView;

  /**
   * Keeps the references as passed without checking them; bind is the route that ensures none is
   * missing.
   */
  public SelectVisitDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llBtn,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull RecyclerView visitRecyclerView) {
    this.root = rootView;
    this.llBtn = llBtn;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.visitRecyclerView = visitRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectVisitDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectVisitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a supplied parent provide layout params while the
    // root stays detached. The explicit addView then attaches it only on request, and a null
    // parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.select_visit_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectVisitDialogBinding bind(@NonNull View rootView) {
    int id;
    // The label lets each failed lookup jump past the return to one shared error path while id
    // still names the view being sought.
    missingId: {
      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.visitRecyclerView;
      // Looked up last, so if both a button and the list were missing, only the button's id would
      // be reported.
      RecyclerView visitRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (visitRecyclerView == null) {
        break missingId;
      }

      return new SelectVisitDialogBinding((ConstraintLayout) rootView, llBtn, tvCancel, tvConfirm,
          visitRecyclerView);
    }
    // getResourceName yields a package:type/entry string such as
    // com.lordator.red.trail:id/tv_cancel for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

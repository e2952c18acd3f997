/*
 * Binds the dialog_question_file layout under a LinearLayout root to a RelativeLayout, a TextView
 * and three nested bindings for included layouts. inflate inflates the layout and forwards its
 * root to bind, which can also be called on a root obtained elsewhere. For each included view,
 * bind first finds the include's root by id and then hands it to that layout's own binding class,
 * so the nested objects expose the included layout's children. A missing id at this level stops
 * bind with a NullPointerException that names it.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class DialogQuestionFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout linear;

  @NonNull
  public final TextView tvCancel;

  /**
   * This field holds a binding object rather than a View; its root is the view found under the id
   * viewAnnotationFile.
   */
  @NonNull
  public final LayoutTaskCtmsFileBinding viewAnnotationFile;

  /**
   * viewDeadline and viewReason use the same binding class, and each wraps a different include
   * found by its own id.
   */
  @NonNull
  public final LayoutTaskCtmsTextBinding viewDeadline;

  @NonNull
  public final LayoutTaskCtmsTextBinding viewReason;

  public DialogQuestionFileBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout linear, @NonNull TextView tvCancel,
      @NonNull LayoutTaskCtmsFileBinding viewAnnotationFile,
      @NonNull LayoutTaskCtmsTextBinding viewDeadline,
      @NonNull LayoutTaskCtmsTextBinding viewReason) {
    this.rootView = rootView;
    this.linear = linear;
    this.tvCancel = tvCancel;
    this.viewAnnotationFile = viewAnnotationFile;
    this.viewDeadline = viewDeadline;
    this.viewReason = viewReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestionFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuestionFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_question_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuestionFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.linear;
      RelativeLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.viewAnnotationFile;
      // The include is fetched as a plain View, and the nested binding's bind is what turns it
      // into typed fields.
      View viewAnnotationFile = ViewBindings.findChildViewById(rootView, id);
      if (viewAnnotationFile == null) {
        break missingId;
      }
      // The nested binding is built right after each null check, so bind is never handed a null
      // view.
      LayoutTaskCtmsFileBinding binding_viewAnnotationFile = LayoutTaskCtmsFileBinding.bind(viewAnnotationFile);

      id = R.id.viewDeadline;
      View viewDeadline = ViewBindings.findChildViewById(rootView, id);
      if (viewDeadline == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewDeadline = LayoutTaskCtmsTextBinding.bind(viewDeadline);

      id = R.id.viewReason;
      View viewReason = ViewBindings.findChildViewById(rootView, id);
      if (viewReason == null) {
        break missingId;
      }
      LayoutTaskCtmsTextBinding binding_viewReason = LayoutTaskCtmsTextBinding.bind(viewReason);

      // All three nested bindings were built above, and the root cast requires a LinearLayout.
      return new DialogQuestionFileBinding((LinearLayout) rootView, linear, tvCancel,
          binding_viewAnnotationFile, binding_viewDeadline, binding_viewReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a text-entry form-field row made of an EditText, a label, a required marker and a warning
 * tip, all under a LinearLayout root. Inflating goes through bind, which checks that every one of
 * these children is present before the constructor runs. The fields are final, so once a binding
 * is built its view references cannot change.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class AeFieldTextInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etFieldInput;

  @NonNull
  public final TextView tvFieldLabel;

  @NonNull
  public final TextView tvRequiredMark;

  @NonNull
  public final TextView tvWarnTips;

  public AeFieldTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFieldInput, @NonNull TextView tvFieldLabel,
      @NonNull TextView tvRequiredMark, @NonNull TextView tvWarnTips) {
    this.rootView = rootView;
    this.etFieldInput = etFieldInput;
    this.tvFieldLabel = tvFieldLabel;
    this.tvRequiredMark = tvRequiredMark;
    this.tvWarnTips = tvWarnTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeFieldTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeFieldTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent only for layout params. Attaching happens through addView below, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.ae_field_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AeFieldTextInputBinding bind(@NonNull View rootView) {
    // The id is reassigned before each lookup, so a break leaves it naming the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.et_field_input;
      // findChildViewById searches below rootView. A child with this id but a different widget
      // type fails with a cast error rather than the missing-view exception.
      EditText etFieldInput = ViewBindings.findChildViewById(rootView, id);
      if (etFieldInput == null) {
        break missingId;
      }

      id = R.id.tv_field_label;
      TextView tvFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldLabel == null) {
        break missingId;
      }

      id = R.id.tv_required_mark;
      TextView tvRequiredMark = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredMark == null) {
        break missingId;
      }

      id = R.id.tv_warn_tips;
      TextView tvWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTips == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null. The cast requires a LinearLayout root.
      return new AeFieldTextInputBinding((LinearLayout) rootView, etFieldInput, tvFieldLabel,
          tvRequiredMark, tvWarnTips);
    }
    // The resource name of the failed id is added to the message, so the exception shows which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

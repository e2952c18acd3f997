/*
 * Binds the activity_ocr_data_result layout to its edit text and to a nested head-view binding.
 * inflate creates the root and calls bind, which checks et_result first and rl_top second, then
 * wraps rl_top in LayoutHeadViewBinding so that view's own children are reached through rlTop.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityOcrDataResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etResult;

  /**
   * Holds a LayoutHeadViewBinding built over the rl_top child rather than the child view itself.
   */
  @NonNull
  public final LayoutHeadViewBinding rlTop;

  public ActivityOcrDataResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etResult, @NonNull LayoutHeadViewBinding rlTop) {
    this.rootView = rootView;
    this.etResult = etResult;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrDataResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrDataResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ocr_data_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrDataResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_result;
      EditText etResult = ViewBindings.findChildViewById(rootView, id);
      if (etResult == null) {
        break missingId;
      }

      id = R.id.rl_top;
      // Looked up as a plain View because only the nested binding needs it; if
      // LayoutHeadViewBinding.bind throws, that exception leaves bind directly instead of reaching
      // the missing-id message below.
      View rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }
      LayoutHeadViewBinding binding_rlTop = LayoutHeadViewBinding.bind(rlTop);

      return new ActivityOcrDataResultBinding((ConstraintLayout) rootView, etResult, binding_rlTop);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // the int into its readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

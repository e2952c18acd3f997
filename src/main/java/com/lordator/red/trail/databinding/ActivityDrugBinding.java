/*
 * Binds the activity_drug layout: an EditText, an ImageView and a cancel TextView under a
 * LinearLayout root. Both inflate overloads end in bind, which checks the three children in the
 * order et_express, ig_clear, tv_cancel and throws a NullPointerException naming the first one it
 * cannot find.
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

public final class ActivityDrugBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etExpress;

  @NonNull
  public final ImageView igClear;

  @NonNull
  public final TextView tvCancel;

  public ActivityDrugBinding(@NonNull LinearLayout rootView, @NonNull EditText etExpress,
      @NonNull ImageView igClear, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.etExpress = etExpress;
    this.igClear = igClear;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrugBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is for callers with no container. Nothing is attached, and because no parent
    // is given, the root's layout attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_drug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrugBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing. With et_express
      // and tv_cancel both absent, the error names et_express, and tv_cancel is never checked.
      id = R.id.et_express;
      EditText etExpress = ViewBindings.findChildViewById(rootView, id);
      if (etExpress == null) {
        break missingId;
      }

      id = R.id.ig_clear;
      ImageView igClear = ViewBindings.findChildViewById(rootView, id);
      if (igClear == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // All three views are non-null here, which the @NonNull fields rely on. The root must be a
      // LinearLayout for this cast.
      return new ActivityDrugBinding((LinearLayout) rootView, etExpress, igClear, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

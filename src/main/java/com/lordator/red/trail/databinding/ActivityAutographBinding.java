/*
 * Wraps the activity_autograph layout in typed fields: two date-and-save text views, a clear icon,
 * a SignaturePad and a type switch. The inflate overloads only create the root and hand it to
 * bind. bind looks up the five children in a fixed order and builds the binding only when all of
 * them exist; otherwise it throws, naming the first ID it could not find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.parse.view.RoteDataTextView;
import com.lordator.red.trail.ui.signature.weight.SignaturePad;

public final class ActivityAutographBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so a layout with another root
   * type fails with ClassCastException when the binding is built.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoteDataTextView btnDate;

  @NonNull
  public final RoteDataTextView btnSave;

  @NonNull
  public final ImageView igClear;

  @NonNull
  public final SignaturePad signature;

  @NonNull
  public final RoteDataTextView tvSwitchType;

  public ActivityAutographBinding(@NonNull LinearLayout rootView, @NonNull RoteDataTextView btnDate,
      @NonNull RoteDataTextView btnSave, @NonNull ImageView igClear, @NonNull SignaturePad signature,
      @NonNull RoteDataTextView tvSwitchType) {
    this.rootView = rootView;
    this.btnDate = btnDate;
    this.btnSave = btnSave;
    this.igClear = igClear;
    this.signature = signature;
    this.tvSwitchType = tvSwitchType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutographBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutographBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams suited to
    // parent without adding the view; the add below happens only on request, and then parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_autograph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutographBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_date;
      RoteDataTextView btnDate = ViewBindings.findChildViewById(rootView, id);
      // With btn_date present and btn_save absent, id still holds R.id.btn_save when this check
      // breaks out, so the exception names btn_save rather than any later view.
      if (btnDate == null) {
        break missingId;
      }

      id = R.id.btn_save;
      RoteDataTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ig_clear;
      ImageView igClear = ViewBindings.findChildViewById(rootView, id);
      if (igClear == null) {
        break missingId;
      }

      id = R.id.signature;
      SignaturePad signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.tv_switch_type;
      RoteDataTextView tvSwitchType = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchType == null) {
        break missingId;
      }

      return new ActivityAutographBinding((LinearLayout) rootView, btnDate, btnSave, igClear,
          signature, tvSwitchType);
    }
    // The name has the form "package:type/entry", e.g. "com.lordator.red.trail:id/btn_date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the standard_prescreen_patient_item layout, so callers
 * can reach them without repeated lookups. Both inflate overloads end in bind, and a caller that
 * already has the inflated view can call bind directly. bind resolves eleven child ids in a fixed
 * order and builds the object only when every one is found; otherwise it throws naming the first
 * id it could not find. Every field is final and is set once in the constructor.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class StandardPrescreenPatientItemBinding implements ViewBinding {
  /**
   * Top view of the layout, returned as is by getRoot. bind casts it to ConstraintLayout, so a
   * layout with a root of another type fails with ClassCastException, not the missing-view error.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivShared;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout llAnalyse;

  @NonNull
  public final LinearLayout llTipsInfo;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvPatientInfo;

  @NonNull
  public final TextView tvPatientName;

  @NonNull
  public final TextView tvSource;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTips;

  /**
   * Stores the arguments without checking them. Only bind confirms that each view was actually
   * found, so a direct caller must pass matching non-null views itself.
   */
  public StandardPrescreenPatientItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDownload, @NonNull ImageView ivShared, @NonNull ImageView ivTips,
      @NonNull LinearLayout llAnalyse, @NonNull LinearLayout llTipsInfo,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvPatientInfo, @NonNull TextView tvPatientName,
      @NonNull TextView tvSource, @NonNull TextView tvStatus, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.ivShared = ivShared;
    this.ivTips = ivTips;
    this.llAnalyse = llAnalyse;
    this.llTipsInfo = llTipsInfo;
    this.pbLoading = pbLoading;
    this.tvPatientInfo = tvPatientInfo;
    this.tvPatientName = tvPatientName;
    this.tvSource = tvSource;
    this.tvStatus = tvStatus;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * container.
   */
  @NonNull
  public static StandardPrescreenPatientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StandardPrescreenPatientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so the parent only supplies layout params for the root. Attaching
    // is done by hand below, so attachToParent true needs a non-null parent, because
    // parent.addView is called on it.
    View root = inflater.inflate(R.layout.standard_prescreen_patient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. If an id is absent, the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static StandardPrescreenPatientItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id to report it.
    int id;
    missingId: {
      // Lookups run in the order below, so when several ids are absent only the earliest is
      // reported. For example, with both ivTips and tvStatus absent, the message names ivTips.
      id = R.id.ivDownload;
      // The return type is inferred from the variable. If the id belongs to a view of another
      // class, this assignment throws ClassCastException instead of taking the null branch.
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivShared;
      ImageView ivShared = ViewBindings.findChildViewById(rootView, id);
      if (ivShared == null) {
        break missingId;
      }

      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.llAnalyse;
      LinearLayout llAnalyse = ViewBindings.findChildViewById(rootView, id);
      if (llAnalyse == null) {
        break missingId;
      }

      id = R.id.llTipsInfo;
      LinearLayout llTipsInfo = ViewBindings.findChildViewById(rootView, id);
      if (llTipsInfo == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tvPatientInfo;
      TextView tvPatientInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientInfo == null) {
        break missingId;
      }

      id = R.id.tvPatientName;
      TextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientName == null) {
        break missingId;
      }

      id = R.id.tvSource;
      TextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The argument order must match the
      // constructor, where several neighbouring parameters share a type.
      return new StandardPrescreenPatientItemBinding((ConstraintLayout) rootView, ivDownload,
          ivShared, ivTips, llAnalyse, llTipsInfo, pbLoading, tvPatientInfo, tvPatientName, tvSource,
          tvStatus, tvTips);
    }
    // Turns the int id into its full resource name, in package:type/entry form, so the message
    // shows something like ".../id/tvTips" and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

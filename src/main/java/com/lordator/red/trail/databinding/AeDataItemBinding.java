/*
 * Binds the ae_data_item layout, a LinearLayout row of seven TextViews. bind checks the ids in
 * alphabetical order, from tv_ae_name to tv_start_time, and throws naming the first one it cannot
 * find. The constructor then receives all seven in that same order. inflate builds the row from
 * the layout and delegates to bind, so each route yields a binding with every field set.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class AeDataItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAeName;

  @NonNull
  public final TextView tvAeStatus;

  @NonNull
  public final TextView tvCtcaeLevel;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvIsContinuous;

  @NonNull
  public final TextView tvSaeIndicator;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Parameter order matches bind's lookup order. No checking happens here, so direct callers must
   * supply non-null views from this layout.
   */
  public AeDataItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAeName,
      @NonNull TextView tvAeStatus, @NonNull TextView tvCtcaeLevel, @NonNull TextView tvEndTime,
      @NonNull TextView tvIsContinuous, @NonNull TextView tvSaeIndicator,
      @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.tvAeName = tvAeName;
    this.tvAeStatus = tvAeStatus;
    this.tvCtcaeLevel = tvCtcaeLevel;
    this.tvEndTime = tvEndTime;
    this.tvIsContinuous = tvIsContinuous;
    this.tvSaeIndicator = tvSaeIndicator;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AeDataItemBinding bind(@NonNull View rootView) {
    // Set before each lookup so the shared error path after the labeled block knows which id was
    // missing.
    int id;
    missingId: {
      id = R.id.tv_ae_name;
      TextView tvAeName = ViewBindings.findChildViewById(rootView, id);
      if (tvAeName == null) {
        break missingId;
      }

      id = R.id.tv_ae_status;
      TextView tvAeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAeStatus == null) {
        break missingId;
      }

      id = R.id.tv_ctcae_level;
      TextView tvCtcaeLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCtcaeLevel == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_is_continuous;
      TextView tvIsContinuous = ViewBindings.findChildViewById(rootView, id);
      if (tvIsContinuous == null) {
        break missingId;
      }

      id = R.id.tv_sae_indicator;
      TextView tvSaeIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tvSaeIndicator == null) {
        break missingId;
      }

      // tv_start_time is checked last. If it is the only view missing, six lookups succeed first
      // and the message ends in "id/tv_start_time".
      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after every child is found. A root of another
      // type throws ClassCastException even when all ids exist.
      return new AeDataItemBinding((LinearLayout) rootView, tvAeName, tvAeStatus, tvCtcaeLevel,
          tvEndTime, tvIsContinuous, tvSaeIndicator, tvStartTime);
    }
    // getResourceName turns the leftover numeric id into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AeDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is this row itself. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.ae_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Holds references to two TextViews inside the RelativeLayout root of the
 * view_layout_common_warn_value layout. Inflation goes through bind, which looks up tv_warn_tv and
 * then tv_warning. The binding is built only when both are found; otherwise bind throws a
 * NullPointerException naming the first id that is absent.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewLayoutCommonWarnValueBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvWarnTv;

  @NonNull
  public final TextView tvWarning;

  public ViewLayoutCommonWarnValueBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvWarnTv, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.tvWarnTv = tvWarnTv;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutCommonWarnValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutCommonWarnValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout attributes resolve, while attaching waits for
    // addView; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_layout_common_warn_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutCommonWarnValueBinding bind(@NonNull View rootView) {
    int id;
    // If tv_warn_tv is present but tv_warning is not, id still holds R.id.tv_warning on leaving
    // the block, so the message ends in id/tv_warning.
    missingId: {
      id = R.id.tv_warn_tv;
      TextView tvWarnTv = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnTv == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a root that is not a RelativeLayout but
      // has both children throws ClassCastException rather than the missing-view error.
      return new ViewLayoutCommonWarnValueBinding((RelativeLayout) rootView, tvWarnTv, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates qr_code_item, or binds an existing view of it, and gives callers typed references to
 * one ImageView, one RelativeLayout and three TextViews under a LinearLayout root. inflate
 * delegates to bind. bind looks up the five children in a fixed order and either builds the
 * binding from all of them or throws at the first one absent.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class QrCodeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView hospitalName;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final RelativeLayout qrContainer;

  /**
   * The parameters run in a different order from the field declarations, with qrCode and
   * qrContainer first, so bind must pass arguments in this constructor order. desc, hospitalName
   * and name share a type, so swapping any two of them would compile and bind the wrong view.
   */
  public QrCodeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView qrCode,
      @NonNull RelativeLayout qrContainer, @NonNull TextView desc,
      @NonNull TextView hospitalName, @NonNull TextView name) {
    this.rootView = rootView;
    this.desc = desc;
    this.hospitalName = hospitalName;
    this.name = name;
    this.qrCode = qrCode;
    this.qrContainer = qrContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the layout_
    // attributes on the XML's top element are not applied to the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QrCodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qr_code_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QrCodeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivQrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.rlQrContainer;
      RelativeLayout qrContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrContainer == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tvHospitalName;
      TextView hospitalName = ViewBindings.findChildViewById(rootView, id);
      if (hospitalName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout; any other root class fails
      // here with a ClassCastException, after all five lookups have succeeded.
      return new QrCodeItemBinding((LinearLayout) rootView, qrCode, qrContainer, desc,
          hospitalName, name);
    }
    // getResourceName gives the full package:type/entry name, so a missing ivQrCode produces a
    // message ending in id/ivQrCode rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the protocol_partner_layout resource, or wraps a view already inflated from it, and
 * exposes its LinearLayout root and two TextViews as final fields. Both inflate overloads end in
 * bind, and bind is the only place the constructor is called, so a binding never exists with a
 * child reference unset.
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

public final class ProtocolPartnerLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView name;

  public ProtocolPartnerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView company, @NonNull TextView name) {
    this.rootView = rootView;
    this.company = company;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolPartnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolPartnerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but giving false lets the inflater take layout params from the parent
    // without attaching the view; the explicit addView does the attaching, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.protocol_partner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolPartnerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup jump to one shared error path, and id always holds the
    // last id tried: if tvCompany is found but tvName is not, the exception names tvName.
    missingId: {
      id = R.id.tvCompany;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ProtocolPartnerLayoutBinding((LinearLayout) rootView, company, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the tag item layout: a LinearLayout root holding a TextView for the tag value. Both
 * inflate overloads inflate the layout detached and delegate to bind. bind finds tv_tag_value
 * under the root or throws a NullPointerException carrying its resource name.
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

/**
 * Binding for flow_ae_tag_item_layout. Every field is required, so a layout lacking any of these ids
 * cannot be bound at all.
 */
public final class FlowAeTagItemLayoutBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTagValue;

  public FlowAeTagItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTagValue) {
    this.rootView = rootView;
    this.tvTagValue = tvTagValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowAeTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowAeTagItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed with attachToParent false still gives the root LayoutParams generated by
    // that parent. Attaching when attachToParent is true needs parent to be non-null.
    View root = inflater.inflate(R.layout.flow_ae_tag_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowAeTagItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left through break only when the lookup fails; on success the method
    // returns from inside it.
    missingId: {
      id = R.id.tv_tag_value;
      TextView tvTagValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTagValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FlowAeTagItemLayoutBinding((LinearLayout) rootView, tvTagValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item_hospital layout. inflate builds the tree, and bind looks up tvHospitalAddress and
 * then tvHospitalName before storing them with the LinearLayout root. If either is absent, bind
 * throws with that id's resource name instead of returning an object.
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

public final class ItemHospitalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvHospitalAddress;

  @NonNull
  public final TextView tvHospitalName;

  public ItemHospitalBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvHospitalAddress, @NonNull TextView tvHospitalName) {
    // No checks here; going through bind is what guarantees both views are non-null and come from
    // one tree.
    this.rootView = rootView;
    this.tvHospitalAddress = tvHospitalAddress;
    this.tvHospitalName = tvHospitalName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; the view is added below, so bind receives the
    // layout's own root. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_hospital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHospitalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order decides which id is reported when views are missing: with both absent,
      // tvHospitalAddress is named, because the break comes before the second lookup.
      id = R.id.tvHospitalAddress;
      TextView tvHospitalAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalAddress == null) {
        break missingId;
      }

      id = R.id.tvHospitalName;
      TextView tvHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (tvHospitalName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new ItemHospitalBinding((LinearLayout) rootView, tvHospitalAddress, tvHospitalName);
    }
    // The resource name has the form package:type/entry and ends up in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

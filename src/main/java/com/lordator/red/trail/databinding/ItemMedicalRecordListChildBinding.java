/*
 * Binds item_medical_record_list_child, a LinearLayout row with field name, unit and value text
 * views and a line view. inflate builds the row and hands it to bind, which resolves all four
 * children in a fixed order. Any missing one ends the lookup and raises a NullPointerException
 * naming its resource ID, so a returned binding holds non-null references for every field.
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

public final class ItemMedicalRecordListChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fieldName;

  @NonNull
  public final TextView unit;

  @NonNull
  public final TextView value;

  /**
   * Declared as plain View, so any view type under vLine is accepted.
   */
  @NonNull
  public final View line;

  public ItemMedicalRecordListChildBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFieldName, @NonNull TextView tvUnit, @NonNull TextView tvValue,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.fieldName = tvFieldName;
    this.unit = tvUnit;
    this.value = tvValue;
    this.line = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedicalRecordListChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedicalRecordListChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only sets layout parameters; attachToParent true then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.item_medical_record_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedicalRecordListChildBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go tvFieldName, tvUnit, tvValue, vLine; a row lacking only vLine still runs the
    // three text lookups before failing on the fourth.
    missingId: {
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, R.id.tvFieldName);
      if (tvFieldName == null) {
        id = R.id.tvFieldName;
        break missingId;
      }

      TextView tvUnit = ViewBindings.findChildViewById(rootView, R.id.tvUnit);
      if (tvUnit == null) {
        id = R.id.tvUnit;
        break missingId;
      }

      TextView tvValue = ViewBindings.findChildViewById(rootView, R.id.tvValue);
      if (tvValue == null) {
        id = R.id.tvValue;
        break missingId;
      }

      View vLine = ViewBindings.findChildViewById(rootView, R.id.vLine);
      if (vLine == null) {
        id = R.id.vLine;
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout; otherwise every child
      // here has already been found.
      return new ItemMedicalRecordListChildBinding((LinearLayout) rootView, tvFieldName, tvUnit,
          tvValue, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ae_analysis layout: a NestedScrollView holding an image RecyclerView, four
 * ExcelTableView tables and five TextViews whose ids end in Empty. bind looks the ten children up
 * one by one in declaration order and stops at the first absent one. It reports that child's
 * resource name in a NullPointerException and checks none of the later ids. On success the
 * constructor stores all eleven references, so callers can rely on every field being set. inflate
 * creates the tree from the layout and hands its root to bind.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.tabview.ExcelTableView;

/**
 * Holding an instance obtained from bind means every listed view was found under the root it was
 * built from.
 */
public final class AeAnalysisBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView imageRecyclerView;

  @NonNull
  public final ExcelTableView indicatorDataTabView;

  @NonNull
  public final ExcelTableView medicationTabView;

  @NonNull
  public final ExcelTableView mergeMedicationTabView;

  @NonNull
  public final ExcelTableView tabView;

  @NonNull
  public final TextView tvCombinationDrugEmpty;

  @NonNull
  public final TextView tvIndicatorDataEmpty;

  @NonNull
  public final TextView tvMedicalHistoryEmpty;

  @NonNull
  public final TextView tvRecordFileEmpty;

  @NonNull
  public final TextView tvStudyDrugEmpty;

  /**
   * Takes the views in the same order bind finds them. The constructor does no checks of its own,
   * so code that calls it directly must pass views that really belong to this layout.
   */
  public AeAnalysisBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView imageRecyclerView, @NonNull ExcelTableView indicatorDataTabView,
      @NonNull ExcelTableView medicationTabView, @NonNull ExcelTableView mergeMedicationTabView,
      @NonNull ExcelTableView tabView, @NonNull TextView tvCombinationDrugEmpty,
      @NonNull TextView tvIndicatorDataEmpty, @NonNull TextView tvMedicalHistoryEmpty,
      @NonNull TextView tvRecordFileEmpty, @NonNull TextView tvStudyDrugEmpty) {
    this.rootView = rootView;
    this.imageRecyclerView = imageRecyclerView;
    this.indicatorDataTabView = indicatorDataTabView;
    this.medicationTabView = medicationTabView;
    this.mergeMedicationTabView = mergeMedicationTabView;
    this.tabView = tabView;
    this.tvCombinationDrugEmpty = tvCombinationDrugEmpty;
    this.tvIndicatorDataEmpty = tvIndicatorDataEmpty;
    this.tvMedicalHistoryEmpty = tvMedicalHistoryEmpty;
    this.tvRecordFileEmpty = tvRecordFileEmpty;
    this.tvStudyDrugEmpty = tvStudyDrugEmpty;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AeAnalysisBinding bind(@NonNull View rootView) {
    // Shared by all ten lookups. It always holds the id of the lookup in progress, which is what
    // the error path reports.
    int id;
    missingId: {
      id = R.id.imageRecyclerView;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.indicatorDataTabView;
      // findChildViewById's result type is inferred from this variable. A view of another class
      // under this id therefore shows up as a ClassCastException, not through the missing-id path.
      ExcelTableView indicatorDataTabView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDataTabView == null) {
        break missingId;
      }

      id = R.id.medicationTabView;
      ExcelTableView medicationTabView = ViewBindings.findChildViewById(rootView, id);
      if (medicationTabView == null) {
        break missingId;
      }

      id = R.id.mergeMedicationTabView;
      ExcelTableView mergeMedicationTabView = ViewBindings.findChildViewById(rootView, id);
      if (mergeMedicationTabView == null) {
        break missingId;
      }

      id = R.id.tabView;
      ExcelTableView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // The five TextView lookups follow the five views before them. For example, if only
      // tvMedicalHistoryEmpty is missing, seven lookups succeed first and the message names
      // tvMedicalHistoryEmpty.
      id = R.id.tvCombinationDrugEmpty;
      TextView tvCombinationDrugEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvCombinationDrugEmpty == null) {
        break missingId;
      }

      id = R.id.tvIndicatorDataEmpty;
      TextView tvIndicatorDataEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorDataEmpty == null) {
        break missingId;
      }

      id = R.id.tvMedicalHistoryEmpty;
      TextView tvMedicalHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvMedicalHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.tvRecordFileEmpty;
      TextView tvRecordFileEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordFileEmpty == null) {
        break missingId;
      }

      id = R.id.tvStudyDrugEmpty;
      TextView tvStudyDrugEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyDrugEmpty == null) {
        break missingId;
      }

      // The cast of the root to NestedScrollView happens only after all ten children are found. A
      // root of another type throws ClassCastException even when every id exists.
      return new AeAnalysisBinding((NestedScrollView) rootView, imageRecyclerView,
          indicatorDataTabView, medicationTabView, mergeMedicationTabView, tabView,
          tvCombinationDrugEmpty, tvIndicatorDataEmpty, tvMedicalHistoryEmpty, tvRecordFileEmpty,
          tvStudyDrugEmpty);
    }
    // Reached only through a break, so id always holds a real lookup target here. getResourceName
    // yields the full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static AeAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AeAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only so its layout params fit that parent. The separate addView
    // keeps the returned root equal to the inflated scroll view whether or not it is attached.
    View root = inflater.inflate(R.layout.ae_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

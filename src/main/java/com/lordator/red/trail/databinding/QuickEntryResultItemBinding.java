/*
 * Binds quick_entry_result_item, whose LinearLayout root holds a TagFlowLayout from the com.zhy
 * flow-layout library, four LinearLayout sections and six TextViews. inflate resolves the layout
 * and hands its root to bind. bind resolves all eleven children in a fixed order and calls the
 * twelve-argument constructor only when every one is present; otherwise it throws, naming the
 * first absent id. The fields are public and final, so callers read views directly off the binding
 * once it exists.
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
import com.zhy.view.flowlayout.TagFlowLayout;

public final class QuickEntryResultItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * Typed as TagFlowLayout, so the element with id flowLayout must be that class. The generic
   * result of findChildViewById is cast at the assignment in bind, so a different view class there
   * throws ClassCastException at that point.
   */
  @NonNull
  public final TagFlowLayout flow;

  @NonNull
  public final TextView fieldName;

  @NonNull
  public final LinearLayout maybeDate;

  @NonNull
  public final TextView moduleName;

  @NonNull
  public final LinearLayout normalReport;

  @NonNull
  public final LinearLayout picOwnership;

  @NonNull
  public final LinearLayout picOwnershipInfo;

  @NonNull
  public final TextView picUnOwnership;

  @NonNull
  public final TextView visitName;

  @NonNull
  public final TextView warnTips;

  /**
   * The constructor takes flow, then the four LinearLayouts, then the six TextViews, which differs
   * from the field order. Because so many parameters share a type, a misordered argument in bind
   * compiles and binds the wrong view.
   */
  public QuickEntryResultItemBinding(@NonNull LinearLayout rootView, @NonNull TagFlowLayout flow,
      @NonNull LinearLayout maybeDate, @NonNull LinearLayout normalReport,
      @NonNull LinearLayout picOwnership, @NonNull LinearLayout picOwnershipInfo,
      @NonNull TextView date, @NonNull TextView fieldName, @NonNull TextView moduleName,
      @NonNull TextView picUnOwnership, @NonNull TextView visitName, @NonNull TextView warnTips) {
    this.rootView = rootView;
    this.date = date;
    this.flow = flow;
    this.fieldName = fieldName;
    this.maybeDate = maybeDate;
    this.moduleName = moduleName;
    this.normalReport = normalReport;
    this.picOwnership = picOwnership;
    this.picOwnershipInfo = picOwnershipInfo;
    this.picUnOwnership = picUnOwnership;
    this.visitName = visitName;
    this.warnTips = warnTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickEntryResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickEntryResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quick_entry_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickEntryResultItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run flowLayout, the four ll ids, then the six tv ids, matching the constructor. If
      // tvDate and tvWarnTips were both missing, the exception would name tvDate, since it is
      // checked first.
      id = R.id.flowLayout;
      TagFlowLayout flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.llMaybeDate;
      LinearLayout maybeDate = ViewBindings.findChildViewById(rootView, id);
      if (maybeDate == null) {
        break missingId;
      }

      id = R.id.llNormalReport;
      LinearLayout normalReport = ViewBindings.findChildViewById(rootView, id);
      if (normalReport == null) {
        break missingId;
      }

      id = R.id.llPicOwnership;
      LinearLayout picOwnership = ViewBindings.findChildViewById(rootView, id);
      if (picOwnership == null) {
        break missingId;
      }

      id = R.id.llPicOwnershipInfo;
      LinearLayout picOwnershipInfo = ViewBindings.findChildViewById(rootView, id);
      if (picOwnershipInfo == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tvFieldName;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.tvModuleName;
      TextView moduleName = ViewBindings.findChildViewById(rootView, id);
      if (moduleName == null) {
        break missingId;
      }

      id = R.id.tvPicUnOwnership;
      TextView picUnOwnership = ViewBindings.findChildViewById(rootView, id);
      if (picUnOwnership == null) {
        break missingId;
      }

      id = R.id.tvVisitName;
      TextView visitName = ViewBindings.findChildViewById(rootView, id);
      if (visitName == null) {
        break missingId;
      }

      id = R.id.tvWarnTips;
      TextView warnTips = ViewBindings.findChildViewById(rootView, id);
      if (warnTips == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null, so none of the @NonNull fields can
      // be null; the root must also be a LinearLayout for the cast to succeed.
      return new QuickEntryResultItemBinding((LinearLayout) rootView, flow, maybeDate,
          normalReport, picOwnership, picOwnershipInfo, date, fieldName, moduleName,
          picUnOwnership, visitName, warnTips);
    }
    // The exception is a NullPointerException although nothing was dereferenced; its message, in
    // package:id/entry form such as one ending id/tvDate, identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

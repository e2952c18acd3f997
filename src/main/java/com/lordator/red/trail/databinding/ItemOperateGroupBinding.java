/*
 * Binds the item_operate_group layout: a LinearLayout root with five TextViews and three plain
 * Views. Of these bindings it resolves the most children, eight. The inflate overloads inflate the
 * layout, attach it only when asked, and hand the root to bind. bind finds all eight children in a
 * fixed order and stores them in final fields. The first missing child aborts the bind with a
 * NullPointerException carrying that child's resource name.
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

public final class ItemOperateGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperationRemark;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLineTop;

  @NonNull
  public final View viewTab;

  /**
   * Keeps the nine references exactly as passed. Nothing here verifies that they are non-null or
   * come from one inflated layout.
   */
  public ItemOperateGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvName, @NonNull TextView tvOperationRemark, @NonNull TextView tvTime,
      @NonNull TextView tvType, @NonNull View vLine, @NonNull View vLineTop,
      @NonNull View viewTab) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvOperationRemark = tvOperationRemark;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.vLine = vLine;
    this.vLineTop = vLineTop;
    this.viewTab = viewTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching. The caller adds the root to a
    // hierarchy later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed to the inflater. The root is inflated detached and
    // added below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_operate_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperateGroupBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // With eight sequential lookups, the order fixes what is reported. If v_line and view_tab are
    // both absent, the six lookups before v_line succeed and the error names v_line. Views later
    // in the list are never searched.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_operationRemark;
      TextView tvOperationRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationRemark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.v_line;
      // The last three lookups use plain View, so these ids may belong to any view class.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line_top;
      View vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      id = R.id.view_tab;
      View viewTab = ViewBindings.findChildViewById(rootView, id);
      if (viewTab == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must also be a LinearLayout for the
      // cast.
      return new ItemOperateGroupBinding((LinearLayout) rootView, tvDate, tvName,
          tvOperationRemark, tvTime, tvType, vLine, vLineTop, viewTab);
    }
    // The id still holds the failed lookup, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a list row whose root is a LinearLayout holding a nested RecyclerView, six TextViews and
 * three plain Views, and exposes each of them as a final field. Callers either inflate
 * item_pic_new_hostory through one of the inflate overloads, which hands the new root to bind, or
 * call bind on a view they already have. bind fetches every child by id in a fixed order. It then
 * either returns a binding with all ten children set or throws on the first id it cannot find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemPicNewHostoryBinding implements ViewBinding {
  /**
   * bind fills this by casting the view it was given, so that view must be a LinearLayout; getRoot
   * returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recChild;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOperation;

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
   * Stores the views as given without checking them; the guarantee that each one was found comes
   * from bind.
   */
  public ItemPicNewHostoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recChild,
      @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvOperation,
      @NonNull TextView tvOperationRemark, @NonNull TextView tvTime, @NonNull TextView tvType,
      @NonNull View vLine, @NonNull View vLineTop, @NonNull View viewTab) {
    this.rootView = rootView;
    this.recChild = recChild;
    this.tvDate = tvDate;
    this.tvName = tvName;
    this.tvOperation = tvOperation;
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
  public static ItemPicNewHostoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is passed but attachToParent is false, the inflater still uses parent to build the
   * root's layout params without adding the root; attachToParent true needs a non-null parent,
   * because parent.addView is then called directly.
   */
  @NonNull
  public static ItemPicNewHostoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the row's own root rather than parent, so bind
    // always runs on the inflated row.
    View root = inflater.inflate(R.layout.item_pic_new_hostory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicNewHostoryBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.rec_child;
      // findChildViewById is generic, so a view with this id that is not a RecyclerView throws
      // ClassCastException on this assignment instead of reaching the missing-id path.
      RecyclerView recChild = ViewBindings.findChildViewById(rootView, id);
      if (recChild == null) {
        break missingId;
      }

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

      id = R.id.tv_operation;
      TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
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

      return new ItemPicNewHostoryBinding((LinearLayout) rootView, recChild, tvDate, tvName,
          tvOperation, tvOperationRemark, tvTime, tvType, vLine, vLineTop, viewTab);
    }
    // Reached only by a break, while id still holds the failed lookup; a missing tv_date, for
    // example, is reported by that id's full resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the gridview_item_img_tv layout, a ConstraintLayout root holding one required TextView
 * under tv_table. The inflate overloads create the view and pass it to bind, which throws
 * NullPointerException naming tv_table if that child is absent.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class GridviewItemImgTvBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTable;

  public GridviewItemImgTvBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTable) {
    this.rootView = rootView;
    this.tvTable = tvTable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewItemImgTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root inherits no layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewItemImgTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's own root; attaching,
    // when requested, is done by addView right after, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gridview_item_img_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewItemImgTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_table;
      TextView tvTable = ViewBindings.findChildViewById(rootView, id);
      // findChildViewById returns null when no view below the root carries tv_table.
      if (tvTable == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new GridviewItemImgTvBinding((ConstraintLayout) rootView, tvTable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

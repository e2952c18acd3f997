/*
 * Binds the item_drug_select_view layout, whose RelativeLayout root doubles as the llPopItem field
 * and which holds one TextView, tv_name. inflate builds the tree and bind resolves tv_name by ID,
 * then builds the binding with the root supplied for both rootView and llPopItem. bind throws if
 * tv_name is missing.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemDrugSelectViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView whenever the binding comes from bind.
   */
  @NonNull
  public final RelativeLayout llPopItem;

  @NonNull
  public final TextView tvName;

  public ItemDrugSelectViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout llPopItem, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.llPopItem = llPopItem;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrugSelectViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDrugSelectViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_drug_select_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrugSelectViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // llPopItem is taken from the root by cast, not looked up, so no ID check covers it; a root
      // of another type fails here with ClassCastException.
      RelativeLayout llPopItem = (RelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemDrugSelectViewBinding(llPopItem, llPopItem, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

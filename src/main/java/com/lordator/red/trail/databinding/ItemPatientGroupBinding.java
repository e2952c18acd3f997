/*
 * Wraps the item_patient_group layout: a LinearLayout root holding an edit ImageView, a nested
 * RecyclerView and a title TextView. bind finds the three children by id and builds the holder, or
 * throws naming the first missing id. The inflate overloads create the view first and then route
 * it through bind.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemPatientGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView childList;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView title;

  /**
   * Parameter names follow the layout ids (igEdit, recChild, tvTitle), while the fields use other
   * names. The assignments map each one across, and bind passes the views in this parameter order.
   */
  public ItemPatientGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView igEdit,
      @NonNull RecyclerView recChild, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.childList = recChild;
    this.editIcon = igEdit;
    this.title = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatientGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatientGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but adding to it happens only when attachToParent is true,
    // and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_patient_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatientGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ig_edit;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.rec_child;
      // Found by id only. This code sets no adapter or layout manager on it.
      RecyclerView childList = ViewBindings.findChildViewById(rootView, id);
      if (childList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout. Any other root type fails with
      // ClassCastException.
      return new ItemPatientGroupBinding((LinearLayout) rootView, editIcon, childList, title);
    }
    // Reached only after a break, with id naming the last lookup tried. For example, if rec_child
    // is absent, tv_title is never searched for and the message names rec_child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

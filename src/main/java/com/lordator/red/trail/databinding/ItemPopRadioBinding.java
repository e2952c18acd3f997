/*
 * Binds a popup row laid out as a LinearLayout with two ImageViews and two TextViews. The inflate
 * overloads create the item_pop_radio layout and pass its root to bind. bind looks up each child
 * by id and either returns a complete binding or throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemPopRadioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView igCheck;

  @NonNull
  public final ImageView img;

  /**
   * Holds the same object as rootView, not a separate child, because bind assigns it from the root
   * itself.
   */
  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  public ItemPopRadioBinding(@NonNull LinearLayout rootView, @NonNull ImageView igCheck,
      @NonNull ImageView img, @NonNull LinearLayout llCheck, @NonNull TextView tvName,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.igCheck = igCheck;
    this.img = img;
    this.llCheck = llCheck;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopRadioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopRadioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself, which is then added by hand only
    // when attachToParent is true; parent must be non-null in that case.
    View root = inflater.inflate(R.layout.item_pop_radio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopRadioBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.ig_check;
      ImageView igCheck = ViewBindings.findChildViewById(rootView, id);
      if (igCheck == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root is reused; a root that is not a
      // LinearLayout fails with ClassCastException before tv_name is searched.
      LinearLayout llCheck = (LinearLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      return new ItemPopRadioBinding((LinearLayout) rootView, igCheck, img, llCheck, tvName,
          tvRemark);
    }
    // id holds whichever lookup broke out; if only tvRemark is absent, for example, the message
    // names tvRemark's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

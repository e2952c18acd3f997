/*
 * Binds the item_bottom_drop_dialog layout, whose root LinearLayout also serves as the llCheck
 * view. The inflate overloads create the layout and pass its root to bind. bind looks up the image
 * and three text views by id, and throws a NullPointerException naming the first one not found.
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

public final class ItemBottomDropDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView igCheck;

  @NonNull
  public final LinearLayout llCheck;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRemark;

  public ItemBottomDropDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView igCheck,
      @NonNull LinearLayout llCheck, @NonNull TextView tvCurrent, @NonNull TextView tvName,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.igCheck = igCheck;
    this.llCheck = llCheck;
    this.tvCurrent = tvCurrent;
    this.tvName = tvName;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomDropDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomDropDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_drop_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomDropDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup searches below the root only, so ig_check must be on a descendant view.
      id = R.id.ig_check;
      ImageView igCheck = ViewBindings.findChildViewById(rootView, id);
      if (igCheck == null) {
        break missingId;
      }

      // llCheck is the root itself: the child search never examines the root, so the root is cast
      // directly. Both rootView and llCheck end up pointing to one object.
      LinearLayout llCheck = (LinearLayout) rootView;

      id = R.id.tvCurrent;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      // Looked up by the underscore id tv_name, unlike tvCurrent and tvRemark, whose ids match
      // their field names.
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

      return new ItemBottomDropDialogBinding((LinearLayout) rootView, igCheck, llCheck, tvCurrent,
          tvName, tvRemark);
    }
    // Names the id that failed, as a package:type/entry resource name; when several are absent,
    // only the first in lookup order appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

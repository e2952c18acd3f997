/*
 * Binds the item_task_single_choose_list layout, rooted at a RelativeLayout. inflate creates the
 * tree and hands it to bind. bind looks up the check icon and two text views by id and throws,
 * naming the id, if any of them is absent. rootLayout is not a child: it is the root itself.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemTaskSingleChooseListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  /**
   * The same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView lineText;

  @NonNull
  public final TextView titleText;

  public ItemTaskSingleChooseListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkIcon, @NonNull RelativeLayout rootLayout,
      @NonNull TextView lineText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.rootLayout = rootLayout;
    this.lineText = lineText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskSingleChooseListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskSingleChooseListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater size the root for that parent.
    // A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_single_choose_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskSingleChooseListBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order ivCheck, tvLine, tvTitle decides which id is reported when several are
    // missing, because the first null result breaks out.
    missingId: {
      id = R.id.ivCheck;
      // findChildViewById is generic, so the result is cast on assignment. A view of another type
      // with this id throws ClassCastException instead of the missing-view error.
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvLine;
      TextView lineText = ViewBindings.findChildViewById(rootView, id);
      if (lineText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemTaskSingleChooseListBinding((RelativeLayout) rootView, checkIcon, rootLayout,
          lineText, titleText);
    }
    // id still holds the lookup that failed, so its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

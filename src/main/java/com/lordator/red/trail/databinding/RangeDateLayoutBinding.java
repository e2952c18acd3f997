/*
 * Binds range_date_layout, a LinearLayout root containing a ConstraintLayout item, an arrow
 * ImageView, and title and date-range TextViews. inflate produces the root and passes it to bind.
 * bind resolves the four ids in a fixed order and constructs the binding only when all of them are
 * found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class RangeDateLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout item;

  @NonNull
  public final TextView rangeDate;

  @NonNull
  public final TextView title;

  /**
   * The constructor takes item before arrow, while the fields declare arrow first, and bind passes
   * them in constructor order. rangeDate and title are both TextViews, so the compiler does not
   * catch it if their order at the call is swapped.
   */
  public RangeDateLayoutBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout item,
      @NonNull ImageView arrow, @NonNull TextView rangeDate, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.item = item;
    this.rangeDate = rangeDate;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RangeDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RangeDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.range_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RangeDateLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below the root, so arrow, tv_range_date and tv_title are found
      // wherever they sit under the root, whether or not they are inside the ctl_item
      // ConstraintLayout.
      id = R.id.ctl_item;
      ConstraintLayout item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.tv_range_date;
      TextView rangeDate = ViewBindings.findChildViewById(rootView, id);
      if (rangeDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RangeDateLayoutBinding((LinearLayout) rootView, item, arrow, rangeDate, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

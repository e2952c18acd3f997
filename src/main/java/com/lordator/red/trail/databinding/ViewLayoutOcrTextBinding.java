/*
 * Binds the four children of the view_layout_ocr_text layout to typed, final fields. The inflate
 * overloads create the views and delegate to bind, which finds the required children by id in
 * order and builds the binding, or throws naming the first id it cannot find.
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

public final class ViewLayoutOcrTextBinding implements ViewBinding {
  /**
   * Root returned by getRoot. It is also exposed as llBaseContent.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvOcrTitle;

  @NonNull
  public final TextView tvResultOcr;

  /**
   * Stores the references without checking them. bind does the checking.
   */
  public ViewLayoutOcrTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMore,
      @NonNull LinearLayout llBaseContent, @NonNull LinearLayout llItem,
      @NonNull TextView tvOcrTitle, @NonNull TextView tvResultOcr) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.llBaseContent = llBaseContent;
    this.llItem = llItem;
    this.tvOcrTitle = tvOcrTitle;
    this.tvResultOcr = tvResultOcr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root with no parent layout params.
   */
  @NonNull
  public static ViewLayoutOcrTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutOcrTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_layout_ocr_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutOcrTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // iv_more is checked first, so it is the one reported when several ids are missing.
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // The root is cast and reused as llBaseContent with no lookup. A non-LinearLayout root
      // throws ClassCastException.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_ocr_title;
      TextView tvOcrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOcrTitle == null) {
        break missingId;
      }

      id = R.id.tv_result_ocr;
      TextView tvResultOcr = ViewBindings.findChildViewById(rootView, id);
      if (tvResultOcr == null) {
        break missingId;
      }

      return new ViewLayoutOcrTextBinding((LinearLayout) rootView, ivMore, llBaseContent, llItem,
          tvOcrTitle, tvResultOcr);
    }
    // Builds the exception message from the resource name of the first id whose lookup came back
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

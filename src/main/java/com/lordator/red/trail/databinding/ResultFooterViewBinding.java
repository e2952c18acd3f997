/*
 * Holds the LinearLayout root of the result footer layout and its three TextViews, so callers can
 * reach them without repeated lookups. Both inflate overloads build the view tree and hand it to
 * bind. bind resolves each child by id once, then either returns a filled instance or throws
 * naming the first id it could not find.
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

public final class ResultFooterViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvDeleteImg;

  @NonNull
  public final TextView tvNameInfo;

  @NonNull
  public final TextView tvSaveImg;

  /**
   * Stores the references exactly as given and checks none of them, so bind is the path that
   * ensures each one was actually found.
   */
  public ResultFooterViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDeleteImg,
      @NonNull TextView tvNameInfo, @NonNull TextView tvSaveImg) {
    this.root = rootView;
    this.tvDeleteImg = tvDeleteImg;
    this.tvNameInfo = tvNameInfo;
    this.tvSaveImg = tvSaveImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ResultFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root. Attaching by hand below keeps the returned View the layout root rather than the
    // parent. With attachToParent true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.result_footer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultFooterViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so a break reports exactly the view that failed: if
    // tvNameInfo is absent the message names it and tvSaveImg is never searched.
    missingId: {
      id = R.id.tvDeleteImg;
      TextView tvDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteImg == null) {
        break missingId;
      }

      id = R.id.tvNameInfo;
      TextView tvNameInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNameInfo == null) {
        break missingId;
      }

      id = R.id.tvSaveImg;
      TextView tvSaveImg = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveImg == null) {
        break missingId;
      }

      return new ResultFooterViewBinding((LinearLayout) rootView, tvDeleteImg, tvNameInfo,
          tvSaveImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

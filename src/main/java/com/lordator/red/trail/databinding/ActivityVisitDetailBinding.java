/*
 * Binds the visit detail layout, a LinearLayout root with two required children: a CardView and a
 * RelativeLayout. bind looks them up in that order and returns the binding only when both exist;
 * otherwise it throws a NullPointerException naming the first missing id. The inflate overloads
 * build the root detached from any parent and attach it only when asked.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityVisitDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardAdd;

  @NonNull
  public final RelativeLayout rlAddBottom;

  public ActivityVisitDetailBinding(@NonNull LinearLayout rootView, @NonNull CardView cardAdd,
      @NonNull RelativeLayout rlAddBottom) {
    this.rootView = rootView;
    this.cardAdd = cardAdd;
    this.rlAddBottom = rlAddBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while
    // leaving it unattached. Attachment is then governed only by the attachToParent flag.
    View root = inflater.inflate(R.layout.activity_visit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CardView cardAdd = ViewBindings.findChildViewById(rootView, R.id.card_add);
      if (cardAdd == null) {
        id = R.id.card_add;
        break missingId;
      }

      RelativeLayout rlAddBottom = ViewBindings.findChildViewById(rootView, R.id.rl_add_bottom);
      if (rlAddBottom == null) {
        id = R.id.rl_add_bottom;
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed; a root of another type fails
      // with ClassCastException.
      return new ActivityVisitDetailBinding((LinearLayout) rootView, cardAdd, rlAddBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

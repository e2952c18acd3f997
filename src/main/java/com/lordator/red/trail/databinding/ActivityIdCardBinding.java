/*
 * Binds the activity_id_card layout, exposing a CardView, two ImageViews and a TextView under a
 * LinearLayout root. inflate creates the tree and hands its root to bind. bind resolves the four
 * children in a fixed order, then either returns a binding holding them or throws naming the first
 * id it did not find.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityIdCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardPush;

  @NonNull
  public final ImageView ivFront;

  @NonNull
  public final ImageView ivReverse;

  @NonNull
  public final TextView tvPhotoDes;

  public ActivityIdCardBinding(@NonNull LinearLayout rootView, @NonNull CardView cardPush,
      @NonNull ImageView ivFront, @NonNull ImageView ivReverse, @NonNull TextView tvPhotoDes) {
    this.rootView = rootView;
    this.cardPush = cardPush;
    this.ivFront = ivFront;
    this.ivReverse = ivReverse;
    this.tvPhotoDes = tvPhotoDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false and the root is added afterwards, so bind always gets the
    // inflated root rather than the parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_id_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Ids here use underscores (card_push, iv_front) while the fields are camel case. If both
      // card_push and iv_reverse were missing, only card_push is reported, because it is checked
      // first.
      id = R.id.card_push;
      CardView cardPush = ViewBindings.findChildViewById(rootView, id);
      if (cardPush == null) {
        break missingId;
      }

      id = R.id.iv_front;
      ImageView ivFront = ViewBindings.findChildViewById(rootView, id);
      if (ivFront == null) {
        break missingId;
      }

      id = R.id.iv_reverse;
      ImageView ivReverse = ViewBindings.findChildViewById(rootView, id);
      if (ivReverse == null) {
        break missingId;
      }

      id = R.id.tv_photo_des;
      TextView tvPhotoDes = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoDes == null) {
        break missingId;
      }

      // Reached only after all four views were found; the cast requires a LinearLayout root.
      return new ActivityIdCardBinding((LinearLayout) rootView, cardPush, ivFront, ivReverse,
          tvPhotoDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

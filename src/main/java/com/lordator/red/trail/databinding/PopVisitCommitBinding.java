/*
 * Binds a popup row layout with a LinearLayout root, an image and a text. The root itself is also
 * exposed as popItemLayout. bind looks up the image and the text, reuses the root for the layout
 * field, and throws with the first missing id's resource name if a lookup fails.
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

public final class PopVisitCommitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout popItemLayout;

  @NonNull
  public final TextView popItemText;

  @NonNull
  public final ImageView visitPopImage;

  public PopVisitCommitBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView visitPopImage, @NonNull LinearLayout popItemLayout,
      @NonNull TextView popItemText) {
    this.rootView = rootView;
    this.visitPopImage = visitPopImage;
    this.popItemLayout = popItemLayout;
    this.popItemText = popItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopVisitCommitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopVisitCommitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false; addView runs only for attachToParent true and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.pop_visit_commit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopVisitCommitBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    missingId: {
      // The image is checked first; if both children are missing, the message names iv_visit_pop.
      id = R.id.iv_visit_pop;
      ImageView visitPopImage = ViewBindings.findChildViewById(rootView, id);
      if (visitPopImage == null) {
        break missingId;
      }

      // popItemLayout is not looked up; it is the same object as rootView. A child lookup would
      // not find it, because findChildViewById searches only below the root's children.
      LinearLayout popItemLayout = (LinearLayout) rootView;

      id = R.id.tv_pop_item;
      TextView popItemText = ViewBindings.findChildViewById(rootView, id);
      if (popItemText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as popItemLayout, so both fields point
      // to the same view.
      return new PopVisitCommitBinding((LinearLayout) rootView, visitPopImage, popItemLayout,
          popItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

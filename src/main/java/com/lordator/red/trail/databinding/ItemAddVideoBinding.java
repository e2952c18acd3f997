/*
 * Wraps an inflated item_add_video layout, a RelativeLayout root holding an image view and a text
 * view, in an object whose final fields point straight at those views. Callers either use one of
 * the inflate overloads, which both end in bind, or pass a root they inflated themselves to bind.
 * bind checks each required child before building the object, so an instance returned by bind
 * never holds a null view.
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

public final class ItemAddVideoBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView pushImage;

  /**
   * Same object as rootView: bind fills it by casting the root itself rather than by searching for
   * a child.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final TextView addImage;

  public ItemAddVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView pushImage,
      @NonNull RelativeLayout content, @NonNull TextView addImage) {
    this.rootView = rootView;
    this.pushImage = pushImage;
    this.content = content;
    this.addImage = addImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout
    // parameters; when attachToParent is true the view is added here instead, and a null parent
    // then fails with NullPointerException.
    View root = inflater.inflate(R.layout.item_add_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddVideoBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a failed lookup can report it by name.
    int id;
    missingId: {
      id = R.id.iv_push_image;
      ImageView pushImage = ViewBindings.findChildViewById(rootView, id);
      if (pushImage == null) {
        break missingId;
      }

      // The root cast comes after the first lookup, so a missing iv_push_image is reported before
      // a root of the wrong type can raise ClassCastException.
      RelativeLayout content = (RelativeLayout) rootView;

      id = R.id.tv_add_image;
      TextView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      return new ItemAddVideoBinding((RelativeLayout) rootView, pushImage, content, addImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

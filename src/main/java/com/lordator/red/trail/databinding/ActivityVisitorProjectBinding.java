/*
 * Holds typed references to the views of the activity_visitor_project layout: a LinearLayout root
 * with one ImageView and two TextViews. There are two ways to build an instance. inflate creates
 * the view tree and passes it to bind, or a caller passes an already inflated root straight to
 * bind. Both ways end in the constructor, so every field of a finished instance is set. bind never
 * returns a partial binding: it throws for the first required child it cannot find.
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

public final class ActivityVisitorProjectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGoMine;

  public ActivityVisitorProjectBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull TextView tvDesc, @NonNull TextView tvGoMine) {
    this.rootView = rootView;
    this.iv = iv;
    this.tvDesc = tvDesc;
    this.tvGoMine = tvGoMine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitorProjectBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and reassigned just before each lookup, so after a break
    // it still holds the id that was being searched.
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_go_mine;
      TextView tvGoMine = ViewBindings.findChildViewById(rootView, id);
      if (tvGoMine == null) {
        break missingId;
      }

      return new ActivityVisitorProjectBinding((LinearLayout) rootView, iv, tvDesc, tvGoMine);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name; for example, a missing tv_desc gives a message ending in "id/tv_desc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityVisitorProjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitorProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params suited to that parent, while false
    // keeps the view detached. The returned root is therefore always the layout's own view, never
    // the parent.
    View root = inflater.inflate(R.layout.activity_visitor_project, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Binds the activity_ocr layout to typed references for its image view and text view. Both inflate
 * overloads inflate the layout, attach it to a parent only when asked, and pass the root to bind,
 * which looks up each required child by id and builds the holder; a missing child ends binding
 * with an exception naming that id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityOcrBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView igImg;

  @NonNull
  public final TextView tvContent;

  public ActivityOcrBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView igImg,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.igImg = igImg;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOcrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the root gets layout params suited to that
    // parent, while attaching is left to the next line.
    View root = inflater.inflate(R.layout.activity_ocr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOcrBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, so after a break it holds the first child not found;
    // with ig_img present and tv_content absent, the message names tv_content.
    int id;
    missingId: {
      id = R.id.ig_img;
      ImageView igImg = ViewBindings.findChildViewById(rootView, id);
      if (igImg == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ActivityOcrBinding((ConstraintLayout) rootView, igImg, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

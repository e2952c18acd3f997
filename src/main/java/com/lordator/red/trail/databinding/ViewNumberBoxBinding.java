/*
 * Binds view_number_box, a root LinearLayout with a content layout, a NumberBoxView and a title
 * label, to typed fields. Either inflate overload builds the tree and passes it to bind. bind
 * checks ll_content, number_box and tv_title in that order and throws on the first missing one.
 * llBaseContent is the root itself, so it and rootView are the same object.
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
import com.lordator.red.trail.ui.parse.view.NumberBoxView;

public final class ViewNumberBoxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBaseContent;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Holds the app's own NumberBoxView, so the view under number_box must be that class or a
   * subclass of it.
   */
  @NonNull
  public final NumberBoxView numberBox;

  @NonNull
  public final TextView tvTitle;

  public ViewNumberBoxBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBaseContent,
      @NonNull LinearLayout llContent, @NonNull NumberBoxView numberBox,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llBaseContent = llBaseContent;
    this.llContent = llContent;
    this.numberBox = numberBox;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNumberBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNumberBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_number_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNumberBoxBinding bind(@NonNull View rootView) {
    // The ID is stored before each lookup so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails at this cast with ClassCastException.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.number_box;
      // The cast happens at this assignment, so a view of another class under number_box throws
      // ClassCastException instead of reaching the null check.
      NumberBoxView numberBox = ViewBindings.findChildViewById(rootView, id);
      if (numberBox == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewNumberBoxBinding((LinearLayout) rootView, llBaseContent, llContent, numberBox,
          tvTitle);
    }
    // id holds the ID whose lookup failed. If ll_content and number_box were both missing,
    // ll_content is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

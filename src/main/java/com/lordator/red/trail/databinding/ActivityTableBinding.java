/*
 * Binds the activity_table layout. Either inflate overload inflates it and passes the root to
 * bind, which finds the single ll_content child and wraps it together with the LinearLayout root.
 * If that child is missing, bind throws a NullPointerException naming the id, so a binding is
 * never built with a null field.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityTableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Stores both views unchecked; bind is the path that ensures llContent was found.
   */
  public ActivityTableBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root to parent afterwards only when asked; parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTableBinding bind(@NonNull View rootView) {
    // The id is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // The lookup uses the snake_case id ll_content, while the field is named llContent.
      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Casting assumes the layout's root element is a LinearLayout.
      return new ActivityTableBinding((LinearLayout) rootView, llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of activity_progress_preview, whose root is a ConstraintLayout, to seven typed
 * child fields plus the root. Both inflate methods inflate the layout and hand its root to bind.
 * bind looks the children up in a fixed order and constructs the binding only if all of them are
 * present; otherwise it throws a NullPointerException naming the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityProgressPreviewBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so this type must match the layout's top
   * element.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Field names reorder the snake_case ids: arrowImage comes from iv_arrow, backImage from iv_back
   * and calendarImage from iv_calendar.
   */
  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView calendarImage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from rl_head; projectNameLayout and projectNameText come from rl_project_name and
   * tv_project_name.
   */
  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final RelativeLayout projectNameLayout;

  @NonNull
  public final TextView projectNameText;

  public ActivityProgressPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowImage, @NonNull ImageView backImage, @NonNull ImageView calendarImage,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout headLayout,
      @NonNull RelativeLayout projectNameLayout, @NonNull TextView projectNameText) {
    this.rootView = rootView;
    this.arrowImage = arrowImage;
    this.backImage = backImage;
    this.calendarImage = calendarImage;
    this.recyclerView = recyclerView;
    this.headLayout = headLayout;
    this.projectNameLayout = projectNameLayout;
    this.projectNameText = projectNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgressPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgressPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root is returned. Attaching happens below by
    // hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_progress_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgressPreviewBinding bind(@NonNull View rootView) {
    // Records the id being resolved; on a break it still holds the id that returned null, and the
    // error message reports that id.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_calendar;
      ImageView calendarImage = ViewBindings.findChildViewById(rootView, id);
      if (calendarImage == null) {
        break missingId;
      }

      // R.id.recyclerView is the same resource constant that ActivityQrCodeBinding looks up,
      // because both layouts use the id name recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_head;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.rl_project_name;
      RelativeLayout projectNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (projectNameLayout == null) {
        break missingId;
      }

      id = R.id.tv_project_name;
      TextView projectNameText = ViewBindings.findChildViewById(rootView, id);
      if (projectNameText == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed.
      return new ActivityProgressPreviewBinding((ConstraintLayout) rootView, arrowImage, backImage,
          calendarImage, recyclerView, headLayout, projectNameLayout, projectNameText);
    }
    // Converts the failing numeric id to its resource name, so the exception reads, for example,
    // "...: <package>:id/iv_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

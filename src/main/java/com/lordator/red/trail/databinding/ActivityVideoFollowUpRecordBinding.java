/*
 * Binds the video follow-up record screen, whose layout has only one required child: the included
 * title layout. inflate creates the root detached and optionally adds it to parent, then bind
 * finds the include, wraps it in a LayoutHeadViewBinding and returns the pair. If the include is
 * absent, bind throws a NullPointerException naming include_title.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * 视频随访记录页面
 */
public final class ActivityVideoFollowUpRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * desc   : Title 布局
   */
  @NonNull
  public final LayoutHeadViewBinding includeTitle;

  public ActivityVideoFollowUpRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeadViewBinding includeTitle) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoFollowUpRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFollowUpRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Adding happens in the
    // next step, which throws NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_video_follow_up_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFollowUpRecordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      View includeTitle = ViewBindings.findChildViewById(rootView, R.id.include_title);
      if (includeTitle != null) {
        LayoutHeadViewBinding binding_includeTitle = LayoutHeadViewBinding.bind(includeTitle);
        return new ActivityVideoFollowUpRecordBinding((ConstraintLayout) rootView,
            binding_includeTitle);
      }
      // This is the only way out of the block without a return, so id is always include_title when
      // the throw below runs.
      id = R.id.include_title;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

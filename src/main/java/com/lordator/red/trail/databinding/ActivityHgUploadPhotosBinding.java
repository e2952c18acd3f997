/*
 * Binds the activity_hg_upload_photos layout, exposing a LinearLayout, a
 * HeaderAndFooterRecyclerView and two TextViews under a LinearLayout root. inflate builds the tree
 * and passes the root to bind. bind checks the four children in declaration order and stops at the
 * first one absent, throwing with its resource name. Otherwise it returns a binding whose final
 * fields keep pointing at that one tree.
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
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

public final class ActivityHgUploadPhotosBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomBtnContainer;

  /**
   * Typed as the library's HeaderAndFooterRecyclerView rather than a plain RecyclerView, so that
   * class's own methods are reachable without a cast.
   */
  @NonNull
  public final HeaderAndFooterRecyclerView recQuick;

  @NonNull
  public final TextView tvCompleted;

  @NonNull
  public final TextView tvUploadLater;

  public ActivityHgUploadPhotosBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomBtnContainer, @NonNull HeaderAndFooterRecyclerView recQuick,
      @NonNull TextView tvCompleted, @NonNull TextView tvUploadLater) {
    this.rootView = rootView;
    this.llBottomBtnContainer = llBottomBtnContainer;
    this.recQuick = recQuick;
    this.tvCompleted = tvCompleted;
    this.tvUploadLater = tvUploadLater;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHgUploadPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHgUploadPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root; when attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_hg_upload_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHgUploadPhotosBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.llBottomBtnContainer;
      LinearLayout llBottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtnContainer == null) {
        break missingId;
      }

      // The id is rec_quick while the field is recQuick. A view with that id but a different class
      // fails on this assignment with ClassCastException, not with the missing-view error below.
      id = R.id.rec_quick;
      HeaderAndFooterRecyclerView recQuick = ViewBindings.findChildViewById(rootView, id);
      if (recQuick == null) {
        break missingId;
      }

      id = R.id.tvCompleted;
      TextView tvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (tvCompleted == null) {
        break missingId;
      }

      id = R.id.tvUploadLater;
      TextView tvUploadLater = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLater == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityHgUploadPhotosBinding((LinearLayout) rootView, llBottomBtnContainer,
          recQuick, tvCompleted, tvUploadLater);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

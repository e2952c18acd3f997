/*
 * Binds the activity_prescreen_img_preview_item layout: a LinearLayout root with a child
 * RecyclerView and an upload-date text view. inflate creates the root and calls bind, which
 * requires childRecyclerView and then tvUploadDate, throws naming the first one missing, and
 * otherwise wraps all three views in the holder.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityPrescreenImgPreviewItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from the childRecyclerView id; that parameter is stored under the shorter name
   * childRecycler, and tvUploadDate is stored as uploadDateText.
   */
  @NonNull
  public final RecyclerView childRecycler;

  @NonNull
  public final TextView uploadDateText;

  public ActivityPrescreenImgPreviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView childRecyclerView, @NonNull TextView tvUploadDate) {
    this.rootView = rootView;
    this.childRecycler = childRecyclerView;
    this.uploadDateText = tvUploadDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrescreenImgPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrescreenImgPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToParent false gives the item layout params from that parent
    // while leaving attachment to the caller; with true, the root is added to the parent here.
    View root = inflater.inflate(R.layout.activity_prescreen_img_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrescreenImgPreviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.childRecyclerView;
      RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvUploadDate;
      TextView tvUploadDate = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadDate == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, otherwise ClassCastException
      // is thrown here after both lookups succeed.
      return new ActivityPrescreenImgPreviewItemBinding((LinearLayout) rootView, childRecyclerView,
          tvUploadDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

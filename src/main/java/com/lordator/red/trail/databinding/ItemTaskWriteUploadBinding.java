/*
 * Binds item_task_write_upload: a LinearLayout root holding a RecyclerView, an upload icon and a
 * name label. inflate produces the tree and bind resolves the three children in order. bind then
 * returns the binding, or throws a NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemTaskWriteUploadBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * bind only locates this list. Any adapter or layout manager is left for the caller to set.
   */
  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final ImageView uploadIcon;

  @NonNull
  public final TextView uploadName;

  public ItemTaskWriteUploadBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fileList, @NonNull ImageView uploadIcon,
      @NonNull TextView uploadName) {
    this.rootView = rootView;
    this.fileList = fileList;
    this.uploadIcon = uploadIcon;
    this.uploadName = uploadName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskWriteUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskWriteUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attachment happens below, and only with a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_task_write_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskWriteUploadBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the last id tried, so the message names fileRecycler, ivUpLoad or
    // tvUploadName, whichever is missing first.
    missingId: {
      id = R.id.fileRecycler;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
        break missingId;
      }

      id = R.id.ivUpLoad;
      ImageView uploadIcon = ViewBindings.findChildViewById(rootView, id);
      if (uploadIcon == null) {
        break missingId;
      }

      id = R.id.tvUploadName;
      TextView uploadName = ViewBindings.findChildViewById(rootView, id);
      if (uploadName == null) {
        break missingId;
      }

      // The root cast comes after all lookups. A non-LinearLayout root with every child present
      // fails here with ClassCastException.
      return new ItemTaskWriteUploadBinding((LinearLayout) rootView, fileList, uploadIcon,
          uploadName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view by its resource name, not its raw integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of dialog_task_upload_file: ivClose, tvAlbum, tvFile and tvTakePhoto under a
 * LinearLayout root. Creation goes inflate, then bind, then the constructor; bind either returns a
 * binding with all four children set or throws a NullPointerException whose message carries the
 * missing view's resource name.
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

public final class DialogTaskUploadFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvFile;

  @NonNull
  public final TextView tvTakePhoto;

  /**
   * Public, but bind is the only path shown that checks the views exist before calling it.
   */
  public DialogTaskUploadFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull TextView tvAlbum, @NonNull TextView tvFile, @NonNull TextView tvTakePhoto) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvAlbum = tvAlbum;
    this.tvFile = tvFile;
    this.tvTakePhoto = tvTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskUploadFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskUploadFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with parent null and attachToParent false, as in the one-argument
    // inflate, the root stays parentless.
    View root = inflater.inflate(R.layout.dialog_task_upload_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskUploadFileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow field order; if both tvAlbum and tvFile are absent, only tvAlbum is named,
      // since the break happens at the first.
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvAlbum;
      TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbum == null) {
        break missingId;
      }

      id = R.id.tvFile;
      TextView tvFile = ViewBindings.findChildViewById(rootView, id);
      if (tvFile == null) {
        break missingId;
      }

      id = R.id.tvTakePhoto;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      return new DialogTaskUploadFileBinding((LinearLayout) rootView, ivClose, tvAlbum, tvFile,
          tvTakePhoto);
    }
    // Runs only after a break, never after a successful return, so id names a view that was
    // searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_visit_image_upload_entry tree: a LinearLayout root, a nested LinearLayout and
 * three text views for counts and an upload action. inflate creates the root, and bind then
 * resolves the four children by id in a fixed order. It either builds the holder or throws, naming
 * the first id it could not find.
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

public final class LayoutVisitImageUploadEntryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView abnormalCount;

  @NonNull
  public final TextView goUpload;

  @NonNull
  public final LinearLayout llVisitImageUpload;

  @NonNull
  public final TextView uploadCount;

  /**
   * The nested llVisitImageUpload is the second argument even though it is declared after the
   * abnormalCount and goUpload fields, and bind passes it in this position.
   */
  public LayoutVisitImageUploadEntryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llVisitImageUpload, @NonNull TextView abnormalCount,
      @NonNull TextView goUpload, @NonNull TextView uploadCount) {
    this.rootView = rootView;
    this.abnormalCount = abnormalCount;
    this.goUpload = goUpload;
    this.llVisitImageUpload = llVisitImageUpload;
    this.uploadCount = uploadCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVisitImageUploadEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVisitImageUploadEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by hand below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_visit_image_upload_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVisitImageUploadEntryBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before it searches. If ll_visit_image_upload is found but tv_go_upload is
    // not, the break leaves id at tv_go_upload and that name is reported.
    missingId: {
      id = R.id.ll_visit_image_upload;
      LinearLayout llVisitImageUpload = ViewBindings.findChildViewById(rootView, id);
      if (llVisitImageUpload == null) {
        break missingId;
      }

      id = R.id.tv_abnormal_count;
      TextView abnormalCount = ViewBindings.findChildViewById(rootView, id);
      if (abnormalCount == null) {
        break missingId;
      }

      id = R.id.tv_go_upload;
      TextView goUpload = ViewBindings.findChildViewById(rootView, id);
      if (goUpload == null) {
        break missingId;
      }

      id = R.id.tv_upload_count;
      TextView uploadCount = ViewBindings.findChildViewById(rootView, id);
      if (uploadCount == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new LayoutVisitImageUploadEntryBinding((LinearLayout) rootView, llVisitImageUpload,
          abnormalCount, goUpload, uploadCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

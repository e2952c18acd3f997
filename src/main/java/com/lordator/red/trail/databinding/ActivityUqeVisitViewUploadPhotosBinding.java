/*
 * Builds a holder of direct references to the views in the activity_uqe_visit_view_upload_photos
 * layout. inflate creates the tree and passes its root to bind, which finds the bottom container,
 * a RecyclerView and two text views by id and stores them, with the root, in final fields.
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

public final class ActivityUqeVisitViewUploadPhotosBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout llBottomBtnContainer;

  @NonNull
  public final RecyclerView recQuick;

  @NonNull
  public final TextView tvCompleted;

  @NonNull
  public final TextView tvUploadLater;

  public ActivityUqeVisitViewUploadPhotosBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomBtnContainer, @NonNull RecyclerView recQuick,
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
  public static ActivityUqeVisitViewUploadPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container-made layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUqeVisitViewUploadPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. attachToParent true needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_uqe_visit_view_upload_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUqeVisitViewUploadPhotosBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.llBottomBtnContainer;
      LinearLayout llBottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBottomBtnContainer == null) {
        break missingId;
      }

      id = R.id.rec_quick;
      // The rec_quick element must be an androidx RecyclerView or a subclass, or the assignment's
      // implicit cast throws ClassCastException.
      RecyclerView recQuick = ViewBindings.findChildViewById(rootView, id);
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

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new ActivityUqeVisitViewUploadPhotosBinding((LinearLayout) rootView,
          llBottomBtnContainer, recQuick, tvCompleted, tvUploadLater);
    }
    // If rec_quick and tvUploadLater are both absent, the lookup stops at rec_quick and only that
    // name appears in the message.
    String missingId2 = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
  }
}

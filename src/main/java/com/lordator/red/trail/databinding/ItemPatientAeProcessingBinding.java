/*
 * Binds the item_patient_ae_processing layout: a LinearLayout root holding a RecyclerView and two
 * TextViews. inflate inflates the layout, attaches it to a parent only on request, and hands it to
 * bind. bind resolves the three children into final fields in a single pass and throws
 * NullPointerException naming the first absent id. The binding only holds the RecyclerView
 * reference; it sets no adapter or layout manager on it.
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

public final class ItemPatientAeProcessingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView processingRecyclerView;

  @NonNull
  public final TextView tvItemStatusTag;

  @NonNull
  public final TextView tvPatientHeaderInfo;

  /**
   * Accepts the references without validation. Only bind confirms that each child is present under
   * the root.
   */
  public ItemPatientAeProcessingBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView processingRecyclerView, @NonNull TextView tvItemStatusTag,
      @NonNull TextView tvPatientHeaderInfo) {
    this.rootView = rootView;
    this.processingRecyclerView = processingRecyclerView;
    this.tvItemStatusTag = tvItemStatusTag;
    this.tvPatientHeaderInfo = tvPatientHeaderInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatientAeProcessingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent and no attach returns a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatientAeProcessingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is the explicit addView below, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_patient_ae_processing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatientAeProcessingBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out with its id for the error message.
    int id;
    // Ids here are camelCase, for example R.id.tvItemStatusTag. A missing tvItemStatusTag stops
    // the search after processingRecyclerView, so tvPatientHeaderInfo is never looked up.
    missingId: {
      id = R.id.processingRecyclerView;
      RecyclerView processingRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (processingRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvItemStatusTag;
      TextView tvItemStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (tvItemStatusTag == null) {
        break missingId;
      }

      id = R.id.tvPatientHeaderInfo;
      TextView tvPatientHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPatientHeaderInfo == null) {
        break missingId;
      }

      // All three children exist at this point. The root itself must be a LinearLayout for the
      // cast.
      return new ItemPatientAeProcessingBinding((LinearLayout) rootView, processingRecyclerView,
          tvItemStatusTag, tvPatientHeaderInfo);
    }
    // The resource name of the failed id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

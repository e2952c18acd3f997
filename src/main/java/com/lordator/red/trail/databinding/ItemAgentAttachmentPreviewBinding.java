/*
 * Binds the item_agent_attachment_preview layout, a FrameLayout root with two image views and a
 * text view, to final fields. Both inflate overloads funnel into bind, which looks up ivPreview,
 * ivRemove and tvProgress in that order. It returns an instance when all three exist and otherwise
 * throws NullPointerException carrying the resource name of the first missing ID.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemAgentAttachmentPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final TextView progress;

  public ItemAgentAttachmentPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView preview, @NonNull ImageView remove, @NonNull TextView progress) {
    this.rootView = rootView;
    this.preview = preview;
    this.remove = remove;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgentAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which together never reach parent.addView, so this form
    // cannot fail on a missing parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgentAttachmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachment is requested it happens through the
    // addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_agent_attachment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgentAttachmentPreviewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a failed lookup can report it by name.
    int id;
    // Example: a layout with ivPreview but no ivRemove leaves id at R.id.ivRemove, so the message
    // names ivRemove and tvProgress is never searched.
    missingId: {
      id = R.id.ivPreview;
      ImageView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.ivRemove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, after every child lookup has succeeded.
      return new ItemAgentAttachmentPreviewBinding((FrameLayout) rootView, preview, remove,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

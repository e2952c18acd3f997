/*
 * Binds the scan layout, made of two images, a nested container, and title and value labels.
 * inflate creates the layout and hands its root to bind. bind finds the five children by id, takes
 * the root itself as llBaseContent, and passes them all to the constructor. If any child is
 * absent, bind throws NullPointerException with that id's resource name instead of returning a
 * binding.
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

public final class ViewLayoutScanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imScan;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout llBaseContent;

  /**
   * Descendant found under the id root; it is not rootView, the inflated outer LinearLayout.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  /**
   * imScan and img share a type, as do the three LinearLayout parameters, so their order here must
   * match the call in bind.
   */
  public ViewLayoutScanBinding(@NonNull LinearLayout rootView, @NonNull ImageView imScan,
      @NonNull ImageView img, @NonNull LinearLayout llBaseContent,
      @NonNull LinearLayout root, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.imScan = imScan;
    this.img = img;
    this.llBaseContent = llBaseContent;
    this.rootContainer = root;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and the root is added by hand, so bind sees
    // this layout's root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_layout_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutScanBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.im_scan;
      ImageView imScan = ViewBindings.findChildViewById(rootView, id);
      if (imScan == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // The root itself is llBaseContent, so it is cast rather than looked up; a non-LinearLayout
      // root throws ClassCastException after im_scan and img were found.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.root;
      LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      return new ViewLayoutScanBinding((LinearLayout) rootView, imScan, img, llBaseContent,
          rootContainer, tvTitle, tvValue);
    }
    // With im_scan and img present but no view under root, id holds R.id.root and the message ends
    // in ":id/root".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

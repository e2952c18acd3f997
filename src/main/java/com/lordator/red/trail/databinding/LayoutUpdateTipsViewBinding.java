/*
 * Provides typed fields for the layout_update_tips_view layout: a RelativeLayout root containing
 * two LinearLayouts and seven TextViews. inflate builds the tree and hands it to bind, and bind
 * may also be called on a tree inflated elsewhere. bind looks up all nine children in order,
 * stopping at the first absent one and throwing a NullPointerException that names it. The
 * constructor runs only after every lookup succeeds, which is why every field can be declared
 * non-null.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutUpdateTipsViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvForceUpdateTips;

  @NonNull
  public final TextView tvLaterUpdate;

  @NonNull
  public final TextView tvNowUpdate;

  @NonNull
  public final TextView tvUpdateContent;

  @NonNull
  public final TextView tvUpdateTitle;

  @NonNull
  public final TextView tvVersion;

  /**
   * The constructor stores the views as given without checking them, so calling it directly
   * bypasses bind's missing-view checks.
   */
  public LayoutUpdateTipsViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llClose, @NonNull LinearLayout llDialog, @NonNull TextView tvContent,
      @NonNull TextView tvForceUpdateTips, @NonNull TextView tvLaterUpdate,
      @NonNull TextView tvNowUpdate, @NonNull TextView tvUpdateContent,
      @NonNull TextView tvUpdateTitle, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.llDialog = llDialog;
    this.tvContent = tvContent;
    this.tvForceUpdateTips = tvForceUpdateTips;
    this.tvLaterUpdate = tvLaterUpdate;
    this.tvNowUpdate = tvNowUpdate;
    this.tvUpdateContent = tvUpdateContent;
    this.tvUpdateTitle = tvUpdateTitle;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the parent serves only to size the root's
    // LayoutParams. If attachToParent is true and the parent is null, addView throws.
    View root = inflater.inflate(R.layout.layout_update_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateTipsViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Nine checks run in sequence in this block. For example, if tvLaterUpdate is absent, the
    // first four lookups succeed, the fifth breaks out with id equal to R.id.tvLaterUpdate, and
    // the remaining four are never tried.
    missingId: {
      id = R.id.llClose;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.llDialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvForceUpdateTips;
      TextView tvForceUpdateTips = ViewBindings.findChildViewById(rootView, id);
      if (tvForceUpdateTips == null) {
        break missingId;
      }

      id = R.id.tvLaterUpdate;
      TextView tvLaterUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvLaterUpdate == null) {
        break missingId;
      }

      id = R.id.tvNowUpdate;
      TextView tvNowUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvNowUpdate == null) {
        break missingId;
      }

      id = R.id.tvUpdateContent;
      TextView tvUpdateContent = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateContent == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      TextView tvUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; another root type throws ClassCastException
      // before any binding exists.
      return new LayoutUpdateTipsViewBinding((RelativeLayout) rootView, llClose, llDialog,
          tvContent, tvForceUpdateTips, tvLaterUpdate, tvNowUpdate, tvUpdateContent, tvUpdateTitle,
          tvVersion);
    }
    // Converts the stored int id to its package:type/entry resource name, so the message shows a
    // readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

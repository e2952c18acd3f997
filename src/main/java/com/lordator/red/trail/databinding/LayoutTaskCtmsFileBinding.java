/*
 * Holds typed references to the views of the layout_task_ctms_file layout: a RelativeLayout root
 * with a RecyclerView, a TextView, a plain View and a second TextView. Callers either inflate the
 * layout through one of the two inflate overloads, which both end in bind, or call bind on a view
 * that was already inflated elsewhere. bind looks up each child id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so a returned binding has every field
 * set.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutTaskCtmsFileBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RecyclerView recyclerFile;

  @NonNull
  public final TextView tvFileContent;

  @NonNull
  public final View tvFileLine;

  @NonNull
  public final TextView tvFileTitle;

  public LayoutTaskCtmsFileBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView recyclerFile, @NonNull TextView tvFileContent,
      @NonNull View tvFileLine, @NonNull TextView tvFileTitle) {
    this.rootView = rootView;
    this.recyclerFile = recyclerFile;
    this.tvFileContent = tvFileContent;
    this.tvFileLine = tvFileLine;
    this.tvFileTitle = tvFileTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTaskCtmsFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so that its LayoutParams apply to the root; the
   * inflater does not attach the view. The view is added by hand only when attachToParent is true,
   * so that case needs a non-null parent or addView throws.
   */
  @NonNull
  public static LayoutTaskCtmsFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_task_ctms_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTaskCtmsFileBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed. For
    // example, if tvFileContent is absent, the break leaves id at R.id.tvFileContent and the two
    // lookups after it are skipped.
    missingId: {
      id = R.id.recyclerFile;
      RecyclerView recyclerFile = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFile == null) {
        break missingId;
      }

      id = R.id.tvFileContent;
      TextView tvFileContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFileContent == null) {
        break missingId;
      }

      id = R.id.tvFileLine;
      View tvFileLine = ViewBindings.findChildViewById(rootView, id);
      if (tvFileLine == null) {
        break missingId;
      }

      id = R.id.tvFileTitle;
      TextView tvFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new LayoutTaskCtmsFileBinding((RelativeLayout) rootView, recyclerFile, tvFileContent,
          tvFileLine, tvFileTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the task-writing screen layout. inflate builds the view tree, and bind collects the result
 * text field, its two containers, the file list, the required-file label and the save and submit
 * text views. Lookups follow field order and stop at the first missing id, which is reported by
 * resource name in a NullPointerException. A returned instance therefore has every view set.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityTaskCtmsWriteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText editResult;

  @NonNull
  public final LinearLayout llEditResult;

  @NonNull
  public final LinearLayout llFileResult;

  /**
   * Only the RecyclerView itself is held here. Its adapter and layout manager are not set in this
   * class, so the owner has to attach them before any items can show.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tvFileRequired;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSubmit;

  /**
   * The constructor does no checks. bind is the path that guarantees each argument came from the
   * layout and is non-null.
   */
  public ActivityTaskCtmsWriteBinding(@NonNull LinearLayout rootView, @NonNull EditText editResult,
      @NonNull LinearLayout llEditResult, @NonNull LinearLayout llFileResult,
      @NonNull RecyclerView recycler, @NonNull TextView tvFileRequired, @NonNull TextView tvSave,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.editResult = editResult;
    this.llEditResult = llEditResult;
    this.llFileResult = llFileResult;
    this.recycler = recycler;
    this.tvFileRequired = tvFileRequired;
    this.tvSave = tvSave;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCtmsWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCtmsWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies layout params during inflation. With attachToParent
    // false the caller adds root later. With true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_ctms_write, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCtmsWriteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error below.
    int id;
    missingId: {
      id = R.id.editResult;
      // An id on a view other than an EditText, such as a plain TextView, fails here with
      // ClassCastException instead of reaching the missing-view error.
      EditText editResult = ViewBindings.findChildViewById(rootView, id);
      if (editResult == null) {
        break missingId;
      }

      id = R.id.llEditResult;
      LinearLayout llEditResult = ViewBindings.findChildViewById(rootView, id);
      if (llEditResult == null) {
        break missingId;
      }

      id = R.id.llFileResult;
      LinearLayout llFileResult = ViewBindings.findChildViewById(rootView, id);
      if (llFileResult == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tvFileRequired;
      TextView tvFileRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvFileRequired == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root that is not a LinearLayout is reported only
      // once all seven ids have been found.
      return new ActivityTaskCtmsWriteBinding((LinearLayout) rootView, editResult, llEditResult,
          llFileResult, recycler, tvFileRequired, tvSave, tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

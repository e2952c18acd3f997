/*
 * Wraps the layout_time_other layout, whose LinearLayout root holds one RecyclerView, so callers
 * can reach that list without a manual view lookup. inflate builds the tree and delegates to bind,
 * which throws a NullPointerException naming rec_other when the list is absent.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutTimeOtherBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recOther;

  public LayoutTimeOtherBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recOther) {
    this.rootView = rootView;
    this.recOther = recOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is told not to attach, the returned root has parent-derived
    // LayoutParams but no parent, and the caller must add it.
    View root = inflater.inflate(R.layout.layout_time_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeOtherBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // With a single required child, the only way out of this block without returning is a missing
    // rec_other.
    missingId: {
      id = R.id.rec_other;
      RecyclerView recOther = ViewBindings.findChildViewById(rootView, id);
      if (recOther == null) {
        break missingId;
      }

      // The cast means bind must receive the LinearLayout root itself; a different root type
      // throws ClassCastException.
      return new LayoutTimeOtherBinding((LinearLayout) rootView, recOther);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds activity_quick, a LinearLayout root with a single RecyclerView exposed as quickRecycler.
 * Both inflate methods pass the inflated root to bind, which throws a NullPointerException naming
 * the id when that child is absent.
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

public final class ActivityQuickBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by the id rec_quick; the constructor parameter keeps the name recQuick, while the
   * field is called quickRecycler.
   */
  @NonNull
  public final RecyclerView quickRecycler;

  public ActivityQuickBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recQuick) {
    this.rootView = rootView;
    this.quickRecycler = recQuick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches by hand only on request, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_quick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickBinding bind(@NonNull View rootView) {
    int id;
    // This block holds one lookup; on null it breaks with id still set to R.id.rec_quick, and that
    // id is then reported.
    missingId: {
      id = R.id.rec_quick;
      RecyclerView recQuick = ViewBindings.findChildViewById(rootView, id);
      if (recQuick == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityQuickBinding((LinearLayout) rootView, recQuick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

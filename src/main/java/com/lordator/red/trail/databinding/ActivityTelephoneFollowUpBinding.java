/*
 * Binds the telephone follow-up layout: a LinearLayout root with a ConstraintLayout addConstraint,
 * a LinearLayout llAdd and two TextViews, tvTitle and tvVoidAdd. inflate produces the view tree,
 * and bind resolves the four ids in that order. It returns a binding whose fields give direct
 * access, or throws a NullPointerException that names the first id not found.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityTelephoneFollowUpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout addConstraint;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVoidAdd;

  public ActivityTelephoneFollowUpBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout addConstraint, @NonNull LinearLayout llAdd,
      @NonNull TextView tvTitle, @NonNull TextView tvVoidAdd) {
    this.rootView = rootView;
    this.addConstraint = addConstraint;
    this.llAdd = llAdd;
    this.tvTitle = tvTitle;
    this.tvVoidAdd = tvVoidAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelephoneFollowUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelephoneFollowUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. Attachment happens through addView, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_telephone_follow_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelephoneFollowUpBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Setting id before each lookup keeps the error accurate. With addConstraint and llAdd present
    // but tvTitle absent, the block breaks with id equal to R.id.tvTitle.
    missingId: {
      id = R.id.addConstraint;
      ConstraintLayout addConstraint = ViewBindings.findChildViewById(rootView, R.id.addConstraint);
      if (addConstraint == null) {
        break missingId;
      }

      id = R.id.llAdd;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, R.id.llAdd);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVoidAdd;
      TextView tvVoidAdd = ViewBindings.findChildViewById(rootView, R.id.tvVoidAdd);
      if (tvVoidAdd == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ActivityTelephoneFollowUpBinding((LinearLayout) rootView, addConstraint, llAdd,
          tvTitle, tvVoidAdd);
    }
    // Reached only through a break; converts the stored numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the dialog_update_visit_date layout, whose root is a RelativeLayout, to four TextView
 * fields. inflate builds the tree and calls bind; bind finds tvConfirm, tvDate, tvFieldName and
 * tvWindowDate in turn and returns a binding only if all are present.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class DialogUpdateVisitDateBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFieldName;

  @NonNull
  public final TextView tvWindowDate;

  /**
   * Stores the views unchanged; each is expected to be a descendant of rootView, as bind ensures.
   */
  public DialogUpdateVisitDateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvConfirm, @NonNull TextView tvDate, @NonNull TextView tvFieldName,
      @NonNull TextView tvWindowDate) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvDate = tvDate;
    this.tvFieldName = tvFieldName;
    this.tvWindowDate = tvWindowDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateVisitDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, giving an unattached
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateVisitDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so the result of inflate is this root whichever way
    // attachToParent is set.
    View root = inflater.inflate(R.layout.dialog_update_visit_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateVisitDateBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvFieldName;
      TextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      id = R.id.tvWindowDate;
      TextView tvWindowDate = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowDate == null) {
        break missingId;
      }

      return new DialogUpdateVisitDateBinding((RelativeLayout) rootView, tvConfirm, tvDate,
          tvFieldName, tvWindowDate);
    }
    // id still holds the value from the failed lookup, for example R.id.tvWindowDate when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

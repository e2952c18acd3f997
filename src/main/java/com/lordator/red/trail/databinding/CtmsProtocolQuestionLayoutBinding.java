/*
 * Holds typed references to the views of ctms_protocol_question_layout, whose root is a
 * LinearLayout. inflate creates the tree and passes its root to bind. bind finds five required
 * children by id in a fixed order and throws on the first one that is absent. bind can also be
 * called directly on an existing tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class CtmsProtocolQuestionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etExplain;

  @NonNull
  public final LinearLayout llWarning;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvStar;

  @NonNull
  public final TextView tvWarning;

  public CtmsProtocolQuestionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etExplain, @NonNull LinearLayout llWarning, @NonNull TextView tv1,
      @NonNull TextView tvStar, @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.etExplain = etExplain;
    this.llWarning = llWarning;
    this.tv1 = tv1;
    this.tvStar = tvStar;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CtmsProtocolQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CtmsProtocolQuestionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so bind gets this layout's root. The parent, when given,
    // only supplies layout params until addView attaches the view. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.ctms_protocol_question_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CtmsProtocolQuestionLayoutBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so when several views are missing
      // only the earliest is named; for example, etExplain is reported before llWarning.
      id = R.id.etExplain;
      EditText etExplain = ViewBindings.findChildViewById(rootView, id);
      if (etExplain == null) {
        break missingId;
      }

      id = R.id.llWarning;
      LinearLayout llWarning = ViewBindings.findChildViewById(rootView, id);
      if (llWarning == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // The resource id is tv_star while the field is tvStar, so a layout change must keep that id
      // name.
      id = R.id.tv_star;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      id = R.id.tvWarning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Casting throws ClassCastException when the root is not a LinearLayout.
      return new CtmsProtocolQuestionLayoutBinding((LinearLayout) rootView, etExplain, llWarning,
          tv1, tvStar, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

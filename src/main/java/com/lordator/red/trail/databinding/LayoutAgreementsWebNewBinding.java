/*
 * Holds typed references to the views of the layout_agreements_web_new layout. The root is a
 * RelativeLayout with an error view, a loading view, a button row with two text views, and a
 * MyWebView. inflate builds the tree from that layout and passes the root to bind, which looks up
 * the six children by id in a fixed order and throws on the first one missing. Callers then reach
 * each view through the public final fields or through getRoot.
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
import com.lordator.red.trail.ui.widget.MyWebView;

public final class LayoutAgreementsWebNewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutErrView;

  @NonNull
  public final LinearLayout llButtonBox;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvNoAgree;

  @NonNull
  public final MyWebView webAgree;

  /**
   * Stores references only, so webAgree and the other fields are the same objects that live in the
   * tree, and changes made through them show on screen.
   */
  public LayoutAgreementsWebNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutErrView, @NonNull LinearLayout llButtonBox,
      @NonNull RelativeLayout rlLoading, @NonNull TextView tvAgree, @NonNull TextView tvNoAgree,
      @NonNull MyWebView webAgree) {
    this.rootView = rootView;
    this.layoutErrView = layoutErrView;
    this.llButtonBox = llButtonBox;
    this.rlLoading = rlLoading;
    this.tvAgree = tvAgree;
    this.tvNoAgree = tvNoAgree;
    this.webAgree = webAgree;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAgreementsWebNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places getRoot into a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAgreementsWebNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns the layout's own root. Attaching, if
    // asked for, is done by hand below, and that needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_agreements_web_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAgreementsWebNewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.layout_err_view;
      RelativeLayout layoutErrView = ViewBindings.findChildViewById(rootView, id);
      if (layoutErrView == null) {
        break missingId;
      }

      id = R.id.ll_button_box;
      LinearLayout llButtonBox = ViewBindings.findChildViewById(rootView, id);
      if (llButtonBox == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_no_agree;
      TextView tvNoAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAgree == null) {
        break missingId;
      }

      id = R.id.web_agree;
      // The lookup is typed by the declared variable. A view with this id that is not a MyWebView
      // fails with ClassCastException rather than the missing-id error.
      MyWebView webAgree = ViewBindings.findChildViewById(rootView, id);
      if (webAgree == null) {
        break missingId;
      }

      return new LayoutAgreementsWebNewBinding((RelativeLayout) rootView, layoutErrView, llButtonBox,
          rlLoading, tvAgree, tvNoAgree, webAgree);
    }
    // Reached only through a break, so id names the first child not found, such as tv_agree when
    // the first three lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds view_layout_tnm, a root LinearLayout with three text inputs, a pull icon, a list, a title
 * and two nested layouts, to typed fields. Both inflate overloads create the tree and pass it to
 * bind. bind resolves each required child in a fixed order and throws with the resource name of
 * the first one that is missing. llBaseContent is the root itself, so it and rootView are one
 * object.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewLayoutTnmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etM;

  @NonNull
  public final EditText etN;

  @NonNull
  public final EditText etT;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final LinearLayout llBaseContent;

  /**
   * A child found under the ID root, separate from rootView. getRoot returns rootView, not this
   * field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvGroup;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout widget;

  public ViewLayoutTnmBinding(@NonNull LinearLayout rootView, @NonNull EditText etM,
      @NonNull EditText etN, @NonNull EditText etT, @NonNull ImageView ivPull,
      @NonNull LinearLayout llBaseContent, @NonNull LinearLayout root,
      @NonNull RecyclerView rvGroup, @NonNull TextView tvTitle, @NonNull LinearLayout widget) {
    this.rootView = rootView;
    this.etM = etM;
    this.etN = etN;
    this.etT = etT;
    this.ivPull = ivPull;
    this.llBaseContent = llBaseContent;
    this.root = root;
    this.rvGroup = rvGroup;
    this.tvTitle = tvTitle;
    this.widget = widget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutTnmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutTnmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here. Attaching is left to addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_layout_tnm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutTnmBinding bind(@NonNull View rootView) {
    // The ID is stored before each lookup so a missing view can be reported by its resource name.
    int id;
    missingId: {
      // Lookups run et_m, et_n, et_t and then the rest, and stop at the first null, so if et_n and
      // et_t were both missing, only et_n is reported.
      id = R.id.et_m;
      EditText etM = ViewBindings.findChildViewById(rootView, id);
      if (etM == null) {
        break missingId;
      }

      id = R.id.et_n;
      EditText etN = ViewBindings.findChildViewById(rootView, id);
      if (etN == null) {
        break missingId;
      }

      id = R.id.et_t;
      EditText etT = ViewBindings.findChildViewById(rootView, id);
      if (etT == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      // Cast instead of looked up. A root that is not a LinearLayout throws ClassCastException
      // here, after the four lookups above have already succeeded.
      LinearLayout llBaseContent = (LinearLayout) rootView;

      id = R.id.root;
      // Searches under rootView for the ID root. The result is a child view and does not replace
      // the root.
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.widget;
      LinearLayout widget = ViewBindings.findChildViewById(rootView, id);
      if (widget == null) {
        break missingId;
      }

      // Reached only when all eight child lookups found a view.
      return new ViewLayoutTnmBinding((LinearLayout) rootView, etM, etN, etT, ivPull, llBaseContent,
          root, rvGroup, tvTitle, widget);
    }
    // Only a break reaches this line, so id holds the failed lookup's ID, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

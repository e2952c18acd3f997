/*
 * Binds the views of the activity_remarks layout to typed, final fields so callers skip repeated
 * id lookups. Both inflate overloads end in bind, and callers holding an already inflated root can
 * call bind directly. bind must find all six required children, and it wraps the header view in
 * its own LayoutHeadViewBinding before building the holder. If any child is absent, no instance is
 * returned and an exception names the first missing id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityRemarksBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText remarkInput;

  @NonNull
  public final RelativeLayout remarkLayout;

  @NonNull
  public final LayoutHeadViewBinding headLayout;

  @NonNull
  public final RecyclerView remarkList;

  @NonNull
  public final TextView operateText;

  @NonNull
  public final TextView remarkListText;

  public ActivityRemarksBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText remarkInput, @NonNull RelativeLayout remarkLayout,
      @NonNull LayoutHeadViewBinding headLayout, @NonNull RecyclerView remarkList,
      @NonNull TextView operateText, @NonNull TextView remarkListText) {
    this.rootView = rootView;
    this.remarkInput = remarkInput;
    this.remarkLayout = remarkLayout;
    this.headLayout = headLayout;
    this.remarkList = remarkList;
    this.operateText = operateText;
    this.remarkListText = remarkListText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the inflater only borrows parent to
    // build the root's layout params and addView below does the attaching. For that reason
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_remarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemarksBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block with id still holding the id it could
    // not find, so the constructor is skipped. Lookups run in a fixed order: if both et_remark and
    // rv_remark are absent, only et_remark is reported because it is checked first.
    missingId: {
      id = R.id.et_remark;
      EditText remarkInput = ViewBindings.findChildViewById(rootView, id);
      if (remarkInput == null) {
        break missingId;
      }

      id = R.id.rl_remark;
      RelativeLayout remarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (remarkLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      View headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }
      // The header is found as a plain View, and the result of LayoutHeadViewBinding.bind is what
      // headLayout stores, not the raw view.
      LayoutHeadViewBinding binding_headLayout = LayoutHeadViewBinding.bind(headLayout);

      id = R.id.rv_remark;
      RecyclerView remarkList = ViewBindings.findChildViewById(rootView, id);
      if (remarkList == null) {
        break missingId;
      }

      id = R.id.tv_opreate;
      TextView operateText = ViewBindings.findChildViewById(rootView, id);
      if (operateText == null) {
        break missingId;
      }

      id = R.id.tv_remark_list;
      TextView remarkListText = ViewBindings.findChildViewById(rootView, id);
      if (remarkListText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRemarksBinding((ConstraintLayout) rootView, remarkInput, remarkLayout,
          binding_headLayout, remarkList, operateText, remarkListText);
    }
    // Converts the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

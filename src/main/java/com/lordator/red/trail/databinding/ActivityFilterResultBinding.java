/*
 * Gives typed access to the views of the activity_filter_result layout, with the included header
 * exposed as a nested LayoutHeadViewBinding. The inflate overloads create the view tree and pass
 * its root to bind. bind looks up ten ids in order, wraps the include first, and constructs the
 * binding around the root cast to LinearLayout. A missing id stops the lookups and raises a
 * NullPointerException naming the first one not found.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityFilterResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding for the included header rather than a view; its children are reached through
   * its own fields.
   */
  @NonNull
  public final LayoutHeadViewBinding include;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LinearLayout llBtnContainer;

  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final TextView tvBtnFollowUp;

  @NonNull
  public final TextView tvBtnViewCase;

  @NonNull
  public final TextView tvGiveupCollect;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvResult;

  /**
   * Assigns each argument unchecked. Only bind guarantees that none of them is null.
   */
  public ActivityFilterResultBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutHeadViewBinding include, @NonNull ImageView ivStatus,
      @NonNull ImageView ivTag, @NonNull LinearLayout llBtnContainer,
      @NonNull RecyclerView resultRecyclerView, @NonNull TextView tvBtnFollowUp,
      @NonNull TextView tvBtnViewCase, @NonNull TextView tvGiveupCollect,
      @NonNull TextView tvRemark, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.include = include;
    this.ivStatus = ivStatus;
    this.ivTag = ivTag;
    this.llBtnContainer = llBtnContainer;
    this.resultRecyclerView = resultRecyclerView;
    this.tvBtnFollowUp = tvBtnFollowUp;
    this.tvBtnViewCase = tvBtnViewCase;
    this.tvGiveupCollect = tvGiveupCollect;
    this.tvRemark = tvRemark;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false makes the inflater return the layout root, which bind
   * expects. Attaching with addView afterwards requires a non-null parent whenever the flag is
   * true.
   */
  @NonNull
  public static ActivityFilterResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filter_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterResultBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the exception can name the one
    // that failed.
    int id;
    missingId: {
      id = R.id.include;
      // The include element is found as a plain View and handed to LayoutHeadViewBinding.bind,
      // which works on it as its own root.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      LayoutHeadViewBinding binding_include = LayoutHeadViewBinding.bind(include);

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.llBtnContainer;
      LinearLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.resultRecyclerView;
      RecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvBtnFollowUp;
      TextView tvBtnFollowUp = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnFollowUp == null) {
        break missingId;
      }

      id = R.id.tvBtnViewCase;
      TextView tvBtnViewCase = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnViewCase == null) {
        break missingId;
      }

      id = R.id.tvGiveupCollect;
      TextView tvGiveupCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveupCollect == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // Reached only if all ten lookups succeeded. The cast requires the layout's top element to
      // be a LinearLayout.
      return new ActivityFilterResultBinding((LinearLayout) rootView, binding_include, ivStatus,
          ivTag, llBtnContainer, resultRecyclerView, tvBtnFollowUp, tvBtnViewCase, tvGiveupCollect,
          tvRemark, tvResult);
    }
    // Runs only after a break. For example, if include and ivStatus are found but ivTag is not, id
    // is R.id.ivTag and the message names com.lordator.red.trail:id/ivTag. Ids after it in the
    // order are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

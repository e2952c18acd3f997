/*
 * Binds a process-node item rooted at a ConstraintLayout, holding a nested ConstraintLayout, an
 * ImageView, two line Views, four LinearLayout containers, four RecyclerViews and two TextViews.
 * Either inflate overload creates item_prescreen_process_layout and passes the new root to bind,
 * and bind can also be called on a view the caller inflated. bind looks each child up by id and
 * stops at the first absent one, throwing with its resource name. Otherwise it returns a binding
 * holding all fourteen children.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemPrescreenProcessLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Of the four RecyclerViews, this one has no counterpart in
   * ItemPrescreenProcessChildLayoutBinding; bind looks it up first.
   */
  @NonNull
  public final RecyclerView childRecyclerView;

  @NonNull
  public final ConstraintLayout ctlItem;

  @NonNull
  public final ImageView ivNode;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup, unlike the
   * DashedLineView lines of the child-item binding.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llNotResultContainer;

  @NonNull
  public final LinearLayout llResultContainer;

  @NonNull
  public final LinearLayout llUploadContainer;

  @NonNull
  public final RecyclerView resultImgRecyclerView;

  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final RecyclerView sampleRecyclerView;

  @NonNull
  public final TextView tvNodeName;

  @NonNull
  public final TextView tvUploadStatus;

  /**
   * Plain assignment; the non-null guarantee for each argument comes from bind's checks, not from
   * this constructor.
   */
  public ItemPrescreenProcessLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView childRecyclerView, @NonNull ConstraintLayout ctlItem,
      @NonNull ImageView ivNode, @NonNull View line1, @NonNull View line2,
      @NonNull LinearLayout llContainer, @NonNull LinearLayout llNotResultContainer,
      @NonNull LinearLayout llResultContainer, @NonNull LinearLayout llUploadContainer,
      @NonNull RecyclerView resultImgRecyclerView, @NonNull RecyclerView resultRecyclerView,
      @NonNull RecyclerView sampleRecyclerView, @NonNull TextView tvNodeName,
      @NonNull TextView tvUploadStatus) {
    this.rootView = rootView;
    this.childRecyclerView = childRecyclerView;
    this.ctlItem = ctlItem;
    this.ivNode = ivNode;
    this.line1 = line1;
    this.line2 = line2;
    this.llContainer = llContainer;
    this.llNotResultContainer = llNotResultContainer;
    this.llResultContainer = llResultContainer;
    this.llUploadContainer = llUploadContainer;
    this.resultImgRecyclerView = resultImgRecyclerView;
    this.resultRecyclerView = resultRecyclerView;
    this.sampleRecyclerView = sampleRecyclerView;
    this.tvNodeName = tvNodeName;
    this.tvUploadStatus = tvUploadStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): with no parent, the root is neither attached nor
   * given parent-derived layout params.
   */
  @NonNull
  public static ItemPrescreenProcessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrescreenProcessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so inflate returns the new root instead of parent; attaching
    // is done below under the caller's flag.
    View root = inflater.inflate(R.layout.item_prescreen_process_layout, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrescreenProcessLayoutBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by its resource name.
    int id;
    missingId: {
      id = R.id.childRecyclerView;
      // The result type of findChildViewById is inferred from the variable, so a view under this
      // id but of another class throws ClassCastException on this assignment.
      RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (childRecyclerView == null) {
        break missingId;
      }

      id = R.id.ctlItem;
      ConstraintLayout ctlItem = ViewBindings.findChildViewById(rootView, id);
      if (ctlItem == null) {
        break missingId;
      }

      id = R.id.ivNode;
      ImageView ivNode = ViewBindings.findChildViewById(rootView, id);
      if (ivNode == null) {
        break missingId;
      }

      // As a View, line1 matches whatever class the layout gives it; only its presence is checked.
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.llNotResultContainer;
      LinearLayout llNotResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (llNotResultContainer == null) {
        break missingId;
      }

      id = R.id.llResultContainer;
      LinearLayout llResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (llResultContainer == null) {
        break missingId;
      }

      id = R.id.llUploadContainer;
      LinearLayout llUploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUploadContainer == null) {
        break missingId;
      }

      id = R.id.resultImgRecyclerView;
      RecyclerView resultImgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultImgRecyclerView == null) {
        break missingId;
      }

      id = R.id.resultRecyclerView;
      RecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      id = R.id.sampleRecyclerView;
      RecyclerView sampleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sampleRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvNodeName;
      TextView tvNodeName = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeName == null) {
        break missingId;
      }

      id = R.id.tvUploadStatus;
      TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null; the root cast here throws
      // ClassCastException if the view passed in is not a ConstraintLayout.
      return new ItemPrescreenProcessLayoutBinding((ConstraintLayout) rootView, childRecyclerView,
          ctlItem, ivNode, line1, line2, llContainer, llNotResultContainer, llResultContainer,
          llUploadContainer, resultImgRecyclerView, resultRecyclerView, sampleRecyclerView,
          tvNodeName, tvUploadStatus);
    }
    // id is whatever the breaking lookup last set; if childRecyclerView is missing, for example,
    // nothing after it is tried and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the root LinearLayout of the view_layout_photo layout and to twelve
 * views inside it. Both inflate overloads end in bind. bind looks up each child by id in a fixed
 * order and either builds the holder or throws an exception naming the first id it could not find.
 * Every field is final and set once in the constructor, so a holder stays tied to the view tree it
 * was built from.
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

public final class ViewLayoutPhotoBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind fills it by casting the view it is given to
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView igArrow;

  @NonNull
  public final ImageView ivScfl;

  @NonNull
  public final LinearLayout llDemo;

  @NonNull
  public final LinearLayout llOpen;

  @NonNull
  public final RecyclerView recPhoto;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTitleShow;

  @NonNull
  public final TextView tvViewHisHistory;

  /**
   * Stores each argument as given without checking it. bind is the path in this class that ensures
   * every argument was actually found in the tree.
   */
  public ViewLayoutPhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView igArrow,
      @NonNull ImageView ivScfl, @NonNull LinearLayout llDemo, @NonNull LinearLayout llOpen,
      @NonNull RecyclerView recPhoto, @NonNull TextView tvDescription, @NonNull TextView tvSize,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2, @NonNull TextView tvTip3,
      @NonNull TextView tvTitleShow, @NonNull TextView tvViewHisHistory) {
    this.rootView = rootView;
    this.igArrow = igArrow;
    this.ivScfl = ivScfl;
    this.llDemo = llDemo;
    this.llOpen = llOpen;
    this.recPhoto = recPhoto;
    this.tvDescription = tvDescription;
    this.tvSize = tvSize;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTitleShow = tvTitleShow;
    this.tvViewHisHistory = tvViewHisHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLayoutPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so the inflater can use
    // parent to build layout params while the add happens separately below. parent must be
    // non-null whenever attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.view_layout_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding that lookup's id.
    // Only a run where every lookup succeeds reaches the return inside the block.
    missingId: {
      id = R.id.ig_arrow;
      // The generic result is cast to the declared type, so a view that has this id but a
      // different class causes ClassCastException rather than a null.
      ImageView igArrow = ViewBindings.findChildViewById(rootView, id);
      if (igArrow == null) {
        break missingId;
      }

      id = R.id.iv_scfl;
      ImageView ivScfl = ViewBindings.findChildViewById(rootView, id);
      if (ivScfl == null) {
        break missingId;
      }

      id = R.id.ll_demo;
      LinearLayout llDemo = ViewBindings.findChildViewById(rootView, id);
      if (llDemo == null) {
        break missingId;
      }

      id = R.id.ll_open;
      LinearLayout llOpen = ViewBindings.findChildViewById(rootView, id);
      if (llOpen == null) {
        break missingId;
      }

      id = R.id.rec_photo;
      RecyclerView recPhoto = ViewBindings.findChildViewById(rootView, id);
      if (recPhoto == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_tip_3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = R.id.tv_title_show;
      TextView tvTitleShow = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleShow == null) {
        break missingId;
      }

      id = R.id.tv_view_his_history;
      TextView tvViewHisHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvViewHisHistory == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout. If it is not, this cast throws ClassCastException,
      // and only after all twelve child lookups have passed.
      return new ViewLayoutPhotoBinding((LinearLayout) rootView, igArrow, ivScfl, llDemo, llOpen,
          recPhoto, tvDescription, tvSize, tvTip1, tvTip2, tvTip3, tvTitleShow, tvViewHisHistory);
    }
    // Turns the numeric id into its resource name. For example, if ig_arrow and iv_scfl are found
    // but ll_demo is not, id is R.id.ll_demo here and the message ends with a name of the form
    // package:id/ll_demo. The eight views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the fragment_upload_record layout, so callers reach them
 * without repeated view lookups. A caller either inflates the layout through one of the two
 * inflate methods or passes an already inflated tree to bind. Both paths end in bind, which finds
 * each required child by id and passes them all to the constructor. Every field is final and set
 * once, and a single missing child stops binding with an exception that names its id.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentUploadRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView imgRecyclerView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds a binding for an included layout rather than a plain view, and its inner views are
   * reached through it; bind builds it from the child found under layoutPdfTask.
   */
  @NonNull
  public final LayoutQuickPdfTaskCardBinding layoutPdfTask;

  @NonNull
  public final LinearLayout llEmptyContainer;

  @NonNull
  public final LinearLayout llImageListContainer;

  @NonNull
  public final LinearLayout llQuestionContainer;

  @NonNull
  public final LinearLayout llWarnTips;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvQuesPicValue;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvUploadImage;

  @NonNull
  public final TextView tvWarnImgCount;

  /**
   * Only assigns the given views and does no lookups or checks, so the non-null contract rests on
   * the caller; bind meets it by checking every lookup before calling here.
   */
  public FragmentUploadRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView imgRecyclerView, @NonNull ImageView ivClose,
      @NonNull LayoutQuickPdfTaskCardBinding layoutPdfTask,
      @NonNull LinearLayout llEmptyContainer, @NonNull LinearLayout llImageListContainer,
      @NonNull LinearLayout llQuestionContainer, @NonNull LinearLayout llWarnTips,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvQuesPicValue,
      @NonNull TextView tvUpload, @NonNull TextView tvUploadImage,
      @NonNull TextView tvWarnImgCount) {
    this.rootView = rootView;
    this.imgRecyclerView = imgRecyclerView;
    this.ivClose = ivClose;
    this.layoutPdfTask = layoutPdfTask;
    this.llEmptyContainer = llEmptyContainer;
    this.llImageListContainer = llImageListContainer;
    this.llQuestionContainer = llQuestionContainer;
    this.llWarnTips = llWarnTips;
    this.refreshLayout = refreshLayout;
    this.tvQuesPicValue = tvQuesPicValue;
    this.tvUpload = tvUpload;
    this.tvUploadImage = tvUploadImage;
    this.tvWarnImgCount = tvWarnImgCount;
  }

  /**
   * Returns the root typed as ConstraintLayout, so callers can use its layout methods without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere; the caller must add it and give it params.
   */
  @NonNull
  public static FragmentUploadRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent build LayoutParams from the
    // root's layout_ attributes, while the add step stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_upload_record, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any failed lookup breaks out of this labeled block with id still holding the id that failed;
    // reaching the return inside means every child was found.
    missingId: {
      id = R.id.imgRecyclerView;
      RecyclerView imgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imgRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutPdfTask;
      View layoutPdfTask = ViewBindings.findChildViewById(rootView, id);
      if (layoutPdfTask == null) {
        break missingId;
      }
      // Wraps the included layout in its own binding as soon as it is found, before the later
      // lookups run.
      LayoutQuickPdfTaskCardBinding binding_layoutPdfTask = LayoutQuickPdfTaskCardBinding.bind(layoutPdfTask);

      id = R.id.llEmptyContainer;
      LinearLayout llEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyContainer == null) {
        break missingId;
      }

      id = R.id.llImageListContainer;
      LinearLayout llImageListContainer = ViewBindings.findChildViewById(rootView, id);
      if (llImageListContainer == null) {
        break missingId;
      }

      id = R.id.llQuestionContainer;
      LinearLayout llQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionContainer == null) {
        break missingId;
      }

      id = R.id.llWarnTips;
      LinearLayout llWarnTips = ViewBindings.findChildViewById(rootView, id);
      if (llWarnTips == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tvQuesPicValue;
      TextView tvQuesPicValue = ViewBindings.findChildViewById(rootView, id);
      if (tvQuesPicValue == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.tvUploadImage;
      TextView tvUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImage == null) {
        break missingId;
      }

      id = R.id.tvWarnImgCount;
      TextView tvWarnImgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWarnImgCount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new FragmentUploadRecordBinding((ConstraintLayout) rootView, imgRecyclerView, ivClose,
          binding_layoutPdfTask, llEmptyContainer, llImageListContainer, llQuestionContainer,
          llWarnTips, refreshLayout, tvQuesPicValue, tvUpload, tvUploadImage, tvWarnImgCount);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, such
    // as one ending in id/ivClose when that lookup failed. If both ivClose and tvUpload are
    // absent, ivClose is reported, because the lookup order decides which id is named.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException, so a caller that catches only other exception types
    // will not intercept a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gathers the views of the quick take-photos screen into one object with a final field per view,
 * so callers reach each view without repeated lookups. inflate builds
 * R.layout.activity_quick_takephotos_layout and passes the root to bind, and bind can also be
 * called on a root inflated elsewhere. bind resolves thirteen required ids in a fixed order and
 * wraps the two included sub-layouts in their own bindings. It then either returns a filled
 * instance or throws, naming the first id it could not find.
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

public final class ActivityQuickTakephotosLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView imgRecyclerView;

  /**
   * Holds a binding for the included header rather than its root View, so the header's children
   * are reached through that binding's own fields.
   */
  @NonNull
  public final LayoutHeadViewBinding headBinding;

  @NonNull
  public final ImageView ivClose;

  /**
   * Also a sub-binding, built from the view with id layoutPdfTask.
   */
  @NonNull
  public final LayoutQuickPdfTaskCardBinding pdfTaskBinding;

  @NonNull
  public final LinearLayout emptyContainer;

  @NonNull
  public final LinearLayout imageListContainer;

  @NonNull
  public final LinearLayout questionContainer;

  @NonNull
  public final LinearLayout warnTips;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView quesPicValue;

  @NonNull
  public final TextView uploadButton;

  @NonNull
  public final TextView uploadImageButton;

  @NonNull
  public final TextView warnImgCount;

  /**
   * Arguments are positional, and bind passes them in this order. Four LinearLayout and four
   * TextView parameters share types, so swapping two of them still compiles but wires fields to
   * the wrong views. Parameter names follow the layout ids and differ from the field names, for
   * example include becomes headBinding.
   */
  public ActivityQuickTakephotosLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView imgRecyclerView, @NonNull LayoutHeadViewBinding include,
      @NonNull ImageView ivClose, @NonNull LayoutQuickPdfTaskCardBinding layoutPdfTask,
      @NonNull LinearLayout llEmptyContainer, @NonNull LinearLayout llImageListContainer,
      @NonNull LinearLayout llQuestionContainer, @NonNull LinearLayout llWarnTips,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvQuesPicValue,
      @NonNull TextView tvUpload, @NonNull TextView tvUploadImage,
      @NonNull TextView tvWarnImgCount) {
    this.rootView = rootView;
    this.imgRecyclerView = imgRecyclerView;
    this.headBinding = include;
    this.ivClose = ivClose;
    this.pdfTaskBinding = layoutPdfTask;
    this.emptyContainer = llEmptyContainer;
    this.imageListContainer = llImageListContainer;
    this.questionContainer = llQuestionContainer;
    this.warnTips = llWarnTips;
    this.refreshLayout = refreshLayout;
    this.quesPicValue = tvQuesPicValue;
    this.uploadButton = tvUpload;
    this.uploadImageButton = tvUploadImage;
    this.warnImgCount = tvWarnImgCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickTakephotosLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the layout_ attributes of the root element, so the
    // root has no layout params until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickTakephotosLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when attachToParent is true.
    // The parent only supplies layout params, and addView below does the attaching; passing true
    // would return the parent and bind would search from it.
    View root = inflater.inflate(R.layout.activity_quick_takephotos_layout, parent, false);
    // A non-null parent is required whenever attachToParent is true, because addView is called on
    // it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickTakephotosLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step sets id before its lookup and breaks out of this labelled block on null.
    // Afterwards id names the first missing view in this order, and later views are never looked
    // up.
    missingId: {
      id = R.id.imgRecyclerView;
      // The result type is inferred from the local variable, so a view of another class under this
      // id fails with ClassCastException here instead of reaching the null check.
      RecyclerView imgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imgRecyclerView == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The header's own bind runs at once, so a view missing inside the header throws from there
      // before the remaining ids are checked.
      LayoutHeadViewBinding headViewBinding = LayoutHeadViewBinding.bind(include);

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

      // The cast assumes the root element is a ConstraintLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new ActivityQuickTakephotosLayoutBinding((ConstraintLayout) rootView,
          imgRecyclerView, headViewBinding, ivClose, binding_layoutPdfTask, llEmptyContainer,
          llImageListContainer, llQuestionContainer, llWarnTips, refreshLayout, tvQuesPicValue,
          tvUpload, tvUploadImage, tvWarnImgCount);
    }
    // Reached only through a break; getResourceName turns the numeric id into a package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

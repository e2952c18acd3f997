/*
 * Binds the views of the activity_preview_large_img_layout layout into one object of typed, final
 * references, including a nested LayoutHeadViewBinding for an included sub-layout. inflate builds
 * the view tree from the layout resource and passes its root to bind, which can also bind a root
 * inflated elsewhere. bind resolves eighteen required views by id in a fixed order, building the
 * nested binding as soon as its container view is found, and either constructs this binding or
 * throws naming the first id it could not find. getRoot returns the root ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.luck.picture.lib.photoview.PhotoView;

public final class ActivityPreviewLargeImgLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctlContainer;

  /**
   * Holds the nested binding for the included sub-layout rather than a raw view; it is stored
   * under the name head although the layout id it comes from is include.
   */
  @NonNull
  public final LayoutHeadViewBinding head;

  /**
   * A PhotoView from the picture library, bound like any other child; only its presence under the
   * root is checked here.
   */
  @NonNull
  public final PhotoView ivPagerImage;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCheckContainer;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlSelectReport;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBtnSave;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvModuleName;

  @NonNull
  public final TextView tvReportName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView v1;

  @NonNull
  public final TextView v2;

  /**
   * The constructor parameter named include becomes the head field, so callers pass the nested
   * binding in that position.
   */
  public ActivityPreviewLargeImgLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctlContainer, @NonNull LayoutHeadViewBinding include,
      @NonNull PhotoView ivPagerImage, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llCheckContainer, @NonNull RelativeLayout rlDate,
      @NonNull RelativeLayout rlSelectReport, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tvBtnSave, @NonNull TextView tvDate, @NonNull TextView tvDelete,
      @NonNull TextView tvEdit, @NonNull TextView tvModuleName, @NonNull TextView tvReportName,
      @NonNull TextView tvTime, @NonNull TextView v1, @NonNull TextView v2) {
    this.rootView = rootView;
    this.ctlContainer = ctlContainer;
    this.head = include;
    this.ivPagerImage = ivPagerImage;
    this.llBottom = llBottom;
    this.llCheckContainer = llCheckContainer;
    this.rlDate = rlDate;
    this.rlSelectReport = rlSelectReport;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvBtnSave = tvBtnSave;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvModuleName = tvModuleName;
    this.tvReportName = tvReportName;
    this.tvTime = tvTime;
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewLargeImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewLargeImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater, so bind always gets the
    // layout's own root; attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_preview_large_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewLargeImgLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    // A null from any lookup breaks out of this block to the throw, with id holding the failing
    // view's id. For example, if ctlContainer and include are found but ivPagerImage is not, the
    // message names ivPagerImage and the fifteen lookups after it never run.
    missingId: {
      id = R.id.ctlContainer;
      ConstraintLayout ctlContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctlContainer == null) {
        break missingId;
      }

      id = R.id.include;
      // Found as a plain View because only its presence is checked here; the typed children inside
      // it are resolved by the nested binding on the next line.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs on the included view before any later lookup, so if it throws, that
      // exception propagates from here and ivPagerImage and the views after it are never searched.
      LayoutHeadViewBinding head = LayoutHeadViewBinding.bind(include);

      id = R.id.ivPagerImage;
      PhotoView ivPagerImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPagerImage == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llCheckContainer;
      LinearLayout llCheckContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCheckContainer == null) {
        break missingId;
      }

      id = R.id.rlDate;
      RelativeLayout rlDate = ViewBindings.findChildViewById(rootView, id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rlSelectReport;
      RelativeLayout rlSelectReport = ViewBindings.findChildViewById(rootView, id);
      if (rlSelectReport == null) {
        break missingId;
      }

      // tv1, tv2, v1 and v2 follow the same rule as every other lookup: each must exist as a
      // TextView under the root or binding stops at that id.
      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tvBtnSave;
      TextView tvBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSave == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvModuleName;
      TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleName == null) {
        break missingId;
      }

      id = R.id.tvReportName;
      TextView tvReportName = ViewBindings.findChildViewById(rootView, id);
      if (tvReportName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.v1;
      TextView v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      TextView v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here even after all eighteen lookups succeed.
      return new ActivityPreviewLargeImgLayoutBinding((ConstraintLayout) rootView, ctlContainer,
          head, ivPagerImage, llBottom, llCheckContainer, rlDate, rlSelectReport, tv1, tv2,
          tvBtnSave, tvDate, tvDelete, tvEdit, tvModuleName, tvReportName, tvTime, v1, v2);
    }
    // Reached only through a break. getResourceName gives the id's readable package:type/name
    // form, and an id unknown to the resources would raise Resources.NotFoundException instead of
    // this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the activity_process_upload_image layout, whose root is a LinearLayout, to
 * typed public fields so callers avoid repeated lookups by id. A caller either inflates the layout
 * through one of the two inflate methods, which both end in bind, or hands an already inflated
 * root straight to bind. bind resolves the twenty child ids in a fixed order and builds an
 * instance only when every one is found. The first absent id stops the process with a
 * NullPointerException naming that resource. All fields are final, so an instance points at the
 * same view objects for its whole life.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.luck.picture.lib.photoview.PhotoView;

public final class ActivityProcessUploadImageBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to LinearLayout, so a root of any other type
   * fails with ClassCastException, and only after all child lookups have succeeded.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Field names differ from the layout ids: this one is looked up as ctlErrorContainer, and
   * finishContainer and resultContainer come from ctlFinishContainer and ctlResultContainer.
   */
  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final ConstraintLayout finishContainer;

  @NonNull
  public final ConstraintLayout resultContainer;

  @NonNull
  public final RecyclerView imgRecyclerView;

  /**
   * Typed as PhotoView rather than a plain ImageView, so the element with id ivPreview must be
   * that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PhotoView ivPreview;

  @NonNull
  public final ImageView ivRemark;

  /**
   * Bound from the id llEmpty; loadingContainer likewise comes from llLoadingContainer.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView resultRecyclerView;

  @NonNull
  public final RelativeLayout rlExpand;

  @NonNull
  public final RelativeLayout rlFullScreen;

  @NonNull
  public final RelativeLayout rlPreImageContainer;

  /**
   * The TextView fields are bound from tv-prefixed ids: analystResultText from tvAnalystResult,
   * confirmText from tvConfirm, and so on through titleText from tvTitle.
   */
  @NonNull
  public final TextView analystResultText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final TextView nextStepText;

  @NonNull
  public final TextView reUploadText;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores the views exactly as given and checks nothing; bind is the path that ensures each
   * argument was actually found in the layout.
   */
  public ActivityProcessUploadImageBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout errorContainer, @NonNull ConstraintLayout finishContainer,
      @NonNull ConstraintLayout resultContainer, @NonNull RecyclerView imgRecyclerView,
      @NonNull PhotoView ivPreview, @NonNull ImageView ivRemark, @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout loadingContainer, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView resultRecyclerView, @NonNull RelativeLayout rlExpand,
      @NonNull RelativeLayout rlFullScreen, @NonNull RelativeLayout rlPreImageContainer,
      @NonNull TextView analystResultText, @NonNull TextView confirmText,
      @NonNull TextView loadingText, @NonNull TextView nextStepText, @NonNull TextView reUploadText,
      @NonNull TextView tipsText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.finishContainer = finishContainer;
    this.resultContainer = resultContainer;
    this.imgRecyclerView = imgRecyclerView;
    this.ivPreview = ivPreview;
    this.ivRemark = ivRemark;
    this.emptyLayout = emptyLayout;
    this.loadingContainer = loadingContainer;
    this.pbLoading = pbLoading;
    this.resultRecyclerView = resultRecyclerView;
    this.rlExpand = rlExpand;
    this.rlFullScreen = rlFullScreen;
    this.rlPreImageContainer = rlPreImageContainer;
    this.analystResultText = analystResultText;
    this.confirmText = confirmText;
    this.loadingText = loadingText;
    this.nextStepText = nextStepText;
    this.reUploadText = reUploadText;
    this.tipsText = tipsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcessUploadImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached, so
    // the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcessUploadImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root rather than the parent,
    // while a non-null parent still supplies matching layout params. Attaching is done by hand
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_process_upload_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcessUploadImageBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved; after a break it still names the view that could not
    // be found.
    int id;
    // A null lookup breaks out of this labelled block, and normal completion returns, so the code
    // after the block runs only on failure. The lookup order decides which id is reported: if both
    // llEmpty and tvTitle were absent, the error names llEmpty.
    missingId: {
      id = R.id.ctlErrorContainer;
      ConstraintLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.ctlFinishContainer;
      ConstraintLayout finishContainer = ViewBindings.findChildViewById(rootView, id);
      if (finishContainer == null) {
        break missingId;
      }

      id = R.id.ctlResultContainer;
      ConstraintLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
      if (resultContainer == null) {
        break missingId;
      }

      id = R.id.imgRecyclerView;
      RecyclerView imgRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imgRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      PhotoView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.ivRemark;
      ImageView ivRemark = ViewBindings.findChildViewById(rootView, id);
      if (ivRemark == null) {
        break missingId;
      }

      id = R.id.llEmpty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.llLoadingContainer;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.resultRecyclerView;
      RecyclerView resultRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resultRecyclerView == null) {
        break missingId;
      }

      id = R.id.rlExpand;
      RelativeLayout rlExpand = ViewBindings.findChildViewById(rootView, id);
      if (rlExpand == null) {
        break missingId;
      }

      id = R.id.rlFullScreen;
      RelativeLayout rlFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (rlFullScreen == null) {
        break missingId;
      }

      id = R.id.rlPreImageContainer;
      RelativeLayout rlPreImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPreImageContainer == null) {
        break missingId;
      }

      id = R.id.tvAnalystResult;
      TextView analystResultText = ViewBindings.findChildViewById(rootView, id);
      if (analystResultText == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvLoadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.tvNextStep;
      TextView nextStepText = ViewBindings.findChildViewById(rootView, id);
      if (nextStepText == null) {
        break missingId;
      }

      id = R.id.tvReUpload;
      TextView reUploadText = ViewBindings.findChildViewById(rootView, id);
      if (reUploadText == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view.
      return new ActivityProcessUploadImageBinding((LinearLayout) rootView, errorContainer,
          finishContainer, resultContainer, imgRecyclerView, ivPreview, ivRemark, emptyLayout,
          loadingContainer, pbLoading, resultRecyclerView, rlExpand, rlFullScreen,
          rlPreImageContainer, analystResultText, confirmText, loadingText, nextStepText,
          reUploadText, tipsText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. The
    // local String may reuse the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_preview_layout layout, so callers can reach
 * them without looking each one up by id. Both inflate overloads build the view tree from that
 * layout and pass its root to bind. bind finds each required child by id in a fixed order and
 * hands all of them, with the root, to the constructor. If any child is missing, bind throws a
 * NullPointerException naming the first missing id, so bind never returns a binding with a null
 * field. All fields are final and set once, so a binding keeps pointing at the tree it was built
 * from.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.FixedViewPager;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivityPreviewLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the root view it is given to
   * ConstraintLayout, so a layout with another root type fails there.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView confirmButton;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ConstraintLayout ctlBottomContainer;

  @NonNull
  public final ConstraintLayout ctlCropContainer;

  @NonNull
  public final ConstraintLayout ctlPreviewContainer;

  @NonNull
  public final ImageView ivInputIcon;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llMosaic;

  @NonNull
  public final LinearLayout llOCR;

  @NonNull
  public final RelativeLayout rlBottomConfirmContainer;

  @NonNull
  public final RelativeLayout rlBtnBack;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final TextView tvInputText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FixedViewPager viewPager;

  /**
   * Stores the given views as they are and checks nothing itself; the null checks live in bind, so
   * calling this directly skips them.
   */
  public ActivityPreviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelButton, @NonNull ImageView confirmButton,
      @NonNull CropImageView cropImageView, @NonNull ConstraintLayout ctlBottomContainer,
      @NonNull ConstraintLayout ctlCropContainer, @NonNull ConstraintLayout ctlPreviewContainer,
      @NonNull ImageView ivInputIcon, @NonNull LinearLayout llInput, @NonNull LinearLayout llMosaic,
      @NonNull LinearLayout llOCR, @NonNull RelativeLayout rlBottomConfirmContainer,
      @NonNull RelativeLayout rlBtnBack, @NonNull RelativeLayout rlTitleBar,
      @NonNull TextView tvInputText, @NonNull TextView tvTitle, @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.cropImageView = cropImageView;
    this.ctlBottomContainer = ctlBottomContainer;
    this.ctlCropContainer = ctlCropContainer;
    this.ctlPreviewContainer = ctlPreviewContainer;
    this.ivInputIcon = ivInputIcon;
    this.llInput = llInput;
    this.llMosaic = llMosaic;
    this.llOCR = llOCR;
    this.rlBottomConfirmContainer = rlBottomConfirmContainer;
    this.rlBtnBack = rlBtnBack;
    this.rlTitleBar = rlTitleBar;
    this.tvInputText = tvInputText;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached; the caller must place getRoot() itself, for example through setContentView.
   */
  @NonNull
  public static ActivityPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent, while a given parent still supplies the root's layout params; attaching is then done
    // by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported by name if that view is missing.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id at the first
    // view not found; with both cancelButton and tvTitle missing, only cancelButton is reported.
    missingId: {
      id = R.id.cancelButton;
      // findChildViewById searches the descendants of rootView, so a view with this id nested at
      // any depth is accepted.
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      ImageView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.ctlBottomContainer;
      ConstraintLayout ctlBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctlBottomContainer == null) {
        break missingId;
      }

      id = R.id.ctlCropContainer;
      ConstraintLayout ctlCropContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctlCropContainer == null) {
        break missingId;
      }

      id = R.id.ctlPreviewContainer;
      ConstraintLayout ctlPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (ctlPreviewContainer == null) {
        break missingId;
      }

      id = R.id.ivInputIcon;
      ImageView ivInputIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivInputIcon == null) {
        break missingId;
      }

      id = R.id.llInput;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.llMosaic;
      LinearLayout llMosaic = ViewBindings.findChildViewById(rootView, id);
      if (llMosaic == null) {
        break missingId;
      }

      id = R.id.llOCR;
      LinearLayout llOCR = ViewBindings.findChildViewById(rootView, id);
      if (llOCR == null) {
        break missingId;
      }

      id = R.id.rlBottomConfirmContainer;
      RelativeLayout rlBottomConfirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomConfirmContainer == null) {
        break missingId;
      }

      id = R.id.rlBtnBack;
      RelativeLayout rlBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnBack == null) {
        break missingId;
      }

      // The layout id is rl_title_bar while the field is rlTitleBar, so renaming the id in the
      // layout means changing this lookup too.
      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tvInputText;
      TextView tvInputText = ViewBindings.findChildViewById(rootView, id);
      if (tvInputText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewPager;
      FixedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the cast is the last check and throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityPreviewLayoutBinding((ConstraintLayout) rootView, cancelButton,
          confirmButton, cropImageView, ctlBottomContainer, ctlCropContainer, ctlPreviewContainer,
          ivInputIcon, llInput, llMosaic, llOCR, rlBottomConfirmContainer, rlBtnBack, rlTitleBar,
          tvInputText, tvTitle, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

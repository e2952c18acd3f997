/*
 * Holds typed references to the eighteen views of one photo manager item, under a ConstraintLayout
 * root: five images, two linear layouts, a progress bar, three relative layouts and seven text
 * views. The views cover the picture, delete, new-tag, status and warning icons, the loading,
 * status and more areas, and a tag container. Both inflate overloads lead to bind, which must find
 * all eighteen children before it constructs anything. One missing id aborts the bind with an
 * exception naming that id, so a half-filled binding is never returned. Every field is public and
 * final and is set once in the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class PhotoManagerItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout inputTypeLayout;

  @NonNull
  public final RelativeLayout itemStatusLayout;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView newTagImage;

  @NonNull
  public final TextView imgDateText;

  @NonNull
  public final TextView imgTypeNameText;

  @NonNull
  public final TextView inputTypeText;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView tagPatientText;

  @NonNull
  public final TextView tagWaitConfirmText;

  @NonNull
  public final ImageView warningImage;

  /**
   * Parameters are grouped by view type, not in field declaration order, so callers must follow
   * this exact sequence. Swapping two arguments of the same type, such as two TextViews, still
   * compiles but binds the wrong views.
   */
  public PhotoManagerItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteImage, @NonNull ImageView image, @NonNull ImageView newTagImage,
      @NonNull ImageView statusImage, @NonNull ImageView warningImage,
      @NonNull LinearLayout inputTypeLayout, @NonNull LinearLayout tagContainer,
      @NonNull ProgressBar loadingBar, @NonNull RelativeLayout itemStatusLayout,
      @NonNull RelativeLayout loadingLayout, @NonNull RelativeLayout moreLayout,
      @NonNull TextView countText, @NonNull TextView imgDateText,
      @NonNull TextView imgTypeNameText, @NonNull TextView inputTypeText,
      @NonNull TextView statusText, @NonNull TextView tagPatientText,
      @NonNull TextView tagWaitConfirmText) {
    this.rootView = rootView;
    this.deleteImage = deleteImage;
    this.image = image;
    this.newTagImage = newTagImage;
    this.statusImage = statusImage;
    this.warningImage = warningImage;
    this.inputTypeLayout = inputTypeLayout;
    this.tagContainer = tagContainer;
    this.loadingBar = loadingBar;
    this.itemStatusLayout = itemStatusLayout;
    this.loadingLayout = loadingLayout;
    this.moreLayout = moreLayout;
    this.countText = countText;
    this.imgDateText = imgDateText;
    this.imgTypeNameText = imgTypeNameText;
    this.inputTypeText = inputTypeText;
    this.statusText = statusText;
    this.tagPatientText = tagPatientText;
    this.tagWaitConfirmText = tagWaitConfirmText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoManagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes produce no LayoutParams; for sizing that
    // depends on a container, use the three-argument overload with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoManagerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as this item's root, and the parent
    // still supplies LayoutParams. If attachToParent is true, addView is called on parent, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.photo_manager_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoManagerItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    // The eighteen lookups below run in a fixed order and stop at the first null. For example, if
    // tv_status and tvTagPatient are both missing, only tv_status is named, and the views found
    // before it are discarded.
    missingId: {
      id = R.id.iv_delete;
      ImageView deleteImage = ViewBindings.findChildViewById(rootView, id);
      if (deleteImage == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_new_tag;
      ImageView newTagImage = ViewBindings.findChildViewById(rootView, id);
      if (newTagImage == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.ivWarning;
      ImageView warningImage = ViewBindings.findChildViewById(rootView, id);
      if (warningImage == null) {
        break missingId;
      }

      id = R.id.llInputType;
      LinearLayout inputTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputTypeLayout == null) {
        break missingId;
      }

      id = R.id.llTagContainer;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // The progress bar is required on its own. A present rl_loading does not make pb_loading
      // optional, even though both relate to loading.
      id = R.id.pb_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.rl_item_status;
      RelativeLayout itemStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemStatusLayout == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      // The same tv_count id is also looked up by PhotoSelectItemBinding. Lookups are scoped to
      // this rootView, so the shared id cannot pick up a view from another inflated layout.
      id = R.id.tv_count;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tvImgDate;
      TextView imgDateText = ViewBindings.findChildViewById(rootView, id);
      if (imgDateText == null) {
        break missingId;
      }

      id = R.id.tvImgTypeName;
      TextView imgTypeNameText = ViewBindings.findChildViewById(rootView, id);
      if (imgTypeNameText == null) {
        break missingId;
      }

      id = R.id.tv_input_type;
      TextView inputTypeText = ViewBindings.findChildViewById(rootView, id);
      if (inputTypeText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.tvTagPatient;
      TextView tagPatientText = ViewBindings.findChildViewById(rootView, id);
      if (tagPatientText == null) {
        break missingId;
      }

      id = R.id.tvTagWaitConfirm;
      TextView tagWaitConfirmText = ViewBindings.findChildViewById(rootView, id);
      if (tagWaitConfirmText == null) {
        break missingId;
      }

      // The cast expects a ConstraintLayout root; a layout variant with a different root type
      // throws ClassCastException here after all lookups succeed.
      return new PhotoManagerItemLayoutBinding((ConstraintLayout) rootView, deleteImage, image,
          newTagImage, statusImage, warningImage, inputTypeLayout, tagContainer, loadingBar,
          itemStatusLayout, loadingLayout, moreLayout, countText, imgDateText, imgTypeNameText,
          inputTypeText, statusText, tagPatientText, tagWaitConfirmText);
    }
    // The id still holds the value of the failed lookup, so the message names that view; the
    // exception type is NullPointerException, not an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the sixteen required child views of the uqe_screen_img_item_layout tree under a
 * ConstraintLayout root, mixing image, progress, layout and text views. inflate creates the tree
 * and hands it to bind. bind resolves every child by id in a fixed order. The first lookup that
 * returns null ends the labelled block, and the error path turns that id into a
 * NullPointerException message. Only a tree containing all sixteen views yields a binding, whose
 * final fields then stay bound to that tree.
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

public final class UqeScreenImgItemLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView newTag;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout itemStatus;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final LinearLayout sampleImg;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView inputType;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView tagPatient;

  @NonNull
  public final TextView tagWaitConfirm;

  /**
   * The seventeen parameters must line up with the argument list in bind. Several neighbours share
   * a type, such as four ImageViews, three RelativeLayouts and six TextViews, so a swap there
   * compiles silently.
   */
  public UqeScreenImgItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivImage, @NonNull ImageView ivNewTag,
      @NonNull ImageView ivStatus, @NonNull LinearLayout llTagContainer,
      @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlItemStatus,
      @NonNull RelativeLayout rlLoading, @NonNull RelativeLayout rlMore,
      @NonNull LinearLayout rlSampleImg, @NonNull TextView tvCount, @NonNull TextView tvDesc,
      @NonNull TextView tvInputType, @NonNull TextView tvName, @NonNull TextView tvTagPatient,
      @NonNull TextView tvTagWaitConfirm) {
    this.rootView = rootView;
    this.delete = ivDelete;
    this.image = ivImage;
    this.newTag = ivNewTag;
    this.statusIcon = ivStatus;
    this.tagContainer = llTagContainer;
    this.loading = pbLoading;
    this.itemStatus = rlItemStatus;
    this.loadingLayout = rlLoading;
    this.moreLayout = rlMore;
    this.sampleImg = rlSampleImg;
    this.count = tvCount;
    this.desc = tvDesc;
    this.inputType = tvInputType;
    this.name = tvName;
    this.tagPatient = tvTagPatient;
    this.tagWaitConfirm = tvTagWaitConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UqeScreenImgItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UqeScreenImgItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides the layout params for the root, while attachment is handled by the explicit
    // step below so that bind always gets the layout's own root.
    View root = inflater.inflate(R.layout.uqe_screen_img_item_layout, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UqeScreenImgItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // With sixteen sequential lookups, only the first failure is reported. For example, if
    // iv_status and tvName are both absent, the lookup at iv_status runs first, so the message
    // names iv_status and tvName is never searched.
    missingId: {
      // The lookup is limited to rootView's own tree, so an id such as iv_delete that is also used
      // in other layouts resolves here only to this layout's view.
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_new_tag;
      ImageView ivNewTag = ViewBindings.findChildViewById(rootView, id);
      if (ivNewTag == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llTagContainer;
      LinearLayout llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      // The type check happens on assignment, so a view with id pb_loading that is not a
      // ProgressBar throws ClassCastException instead of reaching the missing-view path.
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_item_status;
      RelativeLayout rlItemStatus = ViewBindings.findChildViewById(rootView, id);
      if (rlItemStatus == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rl_more;
      RelativeLayout rlMore = ViewBindings.findChildViewById(rootView, id);
      if (rlMore == null) {
        break missingId;
      }

      id = R.id.rlSampleImg;
      // The view with id rlSampleImg must be a LinearLayout, since that is the type it is assigned
      // to here and the type of the sampleImg field.
      LinearLayout rlSampleImg = ViewBindings.findChildViewById(rootView, id);
      if (rlSampleImg == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_input_type;
      TextView tvInputType = ViewBindings.findChildViewById(rootView, id);
      if (tvInputType == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTagPatient;
      TextView tvTagPatient = ViewBindings.findChildViewById(rootView, id);
      if (tvTagPatient == null) {
        break missingId;
      }

      id = R.id.tvTagWaitConfirm;
      TextView tvTagWaitConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvTagWaitConfirm == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; any other root type throws
      // ClassCastException after all the child lookups have already passed.
      return new UqeScreenImgItemLayoutBinding((ConstraintLayout) rootView, ivDelete, ivImage,
          ivNewTag, ivStatus, llTagContainer, pbLoading, rlItemStatus, rlLoading, rlMore, rlSampleImg,
          tvCount, tvDesc, tvInputType, tvName, tvTagPatient, tvTagWaitConfirm);
    }
    // id still holds the failed lookup's id at this point, and getResourceName yields its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

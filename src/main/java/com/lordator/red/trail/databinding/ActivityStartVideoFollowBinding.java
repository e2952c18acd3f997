/*
 * Binds the video follow screen layout: a ConstraintLayout root, a RelativeLayout found by
 * include_title, six ImageViews, six LinearLayouts, three TextViews and a TRTCVideoLayoutManager
 * view. inflate builds the tree from R.layout.activity_start_video_follow and hands it to bind.
 * bind resolves seventeen ids in a fixed order and throws on the first one absent. Field names
 * differ from the ids: imageCamera becomes cameraImage and tv_data_tow_v becomes dataTowVText, so
 * searching the layout id will not find the field.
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
import com.lordator.red.trail.ui.follow.weight.TRTCVideoLayoutManager;

public final class ActivityStartVideoFollowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraImage;

  @NonNull
  public final ImageView microphoneImage;

  @NonNull
  public final ImageView speakerImage;

  @NonNull
  public final ImageView switchImage;

  /**
   * Found by include_title. bind resolves iv_back and iv_right_v from rootView directly, not
   * through this layout, so they are held as separate references.
   */
  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView rightVImage;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout cameraLayout;

  @NonNull
  public final LinearLayout invitationLayout;

  @NonNull
  public final LinearLayout microphoneLayout;

  @NonNull
  public final LinearLayout participateLayout;

  @NonNull
  public final LinearLayout speakerLayout;

  @NonNull
  public final TextView dataTowVText;

  @NonNull
  public final TextView participateText;

  @NonNull
  public final TextView titleVText;

  /**
   * findChildViewById casts to the declared type, so the view with id video_manager must be this
   * class, or the assignment throws ClassCastException.
   */
  @NonNull
  public final TRTCVideoLayoutManager videoManager;

  /**
   * Parameters carry the layout id names while the fields use reordered names, and the mapping is
   * by position. There are six ImageView, six LinearLayout and three TextView parameters, so a
   * swapped argument compiles but wires the wrong view.
   */
  public ActivityStartVideoFollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageCamera, @NonNull ImageView imageMicrophone,
      @NonNull ImageView imageSpeaker, @NonNull ImageView imageSwitch,
      @NonNull RelativeLayout includeTitle, @NonNull ImageView ivBack,
      @NonNull ImageView ivRightV, @NonNull LinearLayout llButton,
      @NonNull LinearLayout llCamera, @NonNull LinearLayout llInvitation,
      @NonNull LinearLayout llMicrophone, @NonNull LinearLayout llParticipate,
      @NonNull LinearLayout llSpeaker, @NonNull TextView tvDataTowV,
      @NonNull TextView tvParticipate, @NonNull TextView tvTitleV,
      @NonNull TRTCVideoLayoutManager videoManager) {
    this.rootView = rootView;
    this.cameraImage = imageCamera;
    this.microphoneImage = imageMicrophone;
    this.speakerImage = imageSpeaker;
    this.switchImage = imageSwitch;
    this.titleLayout = includeTitle;
    this.backImage = ivBack;
    this.rightVImage = ivRightV;
    this.buttonLayout = llButton;
    this.cameraLayout = llCamera;
    this.invitationLayout = llInvitation;
    this.microphoneLayout = llMicrophone;
    this.participateLayout = llParticipate;
    this.speakerLayout = llSpeaker;
    this.dataTowVText = tvDataTowV;
    this.participateText = tvParticipate;
    this.titleVText = tvTitleV;
    this.videoManager = videoManager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartVideoFollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which suits a screen that sets the root as its
    // content view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartVideoFollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand only on request. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_start_video_follow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartVideoFollowBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.imageCamera;
      ImageView cameraImage = ViewBindings.findChildViewById(rootView, id);
      if (cameraImage == null) {
        break missingId;
      }

      id = R.id.imageMicrophone;
      ImageView microphoneImage = ViewBindings.findChildViewById(rootView, id);
      if (microphoneImage == null) {
        break missingId;
      }

      id = R.id.imageSpeaker;
      ImageView speakerImage = ViewBindings.findChildViewById(rootView, id);
      if (speakerImage == null) {
        break missingId;
      }

      // Ids mix camel case and underscores, for example imageSpeaker next to image_switch. Each
      // R.id constant must match the layout's spelling exactly.
      id = R.id.image_switch;
      ImageView switchImage = ViewBindings.findChildViewById(rootView, id);
      if (switchImage == null) {
        break missingId;
      }

      id = R.id.include_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.iv_right_v;
      ImageView rightVImage = ViewBindings.findChildViewById(rootView, id);
      if (rightVImage == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.llCamera;
      LinearLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.llInvitation;
      LinearLayout invitationLayout = ViewBindings.findChildViewById(rootView, id);
      if (invitationLayout == null) {
        break missingId;
      }

      id = R.id.llMicrophone;
      LinearLayout microphoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (microphoneLayout == null) {
        break missingId;
      }

      id = R.id.llParticipate;
      LinearLayout participateLayout = ViewBindings.findChildViewById(rootView, id);
      if (participateLayout == null) {
        break missingId;
      }

      id = R.id.llSpeaker;
      LinearLayout speakerLayout = ViewBindings.findChildViewById(rootView, id);
      if (speakerLayout == null) {
        break missingId;
      }

      id = R.id.tv_data_tow_v;
      TextView dataTowVText = ViewBindings.findChildViewById(rootView, id);
      if (dataTowVText == null) {
        break missingId;
      }

      id = R.id.tvParticipate;
      TextView participateText = ViewBindings.findChildViewById(rootView, id);
      if (participateText == null) {
        break missingId;
      }

      id = R.id.tv_title_v;
      TextView titleVText = ViewBindings.findChildViewById(rootView, id);
      if (titleVText == null) {
        break missingId;
      }

      // video_manager is checked last. If it is the only absent view, all sixteen earlier lookups
      // succeed first, and the message names video_manager.
      id = R.id.video_manager;
      TRTCVideoLayoutManager videoManager = ViewBindings.findChildViewById(rootView, id);
      if (videoManager == null) {
        break missingId;
      }

      // The seventeen views must be passed in constructor order, and the cast needs the root to be
      // a ConstraintLayout.
      return new ActivityStartVideoFollowBinding((ConstraintLayout) rootView, cameraImage,
          microphoneImage, speakerImage, switchImage, titleLayout, backImage, rightVImage,
          buttonLayout, cameraLayout, invitationLayout, microphoneLayout, participateLayout,
          speakerLayout, dataTowVText, participateText, titleVText, videoManager);
    }
    // Example: with both iv_back and ll_button absent, lookup stops at iv_back. id is then
    // R.id.iv_back, its resource name is appended to the message, and ll_button is never checked
    // on that call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

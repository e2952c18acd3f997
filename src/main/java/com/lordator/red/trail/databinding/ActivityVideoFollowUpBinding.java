/*
 * Holds typed references to every view of the video follow-up screen layout, so callers avoid
 * repeated id lookups. A caller either inflates the layout through one of the two inflate methods,
 * both of which end in bind, or passes an already inflated root straight to bind. bind resolves
 * the included title layout first and wraps it in its own LayoutHeadViewBinding. It then looks up
 * the eleven other children in a fixed order and builds the binding only when all of them exist;
 * otherwise it throws, naming the first id it could not find. All fields are final and set once in
 * the constructor.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 视频随访 页面
 */
public final class ActivityVideoFollowUpBinding implements ViewBinding {
  /**
   * Root of the inflated layout, and getRoot returns this same reference. bind casts the passed
   * root to ConstraintLayout, so a root of another type fails with ClassCastException, but only
   * after every child lookup has succeeded.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * desc   : Title 布局
   */
  @NonNull
  public final LayoutHeadViewBinding includeTitle;

  /**
   * desc   : 摄像头 按钮
   */
  @NonNull
  public final ImageView ivCamera;

  /**
   * Image view found under R.id.iv_ear. Like every field here it is required, and bind throws if
   * the layout lacks it.
   */
  @NonNull
  public final ImageView ivEar;

  /**
   * desc   : Voice 按钮
   */
  @NonNull
  public final ImageView ivVoice;

  /**
   * desc   : 视频预览区域
   */
  @NonNull
  public final CardView llVideoView;

  /**
   * desc   : 开始 按钮
   */
  @NonNull
  public final TextView tvBtnStart;

  /**
   * desc   : 随访对象
   */
  @NonNull
  public final TextView tvFollowObject;

  /**
   * desc   : v1 文本
   */
  @NonNull
  public final TextView tvV1;

  /**
   * desc   : v2 文本
   */
  @NonNull
  public final TextView tvV2;

  /**
   * desc   : v3 文本
   */
  @NonNull
  public final TextView tvV3;

  /**
   * desc   : 数值
   */
  @NonNull
  public final TextView tvValue;

  /**
   * desc   : 腾讯视频视图
   */
  @NonNull
  public final TXCloudVideoView videoManager;

  public ActivityVideoFollowUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutHeadViewBinding includeTitle, @NonNull ImageView ivCamera,
      @NonNull ImageView ivEar, @NonNull ImageView ivVoice, @NonNull CardView llVideoView,
      @NonNull TextView tvBtnStart, @NonNull TextView tvFollowObject, @NonNull TextView tvV1,
      @NonNull TextView tvV2, @NonNull TextView tvV3, @NonNull TextView tvValue,
      @NonNull TXCloudVideoView videoManager) {
    this.rootView = rootView;
    this.includeTitle = includeTitle;
    this.ivCamera = ivCamera;
    this.ivEar = ivEar;
    this.ivVoice = ivVoice;
    this.llVideoView = llVideoView;
    this.tvBtnStart = tvBtnStart;
    this.tvFollowObject = tvFollowObject;
    this.tvV1 = tvV1;
    this.tvV2 = tvV2;
    this.tvV3 = tvV3;
    this.tvValue = tvValue;
    this.videoManager = videoManager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere. The caller must place getRoot() into a window or container itself.
   */
  @NonNull
  public static ActivityVideoFollowUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFollowUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view. The returned View is therefore the layout root itself, which
    // is what bind needs, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_video_follow_up, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFollowUpBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Labeled block: each failed lookup records its id and breaks out to the shared throw after
    // the block. A successful run returns from inside the block and never reaches that throw.
    missingId: {
      View includeTitle = ViewBindings.findChildViewById(rootView, R.id.include_title);
      // The include is checked first. When it is missing, control skips the whole if, and the
      // assignment after it supplies R.id.include_title as the missing id.
      if (includeTitle != null) {
        // The nested title binding is built before any other child is looked up, so it is created
        // even on a call that later throws for a missing sibling.
        LayoutHeadViewBinding binding_includeTitle = LayoutHeadViewBinding.bind(includeTitle);
        // Each step writes id before its lookup so that a break already carries the right id. For
        // example, if iv_camera and iv_ear exist but iv_voice does not, the break leaves id =
        // R.id.iv_voice and no later views are searched.
        id = R.id.iv_camera;
        ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
        if (ivCamera == null) {
          break missingId;
        }

        id = R.id.iv_ear;
        ImageView ivEar = ViewBindings.findChildViewById(rootView, id);
        if (ivEar == null) {
          break missingId;
        }

        id = R.id.iv_voice;
        ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
        if (ivVoice == null) {
          break missingId;
        }

        id = R.id.ll_videoView;
        CardView llVideoView = ViewBindings.findChildViewById(rootView, id);
        if (llVideoView == null) {
          break missingId;
        }

        id = R.id.tv_btn_start;
        TextView tvBtnStart = ViewBindings.findChildViewById(rootView, id);
        if (tvBtnStart == null) {
          break missingId;
        }

        id = R.id.tv_follow_object;
        TextView tvFollowObject = ViewBindings.findChildViewById(rootView, id);
        if (tvFollowObject == null) {
          break missingId;
        }

        id = R.id.tv_v1;
        TextView tvV1 = ViewBindings.findChildViewById(rootView, id);
        if (tvV1 == null) {
          break missingId;
        }

        id = R.id.tv_v2;
        TextView tvV2 = ViewBindings.findChildViewById(rootView, id);
        if (tvV2 == null) {
          break missingId;
        }

        id = R.id.tv_v3;
        TextView tvV3 = ViewBindings.findChildViewById(rootView, id);
        if (tvV3 == null) {
          break missingId;
        }

        id = R.id.tv_value;
        TextView tvValue = ViewBindings.findChildViewById(rootView, id);
        if (tvValue == null) {
          break missingId;
        }

        id = R.id.video_manager;
        TXCloudVideoView videoManager = ViewBindings.findChildViewById(rootView, id);
        if (videoManager == null) {
          break missingId;
        }

        // Reached only when all twelve lookups, the include plus eleven children, returned
        // non-null views.
        return new ActivityVideoFollowUpBinding((ConstraintLayout) rootView,
            binding_includeTitle, ivCamera, ivEar, ivVoice, llVideoView, tvBtnStart,
            tvFollowObject, tvV1, tvV2, tvV3, tvValue, videoManager);
      }
      // Only reached when include_title itself was not found.
      id = R.id.include_title;
    }
    // Turns the numeric id back into its full resource name for the message, e.g.
    // com.lordator.red.trail:id/iv_voice.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an unchecked NullPointerException, so callers are not forced
    // to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

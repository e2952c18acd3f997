/*
 * Wraps a view tree inflated from layout_video_voice_view and holds typed references to its pull
 * icon, divider, four text views and two RecyclerViews. Both inflate overloads end in bind, which
 * also works on a root that is already inflated. bind looks up each child by id and throws on the
 * first one it cannot find. The LinearLayout root doubles as baseContent, so getRoot() and
 * baseContent return the same object.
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

public final class LayoutVideoVoiceViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout baseContent;

  @NonNull
  public final RecyclerView audioList;

  @NonNull
  public final RecyclerView groupList;

  @NonNull
  public final ImageView ivPull;

  @NonNull
  public final TextView tvAudioValue;

  @NonNull
  public final TextView tvFileType;

  @NonNull
  public final TextView tvSelectAudio;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  /**
   * The parameter order differs from the field order: the pull icon comes before baseContent, so
   * any direct caller must follow this signature, not the field list.
   */
  public LayoutVideoVoiceViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPull,
      @NonNull LinearLayout baseContent, @NonNull RecyclerView audioList,
      @NonNull RecyclerView groupList, @NonNull TextView tvAudioValue,
      @NonNull TextView tvFileType, @NonNull TextView tvSelectAudio, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.baseContent = baseContent;
    this.audioList = audioList;
    this.groupList = groupList;
    this.ivPull = ivPull;
    this.tvAudioValue = tvAudioValue;
    this.tvFileType = tvFileType;
    this.tvSelectAudio = tvSelectAudio;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoVoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoVoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because the inflater is always told not to attach.
    // Attaching is done below, so attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_video_voice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoVoiceViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order, so when several ids are absent the exception names the first
    // in this sequence, iv_pull before rec_audio and so on.
    missingId: {
      id = R.id.iv_pull;
      ImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      // The root itself serves as baseContent. It is cast rather than looked up, so it cannot
      // trigger the missing-id path, but a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout baseContent = (LinearLayout) rootView;

      id = R.id.rec_audio;
      RecyclerView audioList = ViewBindings.findChildViewById(rootView, id);
      if (audioList == null) {
        break missingId;
      }

      id = R.id.rv_group;
      RecyclerView groupList = ViewBindings.findChildViewById(rootView, id);
      if (groupList == null) {
        break missingId;
      }

      id = R.id.tvAudioValue;
      TextView tvAudioValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioValue == null) {
        break missingId;
      }

      id = R.id.tv_file_type;
      TextView tvFileType = ViewBindings.findChildViewById(rootView, id);
      if (tvFileType == null) {
        break missingId;
      }

      id = R.id.tv_select_audio;
      TextView tvSelectAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAudio == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new LayoutVideoVoiceViewBinding((LinearLayout) rootView, ivPull, baseContent,
          audioList, groupList, tvAudioValue, tvFileType, tvSelectAudio, tvTitle, vLine);
    }
    // getResourceName turns the numeric id left by the failed step into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

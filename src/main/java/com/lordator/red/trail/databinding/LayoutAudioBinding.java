/*
 * Binds the views of the layout_audio layout: a FrameLayout root holding a play image, a progress
 * row, a SeekBar and a length text. inflate builds the tree and bind fills the fields. bind looks
 * up four ids in order and throws on the first one absent. The root does double duty, held both as
 * rootView and as llAudio.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class LayoutAudioBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imPlay;

  /**
   * Refers to the same FrameLayout as rootView, so changes made through either field affect that
   * one view.
   */
  @NonNull
  public final FrameLayout llAudio;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final SeekBar sbProgress;

  @NonNull
  public final TextView tvLength;

  public LayoutAudioBinding(@NonNull FrameLayout rootView, @NonNull ImageView imPlay,
      @NonNull FrameLayout llAudio, @NonNull LinearLayout llProgress, @NonNull SeekBar sbProgress,
      @NonNull TextView tvLength) {
    this.rootView = rootView;
    this.imPlay = imPlay;
    this.llAudio = llAudio;
    this.llProgress = llProgress;
    this.sbProgress = sbProgress;
    this.tvLength = tvLength;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params until it is added somewhere else.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAudioBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.im_play;
      ImageView imPlay = ViewBindings.findChildViewById(rootView, id);
      if (imPlay == null) {
        break missingId;
      }

      // No id lookup is needed here, because this field is the root itself, so this step can never
      // cause the missing-id error. A root that is not a FrameLayout throws ClassCastException at
      // this cast.
      FrameLayout llAudio = (FrameLayout) rootView;

      id = R.id.ll_progress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.sb_progress;
      SeekBar sbProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbProgress == null) {
        break missingId;
      }

      id = R.id.tv_length;
      TextView tvLength = ViewBindings.findChildViewById(rootView, id);
      if (tvLength == null) {
        break missingId;
      }

      return new LayoutAudioBinding((FrameLayout) rootView, imPlay, llAudio, llProgress, sbProgress,
          tvLength);
    }
    // id is still the last one tried. So if sb_progress is absent, the message names sb_progress,
    // not tv_length.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the video player layout, whose root is exposed twice: as rootView and as clVideoPlay. bind
 * casts the root once for clVideoPlay, then looks up the loading indicator, the ExoPlayer
 * PlayerView and the Toolbar in that order. Each failure stores its id and breaks to a shared
 * throw that names the missing resource. The two inflate overloads create the root detached and,
 * on request, add it to parent before binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVideoPlay;

  @NonNull
  public final AVLoadingIndicatorView loadView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final Toolbar toolbar;

  public ActivityVideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVideoPlay, @NonNull AVLoadingIndicatorView loadView,
      @NonNull PlayerView playerView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.clVideoPlay = clVideoPlay;
    this.loadView = loadView;
    this.playerView = playerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    // The root view itself is the clVideoPlay layout.
    ConstraintLayout clVideoPlay = (ConstraintLayout) rootView;

    int id;
    // Unlike the bindings with an include, each branch here assigns id only when its own lookup
    // fails. id is still definitely assigned whenever the block is left by break.
    missingId: {
      AVLoadingIndicatorView loadView = ViewBindings.findChildViewById(rootView, R.id.load_view);
      if (loadView == null) {
        id = R.id.load_view;
        break missingId;
      }

      PlayerView playerView = ViewBindings.findChildViewById(rootView, R.id.player_view);
      if (playerView == null) {
        id = R.id.player_view;
        break missingId;
      }

      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        id = R.id.toolbar;
        break missingId;
      }

      // rootView and clVideoPlay receive the same object, so changes made through either field act
      // on one view.
      return new ActivityVideoPlayerBinding((ConstraintLayout) rootView, clVideoPlay, loadView,
          playerView, toolbar);
    }
    // Reached only via break. The name lookup turns, for example, R.id.player_view into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

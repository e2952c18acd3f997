/*
 * Binds the item_audio_voice_view layout, a ConstraintLayout root with two image views and three
 * text views, to final fields. inflate creates the tree from the layout and passes it to bind.
 * bind searches for ig_play, ivClose, tv_audio_name, tv_pro_size and tv_total_size in that order,
 * recording each ID before its search so the first miss can be named in the thrown
 * NullPointerException. A returned instance holds non-null references to the root and all five
 * children.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemAudioVoiceViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView audioName;

  @NonNull
  public final TextView proSize;

  @NonNull
  public final TextView totalSize;

  public ItemAudioVoiceViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView play,
      @NonNull ImageView close, @NonNull TextView audioName, @NonNull TextView proSize,
      @NonNull TextView totalSize) {
    this.rootView = rootView;
    this.play = play;
    this.close = close;
    this.audioName = audioName;
    this.proSize = proSize;
    this.totalSize = totalSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioVoiceViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_ attributes on the root element are not applied as layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioVoiceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root; the addView below
    // performs any requested attachment.
    View root = inflater.inflate(R.layout.item_audio_voice_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioVoiceViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a failed lookup can report it by name.
    int id;
    missingId: {
      id = R.id.ig_play;
      // The ImageView type is checked by a cast at this assignment, so a view of another class
      // under ig_play throws ClassCastException instead of reaching the missing-ID path.
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView audioName = ViewBindings.findChildViewById(rootView, id);
      if (audioName == null) {
        break missingId;
      }

      id = R.id.tv_pro_size;
      TextView proSize = ViewBindings.findChildViewById(rootView, id);
      if (proSize == null) {
        break missingId;
      }

      id = R.id.tv_total_size;
      TextView totalSize = ViewBindings.findChildViewById(rootView, id);
      if (totalSize == null) {
        break missingId;
      }

      return new ItemAudioVoiceViewBinding((ConstraintLayout) rootView, play, close, audioName,
          proSize, totalSize);
    }
    // For a layout without tv_pro_size, id holds R.id.tv_pro_size here and getResourceName yields
    // a name of the form package:id/tv_pro_size for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

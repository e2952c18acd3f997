/*
 * Gives typed access to the CustomVideoPlayer inside the video_playback_layout layout, whose root
 * is a CardView. inflate builds the tree and passes it to bind, which looks up gsyPlayer and
 * either wraps it or throws naming that id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.follow.videoplay.CustomVideoPlayer;

public final class VideoPlaybackLayoutBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final CustomVideoPlayer gsyPlayer;

    public VideoPlaybackLayoutBinding(@NonNull CardView rootView, @NonNull CustomVideoPlayer gsyPlayer) {
        this.rootView = rootView;
        this.gsyPlayer = gsyPlayer;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPlaybackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPlaybackLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is not allowed to attach here; the view is added below only on request, so
        // a true flag needs a non-null parent.
        View view = inflater.inflate(R.layout.video_playback_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VideoPlaybackLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.gsyPlayer;
            // The cast throws ClassCastException if the view with this id is not a
            // CustomVideoPlayer or a subclass of it.
            CustomVideoPlayer gsyPlayer = (CustomVideoPlayer) ViewBindings.findChildViewById(rootView, id);
            if (gsyPlayer == null) {
                break missingId;
            }

            // The root must be a CardView for this cast to hold.
            return new VideoPlaybackLayoutBinding((CardView) rootView, gsyPlayer);
        }
        // gsyPlayer is the only view that can be missing, so this message always names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the image view and two text views of the video_follow_up_record_item
 * layout, whose root is a ConstraintLayout. inflate builds the tree and passes it to bind. bind
 * finds iv_img, tv_date and tv_name in that order and either returns the filled object or throws
 * for the first one missing.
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

public final class VideoFollowUpRecordItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvName;

    public VideoFollowUpRecordItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImg,
            @NonNull TextView tvDate, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.tvDate = tvDate;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoFollowUpRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoFollowUpRecordItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to the next step, so the parent is used only for layout parameters; a
        // true attachToParent with a null parent throws NullPointerException.
        View view = inflater.inflate(R.layout.video_follow_up_record_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VideoFollowUpRecordItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first null, with id holding the id just
        // tried.
        missingId: {
            id = R.id.iv_img;
            ImageView ivImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // All three views exist at this point; the cast throws ClassCastException if the root
            // is not a ConstraintLayout.
            return new VideoFollowUpRecordItemBinding((ConstraintLayout) rootView, ivImg, tvDate, tvName);
        }
        // Example: if tv_date is missing, tv_name is never searched and the exception message
        // carries the resource name of tv_date.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the image view and text view of the video_invite_item layout, under a
 * ConstraintLayout root. inflate creates the tree and hands it to bind, which finds iv_camera_vi
 * and then tv_name_vi, and throws for the first one absent.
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

public final class VideoInviteItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCameraVi;

    @NonNull
    public final TextView tvNameVi;

    public VideoInviteItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCameraVi,
            @NonNull TextView tvNameVi) {
        this.rootView = rootView;
        this.ivCameraVi = ivCameraVi;
        this.tvNameVi = tvNameVi;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoInviteItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false and then adding by hand means attachToParent true
        // requires a non-null parent.
        View view = inflater.inflate(R.layout.video_invite_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VideoInviteItemBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives a single exit for every missing view, and id records which
        // lookup failed.
        missingId: {
            id = R.id.iv_camera_vi;
            ImageView ivCameraVi = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCameraVi == null) {
                break missingId;
            }

            id = R.id.tv_name_vi;
            TextView tvNameVi = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNameVi == null) {
                break missingId;
            }

            // Both views were found; the root must be a ConstraintLayout for this cast to succeed.
            return new VideoInviteItemBinding((ConstraintLayout) rootView, ivCameraVi, tvNameVi);
        }
        // Example: if iv_camera_vi is missing, tv_name_vi is never looked up and the message names
        // iv_camera_vi.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

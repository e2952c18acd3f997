/*
 * Gives typed access to six views of the video_follow_up_people_dialog layout, which has a
 * ConstraintLayout at its root. inflate creates the view tree from that layout and hands it to
 * bind, and bind can also be called on a tree inflated elsewhere. bind looks up each required
 * child by id in a fixed order. It either builds the object or throws, naming the first id it
 * could not find. The fields are final, so an instance keeps pointing at the same views for its
 * whole life.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class VideoFollowUpPeopleDialogBinding implements ViewBinding {
    @NonNull
    public final ImageView imageCa;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView tvInvite;

    @NonNull
    public final TextView tvPersonNum;

    @NonNull
    public final View viewLine;

    /**
     * Stores the references as given, without the lookups or checks that bind performs.
     */
    public VideoFollowUpPeopleDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageCa,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvInvite, @NonNull TextView tvPersonNum,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.imageCa = imageCa;
        this.recyclerView = recyclerView;
        this.tvInvite = tvInvite;
        this.tvPersonNum = tvPersonNum;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoFollowUpPeopleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root view is created unattached and without parent-derived
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoFollowUpPeopleDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is never asked to attach; the parent only supplies layout parameters.
        // Adding happens just below, so attachToParent true needs a non-null parent.
        View view = inflater.inflate(R.layout.video_follow_up_people_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VideoFollowUpPeopleDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so a break leaves it holding the first missing id. A view
        // of the wrong class throws ClassCastException at its cast instead.
        missingId: {
            id = R.id.image_ca;
            ImageView imageCa = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageCa == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_invite;
            TextView tvInvite = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInvite == null) {
                break missingId;
            }

            id = R.id.tv_person_num;
            TextView tvPersonNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPersonNum == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed; the root must itself be a
            // ConstraintLayout or this cast throws.
            return new VideoFollowUpPeopleDialogBinding((ConstraintLayout) rootView, imageCa, recyclerView, tvInvite,
                    tvPersonNum, viewLine);
        }
        // Example: with image_ca and recyclerView found but tv_invite absent, id still holds
        // R.id.tv_invite, and the message names it in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

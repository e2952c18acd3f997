/*
 * Gives typed access to eight views of the video_follow_up_shared_dialog layout: a LinearLayout
 * container, five text views and two plain views, all under a ConstraintLayout root. inflate
 * creates the tree and passes it to bind, and bind may also be used on a tree built elsewhere.
 * bind resolves the ids one by one in a fixed order. It builds the object only when every id is
 * found, and otherwise throws with the name of the first missing id. The references are final and
 * fixed after construction.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class VideoFollowUpSharedDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final TextView tvLink;

    @NonNull
    public final TextView tvLinkDesc;

    @NonNull
    public final TextView tvPersonNum;

    @NonNull
    public final TextView tvShared;

    @NonNull
    public final TextView tvSharedDesc;

    @NonNull
    public final View viewLine;

    @NonNull
    public final View viewLine2;

    /**
     * Takes the views as given; unlike bind, it checks neither presence nor type.
     */
    public VideoFollowUpSharedDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llContainer,
            @NonNull TextView tvLink, @NonNull TextView tvLinkDesc, @NonNull TextView tvPersonNum,
            @NonNull TextView tvShared, @NonNull TextView tvSharedDesc, @NonNull View viewLine,
            @NonNull View viewLine2) {
        this.rootView = rootView;
        this.llContainer = llContainer;
        this.tvLink = tvLink;
        this.tvLinkDesc = tvLinkDesc;
        this.tvPersonNum = tvPersonNum;
        this.tvShared = tvShared;
        this.tvSharedDesc = tvSharedDesc;
        this.viewLine = viewLine;
        this.viewLine2 = viewLine2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoFollowUpSharedDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoFollowUpSharedDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only shapes the root's layout parameters. The explicit addView
        // below does the attaching, so it needs a non-null parent whenever attachToParent is true.
        View view = inflater.inflate(R.layout.video_follow_up_shared_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VideoFollowUpSharedDialogBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the constructor and lands on the throw, with id left at
        // the lookup that failed.
        missingId: {
            id = R.id.ll_container;
            LinearLayout llContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.tv_link;
            TextView tvLink = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLink == null) {
                break missingId;
            }

            id = R.id.tv_link_desc;
            TextView tvLinkDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLinkDesc == null) {
                break missingId;
            }

            // Lookups search only under rootView, so the same id name used in another layout does
            // not interfere here.
            id = R.id.tv_person_num;
            TextView tvPersonNum = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPersonNum == null) {
                break missingId;
            }

            id = R.id.tv_shared;
            TextView tvShared = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvShared == null) {
                break missingId;
            }

            id = R.id.tv_shared_desc;
            TextView tvSharedDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSharedDesc == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.view_line2;
            View viewLine2 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine2 == null) {
                break missingId;
            }

            // All eight lookups have succeeded by this point; casting the root to ConstraintLayout
            // throws if the layout root is of another type.
            return new VideoFollowUpSharedDialogBinding((ConstraintLayout) rootView, llContainer, tvLink, tvLinkDesc,
                    tvPersonNum, tvShared, tvSharedDesc, viewLine, viewLine2);
        }
        // Example: with every view present except view_line2, the message names view_line2, the
        // last id tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

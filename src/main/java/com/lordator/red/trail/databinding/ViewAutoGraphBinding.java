/*
 * Gives typed access to the views of the view_auto_graph layout, whose root is a LinearLayout.
 * inflate creates the tree and passes it to bind. bind finds six children by id in a fixed order
 * and throws naming the first one missing. llBaseContent is not looked up: it is the root itself,
 * so it and rootView always refer to the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewAutoGraphBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView igAutographType;

    @NonNull
    public final ImageView igEdit;

    @NonNull
    public final ImageView igInput;

    /**
     * Holds the same LinearLayout as rootView; bind assigns both from the root.
     */
    @NonNull
    public final LinearLayout llBaseContent;

    @NonNull
    public final LinearLayout llChild;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewBg;

    public ViewAutoGraphBinding(@NonNull LinearLayout rootView, @NonNull ImageView igAutographType,
            @NonNull ImageView igEdit, @NonNull ImageView igInput, @NonNull LinearLayout llBaseContent,
            @NonNull LinearLayout llChild, @NonNull TextView tvTitle, @NonNull View viewBg) {
        this.rootView = rootView;
        this.igAutographType = igAutographType;
        this.igEdit = igEdit;
        this.igInput = igInput;
        this.llBaseContent = llBaseContent;
        this.llChild = llChild;
        this.tvTitle = tvTitle;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAutoGraphBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAutoGraphBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is done below by hand, so with attachToParent true the parent must not be
        // null.
        View view = inflater.inflate(R.layout.view_auto_graph, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewAutoGraphBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ig_autograph_type;
            ImageView igAutographType = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (igAutographType == null) {
                break missingId;
            }

            id = R.id.ig_edit;
            ImageView igEdit = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (igEdit == null) {
                break missingId;
            }

            id = R.id.ig_input;
            ImageView igInput = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (igInput == null) {
                break missingId;
            }

            // The root is taken directly for llBaseContent rather than searched for, and id is not
            // changed, so this step cannot cause the missing-view exception. A root that is not a
            // LinearLayout throws ClassCastException here.
            LinearLayout llBaseContent = (LinearLayout) rootView;

            id = R.id.ll_child;
            LinearLayout llChild = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llChild == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            // All six lookups succeeded; the root is passed twice, once as rootView and once as
            // llBaseContent.
            return new ViewAutoGraphBinding((LinearLayout) rootView, igAutographType, igEdit, igInput, llBaseContent,
                    llChild, tvTitle, viewBg);
        }
        // Example: with ig_autograph_type, ig_edit and ig_input found but ll_child absent, id
        // holds R.id.ll_child and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

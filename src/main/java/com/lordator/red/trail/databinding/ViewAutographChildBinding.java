/*
 * Gives typed access to the views of the view_autograph_child layout, under a LinearLayout root.
 * inflate builds the tree and hands it to bind, which looks up five children by id in order and
 * throws naming the first absent one. The root doubles as llBaseContent, so both of those fields
 * hold the same view.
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

public final class ViewAutographChildBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView igArrow;

    @NonNull
    public final ImageView igAutographPath;

    /**
     * Same object as rootView, set from the root in bind without a lookup.
     */
    @NonNull
    public final LinearLayout llBaseContent;

    @NonNull
    public final LinearLayout llResultPath;

    @NonNull
    public final TextView tvStartGraph;

    @NonNull
    public final TextView tvTitle;

    public ViewAutographChildBinding(@NonNull LinearLayout rootView, @NonNull ImageView igArrow,
            @NonNull ImageView igAutographPath, @NonNull LinearLayout llBaseContent,
            @NonNull LinearLayout llResultPath, @NonNull TextView tvStartGraph, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.igArrow = igArrow;
        this.igAutographPath = igAutographPath;
        this.llBaseContent = llBaseContent;
        this.llResultPath = llResultPath;
        this.tvStartGraph = tvStartGraph;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAutographChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAutographChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches; a true attachToParent adds the view below and so requires a
        // non-null parent.
        View view = inflater.inflate(R.layout.view_autograph_child, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewAutographChildBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so on a break it names the view that was not found.
        missingId: {
            id = R.id.ig_arrow;
            ImageView igArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (igArrow == null) {
                break missingId;
            }

            id = R.id.ig_autograph_path;
            ImageView igAutographPath = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (igAutographPath == null) {
                break missingId;
            }

            // Taken from the root itself, so this step never triggers the missing-view exception;
            // the cast throws if the root is not a LinearLayout.
            LinearLayout llBaseContent = (LinearLayout) rootView;

            id = R.id.ll_result_path;
            LinearLayout llResultPath = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llResultPath == null) {
                break missingId;
            }

            id = R.id.tv_start_graph;
            TextView tvStartGraph = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStartGraph == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All five lookups succeeded; the root appears as both rootView and llBaseContent.
            return new ViewAutographChildBinding((LinearLayout) rootView, igArrow, igAutographPath, llBaseContent,
                    llResultPath, tvStartGraph, tvTitle);
        }
        // Example: if ig_arrow and ig_autograph_path are found but ll_result_path is not, the
        // lookups for tv_start_graph and tv_title never run, and the message names ll_result_path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

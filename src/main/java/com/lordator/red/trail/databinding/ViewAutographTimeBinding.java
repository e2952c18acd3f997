/*
 * Gives typed access to the views of the view_autograph_time layout, under a LinearLayout root.
 * inflate creates the tree and passes it to bind, which resolves five children by id in order and
 * throws naming the first missing one. The root is also stored as llBaseContent, so that field and
 * rootView hold one and the same view.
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

public final class ViewAutographTimeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView igAutographPath;

    /**
     * Refers to the root view itself, not a child found by id.
     */
    @NonNull
    public final LinearLayout llBaseContent;

    @NonNull
    public final LinearLayout llResultPath;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewLine;

    public ViewAutographTimeBinding(@NonNull LinearLayout rootView, @NonNull ImageView igAutographPath,
            @NonNull LinearLayout llBaseContent, @NonNull LinearLayout llResultPath, @NonNull TextView tvTime,
            @NonNull TextView tvTitle, @NonNull View viewLine) {
        this.rootView = rootView;
        this.igAutographPath = igAutographPath;
        this.llBaseContent = llBaseContent;
        this.llResultPath = llResultPath;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAutographTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAutographTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching happens below only when asked, so attachToParent true with a null parent
        // throws NullPointerException.
        View view = inflater.inflate(R.layout.view_autograph_time, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewAutographTimeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ig_autograph_path;
            ImageView igAutographPath = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (igAutographPath == null) {
                break missingId;
            }

            // No lookup happens here: the root is used directly and id keeps its previous value.
            // This step can fail only with ClassCastException, if the root is not a LinearLayout.
            LinearLayout llBaseContent = (LinearLayout) rootView;

            id = R.id.ll_result_path;
            LinearLayout llResultPath = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llResultPath == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // view_line is typed as a plain View, so any view class with this id is accepted.
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Reached only after all five lookups return views; the root is passed as both
            // rootView and llBaseContent.
            return new ViewAutographTimeBinding((LinearLayout) rootView, igAutographPath, llBaseContent, llResultPath,
                    tvTime, tvTitle, viewLine);
        }
        // Example: with igAutographPath, llResultPath and tvTime found but tv_title missing, id
        // holds R.id.tv_title and view_line is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

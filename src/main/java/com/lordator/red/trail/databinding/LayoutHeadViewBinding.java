/*
 * Gives typed access to the views of the head layout, which include a Toolbar, a title, right-side
 * text and image views, and a mode icon. The inflate overloads build the tree and pass it to bind.
 * bind finds six children by id, in a fixed order, and passes them with the root to the
 * constructor. The first child it cannot find stops the process with an exception.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * 头布局
 */
public final class LayoutHeadViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivCheckMode;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvDataTow;

    @NonNull
    public final TextView tvRight;

    @NonNull
    public final TextView tvTitle;

    /**
     * Stores the references as given. bind has already checked every argument for null.
     */
    public LayoutHeadViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCheckMode,
                                  @NonNull ImageView ivRight, @NonNull Toolbar toolbar, @NonNull TextView tvDataTow,
                                  @NonNull TextView tvRight, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivCheckMode = ivCheckMode;
        this.ivRight = ivRight;
        this.toolbar = toolbar;
        this.tvDataTow = tvDataTow;
        this.tvRight = tvRight;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the stored root as a RelativeLayout, with no lookup or cast at call time.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutHeadViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the root to parent itself when asked. parent must
     * therefore be non-null whenever attachToParent is true.
     */
    @NonNull
    public static LayoutHeadViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_head_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Same labeled-block pattern as the other bindings: each lookup updates id first, so the
     * exception names the first missing view. For example, if toolbar is absent, id holds
     * R.id.toolbar and tv_data_tow, tv_right and tv_title are never searched.
     */
    @NonNull
    public static LayoutHeadViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ivCheckMode;
            ImageView ivCheckMode = ViewBindings.findChildViewById(rootView, id);
            if (ivCheckMode == null) {
                break missingId;
            }

            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_data_tow;
            TextView tvDataTow = ViewBindings.findChildViewById(rootView, id);
            if (tvDataTow == null) {
                break missingId;
            }

            id = R.id.tv_right;
            TextView tvRight = ViewBindings.findChildViewById(rootView, id);
            if (tvRight == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all six children are found. A layout
            // with another root type therefore fails here with a ClassCastException.
            return new LayoutHeadViewBinding((RelativeLayout) rootView, ivCheckMode, ivRight, toolbar, tvDataTow,
                    tvRight, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException whose message carries the full resource name, so a layout that
        // dropped a child fails at bind time and not at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the image layout, which has an image view and a nested RelativeLayout named rlPlay, to
 * typed fields. inflate builds the tree and calls bind. bind finds both children by id, img first,
 * and builds the binding, or throws naming the first one it could not find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * 图像布局
 */
public final class LayoutImageViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView img;

    @NonNull
    public final RelativeLayout rlPlay;

    /**
     * Keeps the references passed in. Both rootView and rlPlay are RelativeLayouts, but they are
     * distinct views found by different means.
     */
    public LayoutImageViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
                                   @NonNull RelativeLayout rlPlay) {
        this.rootView = rootView;
        this.img = img;
        this.rlPlay = rlPlay;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added to parent only when attachToParent is true, and parent must then be
     * non-null.
     */
    @NonNull
    public static LayoutImageViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here, so the inflated root is returned and then bound. parent only
        // shapes its layout params.
        View root = inflater.inflate(R.layout.layout_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutImageViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // img is checked first. If both views are missing, the error names img and rl_play is
            // never looked up.
            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.rl_play;
            RelativeLayout rlPlay = ViewBindings.findChildViewById(rootView, id);
            if (rlPlay == null) {
                break missingId;
            }

            // The root cast happens only after both children are found. A non-RelativeLayout root
            // then throws a ClassCastException.
            return new LayoutImageViewBinding((RelativeLayout) rootView, img, rlPlay);
        }
        // Names the missing child, e.g. com.lordator.red.trail:id/rl_play.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

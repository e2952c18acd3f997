/*
 * Wraps the item_uqe_visit_view_image layout in an object holding direct references to its root
 * RelativeLayout and four child views. Both inflate overloads end in bind, and callers can also
 * pass an existing view tree straight to bind. bind either returns an instance with every field
 * filled or throws, naming the first id it could not find. Each field points into the same tree
 * that getRoot returns.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.RoundedImageView;

public final class ItemUqeVisitViewImageBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RoundedImageView ivImage;

    @NonNull
    public final LinearLayout llInfoContainer;

    @NonNull
    public final TextView tvImgDate;

    @NonNull
    public final TextView tvModuleName;

    public ItemUqeVisitViewImageBinding(@NonNull RelativeLayout rootView,
            @NonNull RoundedImageView ivImage, @NonNull LinearLayout llInfoContainer,
            @NonNull TextView tvImgDate, @NonNull TextView tvModuleName) {
        this.rootView = rootView;
        this.ivImage = ivImage;
        this.llInfoContainer = llInfoContainer;
        this.tvImgDate = tvImgDate;
        this.tvModuleName = tvModuleName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemUqeVisitViewImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUqeVisitViewImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached here. Passing parent only supplies layout params, and the
        // view is added below only when asked. A null parent combined with attachToParent true
        // therefore fails at addView.
        View root = inflater.inflate(R.layout.item_uqe_visit_view_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUqeVisitViewImageBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id before the lookup. When a lookup returns null and breaks out of
        // this block, id still holds the missing view's id for the exception below. Later lookups
        // are skipped.
        missingId: {
            id = R.id.iv_image;
            RoundedImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.llInfoContainer;
            LinearLayout llInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (llInfoContainer == null) {
                break missingId;
            }

            id = R.id.tvImgDate;
            TextView tvImgDate = ViewBindings.findChildViewById(rootView, id);
            if (tvImgDate == null) {
                break missingId;
            }

            id = R.id.tvModuleName;
            TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
            if (tvModuleName == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a RelativeLayout. Any other root type throws
            // ClassCastException here.
            return new ItemUqeVisitViewImageBinding((RelativeLayout) rootView, ivImage,
                    llInfoContainer, tvImgDate, tvModuleName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

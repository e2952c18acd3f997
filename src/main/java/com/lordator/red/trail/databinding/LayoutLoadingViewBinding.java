/*
 * Binds the loading screen layout, whose root RelativeLayout is itself the loading container. bind
 * does no child lookup: it checks for null, casts the root once and passes that one object as both
 * constructor arguments, so the two fields always refer to the same view.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

/**
 * 加载界面
 */
public final class LayoutLoadingViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Always the same object as rootView, because bind passes the root for both parameters.
     */
    @NonNull
    public final RelativeLayout loadingLayout;

    /**
     * Two parameters, but bind supplies the same view for each.
     */
    public LayoutLoadingViewBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlLoading) {
        this.rootView = rootView;
        this.loadingLayout = rlLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadingViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching, then added to parent only when attachToParent is true, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoadingViewBinding bind(@NonNull View rootView) {
        // The only explicit failure check, since no child lookup exists to catch a bad view.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast to RelativeLayout for both arguments. A root of another type throws a
        // ClassCastException here.
        return new LayoutLoadingViewBinding((RelativeLayout) rootView, (RelativeLayout) rootView);
    }
}

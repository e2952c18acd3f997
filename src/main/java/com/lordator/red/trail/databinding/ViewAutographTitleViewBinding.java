/*
 * Wraps the view_autograph_title_view layout, whose root must be a ConstraintLayout, and exposes
 * only that root. Both inflate overloads build the view tree and hand it to bind. bind checks for
 * null and casts the root, and it looks up no child views.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

public final class ViewAutographTitleViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    public ViewAutographTitleViewBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAutographTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewAutographTitleViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout parameters without
        // adding the view. Attaching happens separately below, so attachToParent set to true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.view_autograph_title_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAutographTitleViewBinding bind(@NonNull View rootView) {
        // A null root gets an explicit NullPointerException naming the argument. A root of any
        // other type fails the cast below with a ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ViewAutographTitleViewBinding((ConstraintLayout) rootView);
    }
}

/*
 * Binds the electronic signature layout, which exposes only its ConstraintLayout root and no child
 * views. bind does no id lookups: it checks for null and casts, so it fails only on a null view or
 * a root of the wrong type.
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

/**
 * 电子签名布局
 */
public final class LayoutInputAutographViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds only the root. No child views are exposed by this binding.
     */
    public LayoutInputAutographViewBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutInputAutographViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInputAutographViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and then added manually. attachToParent true with a null parent
        // throws from addView.
        View root = inflater.inflate(R.layout.layout_input_autograph_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutInputAutographViewBinding bind(@NonNull View rootView) {
        // An explicit check, because with no child lookups nothing else would reject a null view
        // before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout throws a ClassCastException here.
        return new LayoutInputAutographViewBinding((ConstraintLayout) rootView);
    }
}

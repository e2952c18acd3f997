/*
 * Wraps the item_table_row layout, whose root is a LinearLayout with no child views looked up by
 * ID, so the binding exposes only that root. inflate creates the layout and passes it to bind,
 * which checks for null and casts.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

/**
 * 表格行布局
 */
public final class ItemTableRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    public ItemTableRowBinding(@NonNull LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTableRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTableRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When parent is given, it only supplies layout params. Attaching is done separately below
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_table_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTableRowBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if rootView is not a LinearLayout.
        return new ItemTableRowBinding((LinearLayout) rootView);
    }
}

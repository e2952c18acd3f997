/*
 * Wraps the item_table_cell layout, whose root is itself a TextView. The binding therefore has no
 * child lookups and exposes only that root. inflate builds the layout and hands it to bind, which
 * only checks for null and casts.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

/**
 * 表格布局的单元格
 */
public final class ItemTableCellBinding implements ViewBinding {
    @NonNull
    public final TextView root;

    public ItemTableCellBinding(@NonNull TextView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static ItemTableCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTableCellBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When parent is given, it only provides layout params here. The view is added to it
        // afterwards if attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.item_table_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTableCellBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if rootView is not a TextView.
        return new ItemTableCellBinding((TextView) rootView);
    }
}

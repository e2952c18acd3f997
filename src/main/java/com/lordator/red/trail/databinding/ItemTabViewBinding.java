/*
 * Holds typed references to the item_tab_view layout: a RelativeLayout root and the TextView with
 * ID tv_tab. inflate builds the layout and passes its root to bind. Callers that already have the
 * view can call bind directly. bind fails with a NullPointerException naming tv_tab if that view
 * is absent.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * 标签view
 */
public final class ItemTabViewBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final TextView tab;

    public ItemTabViewBinding(@NonNull RelativeLayout root, @NonNull TextView tab) {
        this.root = root;
        this.tab = tab;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTabViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTabViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so that parent only supplies layout params for the
        // root. The view is attached below instead, which means parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_tab_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTabViewBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and leaves id holding the ID that
        // was not found, so the exception below can name it.
        missingId:
        {
            id = R.id.tv_tab;
            TextView tab = ViewBindings.findChildViewById(rootView, id);
            if (tab == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; any other root type
            // throws ClassCastException.
            return new ItemTabViewBinding((RelativeLayout) rootView, tab);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the item_filter_task layout, a LinearLayout root with one TextView under
 * the id tvFilter. Both inflate overloads end in bind, which resolves that child and throws a
 * NullPointerException naming the id if it is missing. Any binding returned holds both views, and
 * nothing is shared between instances.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemFilterTaskBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvFilter;

    public ItemFilterTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFilter) {
        this.rootView = rootView;
        this.tvFilter = tvFilter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root stays detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The inflater does not attach; when attachToParent is true, parent must be non-null for
        // addView below.
        View root = inflater.inflate(R.layout.item_filter_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterTaskBinding bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.tvFilter;
            // The only lookup, so any missing-view error from this class names tvFilter.
            TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
            if (tvFilter == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout.
            return new ItemFilterTaskBinding((LinearLayout) rootView, tvFilter);
        }
        // Runs only after the lookup fails and turns the stored id into its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the item_filter_hos layout, a FrameLayout root holding one CheckedTextView
 * under the id ctv. The inflate overloads build the layout and call bind, which looks up that
 * single child and throws a NullPointerException naming the id when it is missing. A returned
 * binding therefore always holds both views.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemFilterHosBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final CheckedTextView ctv;

    public ItemFilterHosBinding(@NonNull FrameLayout rootView, @NonNull CheckedTextView ctv) {
        this.rootView = rootView;
        this.ctv = ctv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFilterHosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFilterHosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // false keeps the inflater from attaching, while parent still supplies layout params; a
        // true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_filter_hos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFilterHosBinding bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.ctv;
            // The only lookup, so any missing-view error from this class names ctv.
            CheckedTextView ctv = ViewBindings.findChildViewById(rootView, id);
            if (ctv == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a FrameLayout.
            return new ItemFilterHosBinding((FrameLayout) rootView, ctv);
        }
        // Reached only when the lookup above fails; the id becomes its resource name in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

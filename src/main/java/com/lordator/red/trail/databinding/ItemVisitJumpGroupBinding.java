/*
 * Binds the item_visit_jump_group layout, whose root LinearLayout holds a single required
 * RecyclerView. inflate builds the tree and defers to bind. bind either returns the pair of
 * references or throws naming rec_visit_child.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemVisitJumpGroupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recVisitChild;

    public ItemVisitJumpGroupBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recVisitChild) {
        this.rootView = rootView;
        this.recVisitChild = recVisitChild;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVisitJumpGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVisitJumpGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is attached to parent only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_visit_jump_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVisitJumpGroupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the only lookup, so a failure always reports rec_visit_child.
            id = R.id.rec_visit_child;
            RecyclerView recVisitChild = ViewBindings.findChildViewById(rootView, id);
            if (recVisitChild == null) {
                break missingId;
            }

            // The cast expects a LinearLayout root.
            return new ItemVisitJumpGroupBinding((LinearLayout) rootView, recVisitChild);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

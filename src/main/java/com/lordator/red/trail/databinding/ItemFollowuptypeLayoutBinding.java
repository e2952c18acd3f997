/*
 * Gives typed access to the item_followuptype_layout layout, a LinearLayout root with one Button
 * under the id btn_sel. The inflate overloads build the tree and pass it to bind. bind resolves
 * the button and throws a NullPointerException naming btn_sel when it is absent, so every returned
 * binding holds both views.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemFollowuptypeLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button btnSel;

    public ItemFollowuptypeLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnSel) {
        this.rootView = rootView;
        this.btnSel = btnSel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFollowuptypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFollowuptypeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Attaching is left to addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_followuptype_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFollowuptypeLayoutBinding bind(@NonNull View rootView) {
        // On a missing view, leave the block with its id for the error below.
        int id;
        missingId:
        {
            id = R.id.btn_sel;
            // The only lookup, so any missing-view error from this class names btn_sel.
            Button btnSel = ViewBindings.findChildViewById(rootView, id);
            if (btnSel == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a LinearLayout, otherwise a
            // ClassCastException is thrown here.
            return new ItemFollowuptypeLayoutBinding((LinearLayout) rootView, btnSel);
        }
        // Reached only after the lookup fails; the id becomes its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

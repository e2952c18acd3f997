/*
 * Binds the custom_prescreen_list_item_layout layout: a LinearLayout root holding an ImageView,
 * three TextViews and a nested RecyclerView. inflate builds the tree and passes its root to bind.
 * bind resolves each child by id in declaration order, then returns a binding with every field set
 * or throws NullPointerException naming the first missing id. The RecyclerView is only referenced
 * here, and this binding sets neither its adapter nor its layout manager.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * A view binding class for the view {@code custom_prescreen_list_item_layout.xml}.
 */
public final class CustomPrescreenListItemLayoutBinding implements ViewBinding {
    /**
     * The view that was passed to bind, cast to LinearLayout.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final TextView tvPatientName;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvStatus2;

    @NonNull
    public final RecyclerView visitRecyclerView;

    public CustomPrescreenListItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelect,
            @NonNull TextView tvPatientName, @NonNull TextView tvStatus, @NonNull TextView tvStatus2,
            @NonNull RecyclerView visitRecyclerView) {
        this.root = rootView;
        this.ivSelect = ivSelect;
        this.tvPatientName = tvPatientName;
        this.tvStatus = tvStatus;
        this.tvStatus2 = tvStatus2;
        this.visitRecyclerView = visitRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CustomPrescreenListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): the view is not attached, and its root layout
        // params are not resolved against a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomPrescreenListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the item root itself, and adding it to
        // parent happens below only on request. The parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.custom_prescreen_list_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomPrescreenListItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, and a null result breaks out, leaving id on the view
        // that was not found.
        missingId: {
            id = R.id.ivSelect;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tvPatientName;
            TextView tvPatientName = ViewBindings.findChildViewById(rootView, id);
            if (tvPatientName == null) {
                break missingId;
            }

            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvStatus2;
            TextView tvStatus2 = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus2 == null) {
                break missingId;
            }

            id = R.id.visitRecyclerView;
            RecyclerView visitRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (visitRecyclerView == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast throws ClassCastException if
            // the layout root is not a LinearLayout.
            return new CustomPrescreenListItemLayoutBinding((LinearLayout) rootView, ivSelect, tvPatientName, tvStatus,
                    tvStatus2, visitRecyclerView);
        }
        // For example, a layout lacking tvStatus2 stops at the fourth lookup and reports
        // <package>:id/tvStatus2 without ever searching for visitRecyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

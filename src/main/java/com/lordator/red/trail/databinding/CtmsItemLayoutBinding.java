/*
 * Binds ctms_item_layout to an object holding its ConstraintLayout root, a RecyclerView and a
 * TextView. Both inflate overloads delegate to bind. bind resolves the two children in order and
 * fails with a NullPointerException naming the first ID it cannot find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class CtmsItemLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView childRecyclerView;

    @NonNull
    public final TextView tvHospitalName;

    public CtmsItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView childRecyclerView, @NonNull TextView tvHospitalName) {
        this.rootView = rootView;
        this.childRecyclerView = childRecyclerView;
        this.tvHospitalName = tvHospitalName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CtmsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CtmsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so the method returns the inflated root rather than the
        // parent.
        View root = inflater.inflate(R.layout.ctms_item_layout, parent, false);
        // addView is called on parent, so attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CtmsItemLayoutBinding bind(@NonNull View rootView) {
        // Holds the last ID attempted, which is the missing one once a lookup breaks out of the
        // block.
        int id;
        missingId: {
            id = R.id.childRecyclerView;
            RecyclerView childRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (childRecyclerView == null) {
                break missingId;
            }

            id = R.id.tv_hospital_name;
            TextView tvHospitalName = ViewBindings.findChildViewById(rootView, id);
            if (tvHospitalName == null) {
                break missingId;
            }

            // Casting requires the root view to be a ConstraintLayout; any other class throws
            // ClassCastException.
            return new CtmsItemLayoutBinding((ConstraintLayout) rootView, childRecyclerView,
                    tvHospitalName);
        }
        // If childRecyclerView is present but tv_hospital_name is not, id ends as
        // R.id.tv_hospital_name and the message names id/tv_hospital_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds case_img_item_layout, exposing its ConstraintLayout root, a RecyclerView, a plain View and
 * a TextView. inflate builds the tree and passes it to bind. bind looks up the three children in
 * order and constructs the object only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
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

public final class CaseImgItemLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView photoItemRecycler;

    /**
     * Declared as plain View, so a view of any class under the point ID satisfies the lookup.
     */
    @NonNull
    public final View point;

    @NonNull
    public final TextView tvDate;

    public CaseImgItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView photoItemRecycler, @NonNull View point, @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.photoItemRecycler = photoItemRecycler;
        this.point = point;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CaseImgItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CaseImgItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item root itself; the parent only provides
        // layout parameters.
        View root = inflater.inflate(R.layout.case_img_item_layout, parent, false);
        // This branch calls addView on parent, so it needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CaseImgItemLayoutBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up, so the code after the block can report which child was
        // missing.
        int id;
        missingId: {
            id = R.id.photoItemRecycler;
            RecyclerView photoItemRecycler = ViewBindings.findChildViewById(rootView, id);
            if (photoItemRecycler == null) {
                break missingId;
            }

            id = R.id.point;
            View point = ViewBindings.findChildViewById(rootView, id);
            if (point == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout.
            return new CaseImgItemLayoutBinding((ConstraintLayout) rootView, photoItemRecycler,
                    point, tvDate);
        }
        // Reached after a break. For example, if point is absent, photoItemRecycler passes, id
        // stays R.id.point, and the message names id/point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

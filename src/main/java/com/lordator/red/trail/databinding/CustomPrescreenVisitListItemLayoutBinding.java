/*
 * Binds the custom_prescreen_visit_list_item_layout layout: a ConstraintLayout root with a
 * TagFlowLayout from the com.zhy flowlayout library, an ImageView, three TextViews and two plain
 * Views. Both inflate overloads create the tree and delegate to bind. bind finds the seven
 * children by id in a fixed order and fails fast on the first one that is absent. The binding sets
 * no content or listeners; it only exposes the views as public final fields.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * A view binding class for the view {@code custom_prescreen_visit_list_item_layout.xml}.
 */
public final class CustomPrescreenVisitListItemLayoutBinding implements ViewBinding {
    /**
     * The root view that was passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TagFlowLayout flowLayout;

    @NonNull
    public final ImageView ivFinishVisit;

    @NonNull
    public final TextView tvCallPhone;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvVisitName;

    /**
     * Typed as plain View, like vTag, so bind accepts any view class under this id and checks only
     * that the view exists.
     */
    @NonNull
    public final View vLine;

    @NonNull
    public final View vTag;

    /**
     * Assigns the references as given, without the lookups bind performs, so nothing here checks
     * that they belong to one tree.
     */
    public CustomPrescreenVisitListItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull TagFlowLayout flowLayout, @NonNull ImageView ivFinishVisit,
            @NonNull TextView tvCallPhone, @NonNull TextView tvFeedback, @NonNull TextView tvVisitName,
            @NonNull View vLine, @NonNull View vTag) {
        this.root = rootView;
        this.flowLayout = flowLayout;
        this.ivFinishVisit = ivFinishVisit;
        this.tvCallPhone = tvCallPhone;
        this.tvFeedback = tvFeedback;
        this.tvVisitName = tvVisitName;
        this.vLine = vLine;
        this.vTag = vTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CustomPrescreenVisitListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomPrescreenVisitListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root that bind needs. When
        // attachToParent is true the root is added to parent explicitly, and a null parent then
        // throws NullPointerException.
        View root = inflater.inflate(R.layout.custom_prescreen_visit_list_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomPrescreenVisitListItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        // This labeled block works as a forward jump. id is set before each search, so a break
        // leaves it on the missing view.
        missingId: {
            id = R.id.flowLayout;
            TagFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
            if (flowLayout == null) {
                break missingId;
            }

            id = R.id.ivFinishVisit;
            ImageView ivFinishVisit = ViewBindings.findChildViewById(rootView, id);
            if (ivFinishVisit == null) {
                break missingId;
            }

            id = R.id.tvCallPhone;
            TextView tvCallPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvCallPhone == null) {
                break missingId;
            }

            id = R.id.tvFeedback;
            TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback == null) {
                break missingId;
            }

            id = R.id.tvVisitName;
            TextView tvVisitName = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitName == null) {
                break missingId;
            }

            id = R.id.vLine;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vTag;
            View vTag = ViewBindings.findChildViewById(rootView, id);
            if (vTag == null) {
                break missingId;
            }

            // Reached once all seven lookups returned non-null; the root cast throws
            // ClassCastException if the XML root is not a ConstraintLayout.
            return new CustomPrescreenVisitListItemLayoutBinding((ConstraintLayout) rootView, flowLayout,
                    ivFinishVisit, tvCallPhone, tvFeedback, tvVisitName, vLine, vTag);
        }
        // getResourceName returns package:type/entry. So a missing tvFeedback reports "Missing
        // required view with ID: <package>:id/tvFeedback", and vLine and vTag are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the item_hg_module_list_item layout: two ImageViews, a
 * RelativeLayout and four TextViews under a ConstraintLayout root. Both inflate overloads end in
 * bind. bind resolves the seven children in declaration order and stops at the first missing id,
 * then throws a NullPointerException whose message carries that id's resource name. A returned
 * binding therefore has every field set. Because the root is cast to ConstraintLayout, a layout
 * whose top view is another class fails with a ClassCastException instead of the missing-view
 * error.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemHgModuleListItemBinding implements ViewBinding {
    /**
     * Top view of the layout and the value getRoot returns; all other fields are views found
     * beneath it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final RelativeLayout rlNoUpload;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvLocalImgCount;

    @NonNull
    public final TextView tvModuleName;

    /**
     * Typed as ImageView, so the view under the vTag id must be an ImageView or the assignment in
     * bind fails with a ClassCastException.
     */
    @NonNull
    public final ImageView vTag;

    /**
     * Stores the views without looking anything up; bind is the path that finds them all under one
     * root.
     */
    public ItemHgModuleListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
                                        @NonNull RelativeLayout rlNoUpload, @NonNull TextView tvCount,
                                        @NonNull TextView tvDesc, @NonNull TextView tvLocalImgCount,
                                        @NonNull TextView tvModuleName, @NonNull ImageView vTag) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.rlNoUpload = rlNoUpload;
        this.tvCount = tvCount;
        this.tvDesc = tvDesc;
        this.tvLocalImgCount = tvLocalImgCount;
        this.tvModuleName = tvModuleName;
        this.vTag = vTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHgModuleListItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHgModuleListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing parent with false lets the inflater use its layout params while the attach, if
        // any, happens on the next lines; that step needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_hg_module_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHgModuleListItemBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id for the error below.
        int id;
        missingId:
        {
            // Lookups run from ivArrow to vTag, so with tvDesc and vTag both missing the exception
            // names tvDesc, the earlier of the two.
            id = R.id.ivArrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.rlNoUpload;
            RelativeLayout rlNoUpload = ViewBindings.findChildViewById(rootView, id);
            if (rlNoUpload == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvLocalImgCount;
            TextView tvLocalImgCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLocalImgCount == null) {
                break missingId;
            }

            id = R.id.tvModuleName;
            TextView tvModuleName = ViewBindings.findChildViewById(rootView, id);
            if (tvModuleName == null) {
                break missingId;
            }

            id = R.id.vTag;
            ImageView vTag = ViewBindings.findChildViewById(rootView, id);
            if (vTag == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout.
            return new ItemHgModuleListItemBinding((ConstraintLayout) rootView, ivArrow, rlNoUpload, tvCount,
                    tvDesc, tvLocalImgCount, tvModuleName, vTag);
        }
        // id holds the id whose lookup returned null, converted to its package:type/entry resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

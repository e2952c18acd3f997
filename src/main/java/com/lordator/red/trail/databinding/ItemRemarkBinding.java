/*
 * Binds the five child views of an item_remark row, whose root is a RelativeLayout, so list code
 * can set the row's texts and image view without searching the tree each time. inflate and
 * inflateWithParent inflate the layout and hand its root to bind. bind looks the views up one by
 * one and throws, naming the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemRemarkBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ImageView imDelete;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvRemark;
    @NonNull
    public final TextView tvRoleName;

    /**
     * Stores the views as given; only bind checks that each one exists.
     */
    public ItemRemarkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imDelete,
            @NonNull TextView tvDate, @NonNull TextView tvName, @NonNull TextView tvRemark,
            @NonNull TextView tvRoleName) {
        this.rootView = rootView;
        this.imDelete = imDelete;
        this.tvDate = tvDate;
        this.tvName = tvName;
        this.tvRemark = tvRemark;
        this.tvRoleName = tvRoleName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRemarkBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the row is not attached to anything.
        return ItemRemarkBinding.inflateWithParent(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static ItemRemarkBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; attaching, if asked for, happens in the step below.
        View view = inflater.inflate(R.layout.item_remark, parent, false);
        // parent must be non-null whenever attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return ItemRemarkBinding.bind(view);
    }

    @NonNull
    public static ItemRemarkBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup so the error after a break can name it.
        int id;
        // Lookups run in the order im_delete, tv_date, tv_name, tv_remark, tv_role_name. The first
        // one that returns null ends the block, and no later ID is checked.
        missing_id: {
            ImageView imDelete;
            id = R.id.im_delete;
            imDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imDelete == null) {
                break missing_id;
            }
            TextView tvDate;
            id = R.id.tv_date;
            tvDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missing_id;
            }
            TextView tvName;
            id = R.id.tv_name;
            tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missing_id;
            }
            TextView tvRemark;
            id = R.id.tv_remark;
            tvRemark = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRemark == null) {
                break missing_id;
            }
            TextView tvRoleName;
            id = R.id.tv_role_name;
            tvRoleName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRoleName == null) {
                break missing_id;
            }
            // The root must be a RelativeLayout, or this cast throws ClassCastException even
            // though every child was found.
            return new ItemRemarkBinding((RelativeLayout) rootView, imDelete, tvDate, tvName, tvRemark,
                    tvRoleName);
        }
        // Only reached through a break. The ID is converted to its resource name so the message
        // identifies the missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

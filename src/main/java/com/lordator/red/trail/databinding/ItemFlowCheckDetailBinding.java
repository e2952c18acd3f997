/*
 * Gives typed access to the item_flow_check_detail layout, whose LinearLayout root is exposed
 * twice, as rootView and as llCheck. bind takes llCheck straight from the root without any lookup,
 * then resolves two TextViews by id. It stops at the first one missing and throws a
 * NullPointerException naming it. Callers reach bind through either inflate overload or call it
 * directly with an inflated root.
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

public final class ItemFlowCheckDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Always the same object as rootView, since bind assigns it from the root rather than by a
     * lookup.
     */
    @NonNull
    public final LinearLayout llCheck;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRemark;

    /**
     * Accepts any views without checking; only bind guarantees llCheck is the root and the text
     * views sit beneath it.
     */
    public ItemFlowCheckDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llCheck,
                                       @NonNull TextView tvName, @NonNull TextView tvRemark) {
        this.rootView = rootView;
        this.llCheck = llCheck;
        this.tvName = tvName;
        this.tvRemark = tvRemark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFlowCheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFlowCheckDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing parent with false lets it supply layout params without attaching; attachToParent
        // true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_flow_check_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFlowCheckDetailBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id for the error below.
        int id;
        missingId:
        {
            // No id lookup happens for llCheck, so it can never be the view named in the
            // missing-view error; a non-LinearLayout root fails with ClassCastException here,
            // before any lookup runs.
            LinearLayout llCheck = (LinearLayout) rootView;

            // tv_name is checked before tvRemark, so when both are absent the message names
            // tv_name.
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvRemark;
            TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemark == null) {
                break missingId;
            }

            return new ItemFlowCheckDetailBinding((LinearLayout) rootView, llCheck, tvName, tvRemark);
        }
        // id still holds the id whose lookup returned null; its resource name goes into the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed references to the six required child views of the
 * activity_task_ctms_supervise_autograph layout. inflate builds the tree from that layout,
 * optionally adds it to a parent, and passes its root to bind. bind finds each view by id in a
 * fixed order, then either casts the root to LinearLayout and calls the constructor or throws
 * naming the first missing id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityTaskCtmsSuperviseAutographBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText editName;

    @NonNull
    public final ImageView ivSign;

    @NonNull
    public final TextView rewrite;

    @NonNull
    public final RelativeLayout rlSign;

    @NonNull
    public final TextView tvSignTips;

    @NonNull
    public final TextView tvSubmit;

    /**
     * Stores the given references unchanged; only bind checks that each was found, so direct
     * callers must pass views they have already resolved.
     */
    public ActivityTaskCtmsSuperviseAutographBinding(@NonNull LinearLayout rootView,
            @NonNull EditText editName, @NonNull ImageView ivSign, @NonNull TextView rewrite,
            @NonNull RelativeLayout rlSign, @NonNull TextView tvSignTips,
            @NonNull TextView tvSubmit) {
        this.rootView = rootView;
        this.editName = editName;
        this.ivSign = ivSign;
        this.rewrite = rewrite;
        this.rlSign = rlSign;
        this.tvSignTips = tvSignTips;
        this.tvSubmit = tvSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTaskCtmsSuperviseAutographBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Parent supplies layout parameters only; attachment is done by addView when attachToParent is
     * true, which needs a non-null parent.
     */
    @NonNull
    public static ActivityTaskCtmsSuperviseAutographBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_task_ctms_supervise_autograph, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTaskCtmsSuperviseAutographBinding bind(@NonNull View rootView) {
        int id;
        // If editName is missing, id still holds R.id.editName when the block is left, so the
        // message names editName and the other five lookups never run.
        missingId: {
            id = R.id.editName;
            EditText editName = ViewBindings.findChildViewById(rootView, id);
            if (editName == null) {
                break missingId;
            }

            id = R.id.ivSign;
            ImageView ivSign = ViewBindings.findChildViewById(rootView, id);
            if (ivSign == null) {
                break missingId;
            }

            // The generic lookup's result is cast when assigned, so a view with this id but of a
            // non-TextView type throws ClassCastException instead of the missing-view error.
            id = R.id.rewrite;
            TextView rewrite = ViewBindings.findChildViewById(rootView, id);
            if (rewrite == null) {
                break missingId;
            }

            id = R.id.rlSign;
            RelativeLayout rlSign = ViewBindings.findChildViewById(rootView, id);
            if (rlSign == null) {
                break missingId;
            }

            id = R.id.tvSignTips;
            TextView tvSignTips = ViewBindings.findChildViewById(rootView, id);
            if (tvSignTips == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            return new ActivityTaskCtmsSuperviseAutographBinding((LinearLayout) rootView, editName,
                    ivSign, rewrite, rlSign, tvSignTips, tvSubmit);
        }
        // Reached only through a break; getResourceName turns the id left by the failed lookup
        // into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

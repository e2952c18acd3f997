/*
 * Binds the fg_follow_patient layout, whose root is a LinearLayout, to typed references for four
 * of its child views. inflate creates the tree and passes it to bind. bind checks each id in turn
 * and either builds the binding or throws an exception naming the first id that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class FgFollowPatientBinding implements ViewBinding {
     @NonNull 
    public final LinearLayout root;

     @NonNull 
    public final ImageView ivRight;

     @NonNull 
    public final ImageView ivSelectProject;

     @NonNull 
    public final LinearLayout llSearch;

     @NonNull 
    public final TextView tvTitle;

    /**
     * Only stores the references, with no lookups or checks. bind is the path that validates them.
     */
    public FgFollowPatientBinding(@NonNull LinearLayout root, @NonNull ImageView ivRight,
            @NonNull ImageView ivSelectProject, @NonNull LinearLayout llSearch,
            @NonNull TextView tvTitle) {
        this.root = root;
        this.ivRight = ivRight;
        this.ivSelectProject = ivSelectProject;
        this.llSearch = llSearch;
        this.tvTitle = tvTitle;
    }

    @Override
     @NonNull
    public LinearLayout getRoot() {
        return root;
    }

     @NonNull
    public static FgFollowPatientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

     @NonNull
    public static FgFollowPatientBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the parent supply layout params while
        // the inflated root itself is returned.
        View root = inflater.inflate(R.layout.fg_follow_patient, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

     @NonNull
    public static FgFollowPatientBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be reported by name.
        int id;
        // Any failed lookup breaks out of this block to the exception below. Only a complete set
        // of lookups reaches the return.
        missingId: {
            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            id = R.id.iv_select_project;
            ImageView ivSelectProject = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectProject == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root cast comes after the lookups, so a root that is not a LinearLayout throws
            // ClassCastException only when all four ids are present.
            return new FgFollowPatientBinding((LinearLayout) rootView, ivRight, ivSelectProject,
                    llSearch, tvTitle);
        }
        // If iv_right and iv_select_project are found but ll_search is not, id is R.id.ll_search
        // when the block exits, and that entry's resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

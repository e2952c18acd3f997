/*
 * Wraps an inflated custom_bubble_attach_popup layout, whose root is a LinearLayout holding a
 * TextView with id tvShare. Either inflate method creates the view tree and hands its root to
 * bind. bind casts the root, looks up tvShare and builds the binding, or throws
 * NullPointerException naming the missing id.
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

/**
 * A view binding class for the view {@code custom_bubble_attach_popup.xml}.
 */
public final class CustomBubbleAttachPopupBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Refers to the same LinearLayout as root, because bind passes the root view for both fields.
     */
    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final TextView tvShare;

    public CustomBubbleAttachPopupBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llRoot,
            @NonNull TextView tvShare) {
        this.root = rootView;
        this.llRoot = llRoot;
        this.tvShare = tvShare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CustomBubbleAttachPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomBubbleAttachPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are generated for it, and
        // attaching is done separately below. The parent must be non-null when attachToParent is
        // true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.custom_bubble_attach_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomBubbleAttachPopupBinding bind(@NonNull View rootView) {
        LinearLayout llRoot_ = (LinearLayout) rootView;

        int id;
        missingId: {
            id = R.id.tvShare;
            TextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            return new CustomBubbleAttachPopupBinding((LinearLayout) rootView, llRoot_, tvShare);
        }
        // Reached only through the break, with id still holding R.id.tvShare, so the message reads
        // "Missing required view with ID: <package>:id/tvShare".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

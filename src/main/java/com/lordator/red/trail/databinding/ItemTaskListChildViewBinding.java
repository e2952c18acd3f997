/*
 * Binds the item_task_list_child_view layout: a LinearLayout root with two image views, three text
 * views and a plain View with ID view_line. inflate builds the layout and passes its root to bind.
 * bind finds each child by ID and returns a binding only if all six exist; otherwise it throws
 * with the first missing ID. The fields are final, so each instance refers to one inflated view
 * tree for its lifetime.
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

public final class ItemTaskListChildViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView explain;

    @NonNull
    public final TextView photoType;

    @NonNull
    public final TextView title;

    /**
     * Typed as View, so a view of any class carrying the ID view_line satisfies the lookup.
     */
    @NonNull
    public final View line;

    public ItemTaskListChildViewBinding(@NonNull LinearLayout root, @NonNull ImageView arrow,
                                         @NonNull ImageView img, @NonNull TextView explain,
                                         @NonNull TextView photoType, @NonNull TextView title,
                                         @NonNull View line) {
        this.root = root;
        this.arrow = arrow;
        this.img = img;
        this.explain = explain;
        this.photoType = photoType;
        this.title = title;
        this.line = line;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTaskListChildViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskListChildViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params at this point. Adding to parent happens next, and
        // only when attachToParent is true, in which case parent must not be null.
        View root = inflater.inflate(R.layout.item_task_list_child_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskListChildViewBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block jumps past the return to the exception, carrying the last
        // assigned id with it.
        missingId:
        {
            // This is checked first. If ig_arrow is missing, the exception names it even when
            // other IDs are missing too, because the block exits at the first null.
            id = R.id.ig_arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.ig_img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.tv_explain;
            TextView explain = ViewBindings.findChildViewById(rootView, id);
            if (explain == null) {
                break missingId;
            }

            id = R.id.tv_photo_type;
            TextView photoType = ViewBindings.findChildViewById(rootView, id);
            if (photoType == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.view_line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed. The root must be a LinearLayout or the
            // cast throws.
            return new ItemTaskListChildViewBinding((LinearLayout) rootView, arrow, img, explain, photoType,
                    title, line);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

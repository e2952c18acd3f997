/*
 * Gives typed access to the item_task_file layout: a RelativeLayout root plus ten named children.
 * These are four image views, three linear layouts, an RCRelativeLayout and two text views.
 * inflate builds the layout from the resource and hands the root to bind, which looks up each
 * child by ID in a fixed order and only then constructs the binding. Callers with an existing view
 * can call bind directly. All fields are final and set once in the constructor, so the binding
 * stays tied to the one view tree it was built from.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.relative.RCRelativeLayout;

public final class ItemTaskFileBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final ImageView fileIcon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView warningIcon;

    @NonNull
    public final LinearLayout fileLayout;

    @NonNull
    public final LinearLayout imageLayout;

    @NonNull
    public final LinearLayout recoveryLayout;

    /**
     * Resolved from the child ID rlRoot. It is a separate view from root, which is the one getRoot
     * returns.
     */
    @NonNull
    public final RCRelativeLayout rootLayout;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final TextView recovery;

    /**
     * Stores the views as given, without checks. bind is the path that verifies each view exists
     * before calling this. Arguments must follow this order, because same-typed parameters swapped
     * would still compile.
     */
    public ItemTaskFileBinding(@NonNull RelativeLayout root, @NonNull ImageView clearIcon,
                                @NonNull ImageView fileIcon, @NonNull ImageView image, @NonNull ImageView warningIcon,
                                @NonNull LinearLayout fileLayout, @NonNull LinearLayout imageLayout,
                                @NonNull LinearLayout recoveryLayout, @NonNull RCRelativeLayout rootLayout,
                                @NonNull TextView fileName, @NonNull TextView recovery) {
        this.root = root;
        this.clearIcon = clearIcon;
        this.fileIcon = fileIcon;
        this.image = image;
        this.warningIcon = warningIcon;
        this.fileLayout = fileLayout;
        this.imageLayout = imageLayout;
        this.recoveryLayout = recoveryLayout;
        this.rootLayout = rootLayout;
        this.fileName = fileName;
        this.recovery = recovery;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTaskFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent but false lets the root take layout params from parent without being
        // attached. It is then added only when attachToParent is true, which requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_task_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskFileBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the ID
        // whose lookup returned null.
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first miss. For example, if ivImage is
            // absent, clearIcon and fileIcon are found, id becomes R.id.ivImage, and the break
            // skips the rest. The message then reports that resource name, and later IDs are never
            // checked.
            id = R.id.ivClear;
            ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.ivFileIcon;
            ImageView fileIcon = ViewBindings.findChildViewById(rootView, id);
            if (fileIcon == null) {
                break missingId;
            }

            id = R.id.ivImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.ivWarning;
            ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
            if (warningIcon == null) {
                break missingId;
            }

            id = R.id.llFile;
            LinearLayout fileLayout = ViewBindings.findChildViewById(rootView, id);
            if (fileLayout == null) {
                break missingId;
            }

            id = R.id.llImage;
            LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.llRecovery;
            LinearLayout recoveryLayout = ViewBindings.findChildViewById(rootView, id);
            if (recoveryLayout == null) {
                break missingId;
            }

            id = R.id.rlRoot;
            RCRelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.tvFileName;
            TextView fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.tvRecovery;
            TextView recovery = ViewBindings.findChildViewById(rootView, id);
            if (recovery == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed. The cast requires the inflated root to be
            // a RelativeLayout.
            return new ItemTaskFileBinding((RelativeLayout) rootView, clearIcon, fileIcon, image, warningIcon,
                    fileLayout, imageLayout, recoveryLayout, rootLayout, fileName, recovery);
        }
        // getResourceName turns the numeric ID into its full resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

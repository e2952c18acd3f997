/*
 * Binds the item_task_list_view layout, a LinearLayout root that holds a RecyclerView with ID
 * rec_child and three text views. inflate creates the layout and delegates to bind. bind resolves
 * the four children by ID in order, breaking out of a labeled block at the first null. The thrown
 * NullPointerException then names that ID.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemTaskListViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * The nested list view. This binding does not set an adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView childList;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView number;

    @NonNull
    public final TextView type;

    public ItemTaskListViewBinding(@NonNull LinearLayout root, @NonNull RecyclerView childList,
                                    @NonNull TextView name, @NonNull TextView number, @NonNull TextView type) {
        this.root = root;
        this.childList = childList;
        this.name = name;
        this.number = number;
        this.type = type;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTaskListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params from parent without being attached. It is attached below
        // only if attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_task_list_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskListViewBinding bind(@NonNull View rootView) {
        int id;
        // id survives the break, so it identifies which lookup failed.
        missingId:
        {
            // Order matters for error reporting. If both rec_child and tv_type are missing, only
            // rec_child is reported, because the break happens there.
            id = R.id.rec_child;
            RecyclerView childList = ViewBindings.findChildViewById(rootView, id);
            if (childList == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView type = ViewBindings.findChildViewById(rootView, id);
            if (type == null) {
                break missingId;
            }

            // All four children were found. The root must be a LinearLayout for this cast to
            // succeed.
            return new ItemTaskListViewBinding((LinearLayout) rootView, childList, name, number, type);
        }
        // Converts the failing numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

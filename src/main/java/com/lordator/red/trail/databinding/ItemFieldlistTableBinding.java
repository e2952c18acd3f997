/*
 * Gives typed access to the views of the item_fieldlist_table layout: a flow layout, a
 * RecyclerView, a LinearLayout and three TextViews under a LinearLayout root. The inflate
 * overloads build the tree and pass it to bind. bind resolves the six children by id and stops at
 * the first missing one, then throws a NullPointerException carrying that id's resource name. Any
 * object bind returns therefore has all its fields filled. Nothing is cached, so each call to bind
 * or inflate yields a new binding over whatever tree it was given.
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

public final class ItemFieldlistTableBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Declared as the flow layout from com.zhy.view.flowlayout, so the view under ll_status must
     * be of that class for bind to succeed.
     */
    @NonNull
    public final com.zhy.view.flowlayout.TagFlowLayout llStatus;

    @NonNull
    public final RecyclerView rcChild;

    @NonNull
    public final LinearLayout rlAdd;

    @NonNull
    public final TextView tvAdd;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTitle;

    /**
     * Takes the views as they are without checking them; bind is the path that finds each one
     * under the same root.
     */
    public ItemFieldlistTableBinding(@NonNull LinearLayout rootView,
                                      @NonNull com.zhy.view.flowlayout.TagFlowLayout llStatus,
                                      @NonNull RecyclerView rcChild, @NonNull LinearLayout rlAdd,
                                      @NonNull TextView tvAdd, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.llStatus = llStatus;
        this.rcChild = rcChild;
        this.rlAdd = rlAdd;
        this.tvAdd = tvAdd;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFieldlistTableBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and without a container's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFieldlistTableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The inflater never attaches here; when attachToParent is true, parent must be non-null
        // because addView is called on it below.
        View root = inflater.inflate(R.layout.item_fieldlist_table, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFieldlistTableBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id for the error below.
        int id;
        missingId:
        {
            // Lookups follow this order, so if both tv_add and tv_title are missing the exception
            // names tv_add, the first one reached.
            id = R.id.ll_status;
            com.zhy.view.flowlayout.TagFlowLayout llStatus = ViewBindings.findChildViewById(rootView, id);
            if (llStatus == null) {
                break missingId;
            }

            id = R.id.rc_child;
            RecyclerView rcChild = ViewBindings.findChildViewById(rootView, id);
            if (rcChild == null) {
                break missingId;
            }

            id = R.id.rl_add;
            LinearLayout rlAdd = ViewBindings.findChildViewById(rootView, id);
            if (rlAdd == null) {
                break missingId;
            }

            id = R.id.tv_add;
            TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvAdd == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Casting the root means bind only succeeds when the layout's top view is a
            // LinearLayout.
            return new ItemFieldlistTableBinding((LinearLayout) rootView, llStatus, rcChild, rlAdd, tvAdd, tvContent,
                    tvTitle);
        }
        // id is the one whose lookup failed, turned into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

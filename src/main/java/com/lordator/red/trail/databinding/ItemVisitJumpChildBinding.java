/*
 * Binds the item_visit_jump_child layout, holding its root LinearLayout and seven children, among
 * them a nested RecyclerView and two tag text views. inflate builds the tree and passes it to
 * bind. bind can also wrap an existing tree, so both routes share one lookup sequence. That
 * sequence either yields a complete instance or throws a NullPointerException naming the first id
 * it could not resolve.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemVisitJumpChildBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivMore;

    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final LinearLayout llStatus;

    @NonNull
    public final RecyclerView rcChild;

    @NonNull
    public final RelativeLayout rlTableContent;

    @NonNull
    public final TextView tvEditTag;

    @NonNull
    public final TextView tvInvalid;

    /**
     * All eight references are stored as passed. Only bind confirms they exist and belong to the
     * same tree.
     */
    public ItemVisitJumpChildBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMore,
            @NonNull LinearLayout llItem, @NonNull LinearLayout llStatus,
            @NonNull RecyclerView rcChild, @NonNull RelativeLayout rlTableContent,
            @NonNull TextView tvEditTag, @NonNull TextView tvInvalid) {
        this.rootView = rootView;
        this.ivMore = ivMore;
        this.llItem = llItem;
        this.llStatus = llStatus;
        this.rcChild = rcChild;
        this.rlTableContent = rlTableContent;
        this.tvEditTag = tvEditTag;
        this.tvInvalid = tvInvalid;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVisitJumpChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVisitJumpChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by hand: the inflater never attaches, and the view is added to
        // parent only when the flag is true. A null parent with the flag true therefore throws at
        // addView.
        View root = inflater.inflate(R.layout.item_visit_jump_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVisitJumpChildBinding bind(@NonNull View rootView) {
        int id;
        // Seven ids are resolved in order, iv_more through tvInvalid. On the first null the block
        // is left with id still holding that view's id. For example, a layout lacking rc_child
        // reports rc_child even if later ids are also absent.
        missingId: {
            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.llItem;
            LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
            if (llItem == null) {
                break missingId;
            }

            id = R.id.ll_status;
            LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
            if (llStatus == null) {
                break missingId;
            }

            id = R.id.rc_child;
            // Only the reference is captured. No adapter or layout manager is set on the nested
            // RecyclerView here.
            RecyclerView rcChild = ViewBindings.findChildViewById(rootView, id);
            if (rcChild == null) {
                break missingId;
            }

            id = R.id.rl_table_content;
            RelativeLayout rlTableContent = ViewBindings.findChildViewById(rootView, id);
            if (rlTableContent == null) {
                break missingId;
            }

            id = R.id.tvEditTag;
            TextView tvEditTag = ViewBindings.findChildViewById(rootView, id);
            if (tvEditTag == null) {
                break missingId;
            }

            id = R.id.tvInvalid;
            TextView tvInvalid = ViewBindings.findChildViewById(rootView, id);
            if (tvInvalid == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout, otherwise
            // ClassCastException is thrown.
            return new ItemVisitJumpChildBinding((LinearLayout) rootView, ivMore, llItem, llStatus,
                    rcChild, rlTableContent, tvEditTag, tvInvalid);
        }
        // getResourceName gives the full resource name for the id left by the failed step, which
        // is used in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

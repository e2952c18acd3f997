/*
 * Binds the task-list layout, whose ConstraintLayout root holds a RelativeLayout, two ImageViews,
 * a CheckBox, two TextViews, a SmartRefreshLayout and a RecyclerView. inflate builds the view tree
 * and passes it to bind, which finds the eight children by id one after another and stops at the
 * first absent one. The resulting object keeps only final references. It reflects the views found
 * at bind time and does no further lookups.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTaskListBinding implements ViewBinding {
    /**
     * The same object that getRoot returns; the constructor stores it without checking that the
     * child fields lie beneath it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CheckBox cbLongTerm;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCalendar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout rlHead;

    @NonNull
    public final TextView tvProjectNumber;

    @NonNull
    public final TextView tvTitle;

    /**
     * Takes views that were already found; bind is the path that guarantees each one is non-null
     * and was located under the inflated root.
     */
    public ActivityTaskListBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbLongTerm,
                                    @NonNull ImageView ivBack, @NonNull ImageView ivCalendar,
                                    @NonNull RecyclerView recyclerView,
                                    @NonNull SmartRefreshLayout refreshLayout,
                                    @NonNull RelativeLayout rlHead, @NonNull TextView tvProjectNumber,
                                    @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.cbLongTerm = cbLongTerm;
        this.ivBack = ivBack;
        this.ivCalendar = ivCalendar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.rlHead = rlHead;
        this.tvProjectNumber = tvProjectNumber;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent-derived layout parameters and is
        // left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTaskListBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is handed to the inflater only for layout parameters. Attach is always false here
        // and happens through addView below, so a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_task_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTaskListBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be reported by name.
        int id;
        // Lookups run in the order of the fields, and each one sets id before searching. When a
        // break leaves the block, id therefore names the missing view: a layout lacking only
        // tv_title reaches the throw with id equal to R.id.tv_title.
        missingId:
        {
            id = R.id.cb_long_term;
            CheckBox cbLongTerm = ViewBindings.findChildViewById(rootView, R.id.cb_long_term);
            if (cbLongTerm == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, R.id.iv_back);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_calendar;
            ImageView ivCalendar = ViewBindings.findChildViewById(rootView, R.id.iv_calendar);
            if (ivCalendar == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.refreshLayout);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rl_head;
            RelativeLayout rlHead = ViewBindings.findChildViewById(rootView, R.id.rl_head);
            if (rlHead == null) {
                break missingId;
            }

            id = R.id.tv_project_number;
            TextView tvProjectNumber = ViewBindings.findChildViewById(rootView, R.id.tv_project_number);
            if (tvProjectNumber == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
            if (tvTitle == null) {
                break missingId;
            }

            // All eight references are known to be non-null here. The root is cast to
            // ConstraintLayout, so a layout with another root type fails with a
            // ClassCastException.
            return new ActivityTaskListBinding((ConstraintLayout) rootView, cbLongTerm, ivBack,
                    ivCalendar, recyclerView, refreshLayout, rlHead, tvProjectNumber, tvTitle);
        }
        // Only reached after a break. getResourceName turns the numeric id into its full resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

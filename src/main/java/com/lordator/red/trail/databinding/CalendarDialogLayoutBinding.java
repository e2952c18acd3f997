/*
 * Wraps the calendar_dialog_layout view tree in an object whose final fields hold its root
 * RelativeLayout, a CalendarView, four ImageViews, a TabLayout and three TextViews. Callers either
 * inflate the layout through one of the two inflate methods or hand an already inflated root to
 * bind. Both routes end in bind, which looks up each child by resource ID in a fixed order. The
 * constructor is called only after all nine lookups succeed, so an instance built through bind
 * holds no null view. A missing view stops construction with a NullPointerException naming its ID.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarView;

public final class CalendarDialogLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final ImageView ivNextMonth;

    @NonNull
    public final ImageView ivNextYear;

    @NonNull
    public final ImageView ivPreMonth;

    @NonNull
    public final ImageView ivPreYear;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvDate;

    /**
     * Stores the views exactly as given, with no checks; bind is the path that finds each one
     * first and rejects a missing one.
     */
    public CalendarDialogLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CalendarView calendarView,
            @NonNull ImageView ivNextMonth, @NonNull ImageView ivNextYear, @NonNull ImageView ivPreMonth,
            @NonNull ImageView ivPreYear, @NonNull TabLayout tabLayout, @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm, @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.ivNextMonth = ivNextMonth;
        this.ivNextYear = ivNextYear;
        this.ivPreMonth = ivPreMonth;
        this.ivPreYear = ivPreYear;
        this.tabLayout = tabLayout;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CalendarDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout parameters from a container and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters for the root.
        // attachToRoot stays false and attaching is done by hand below, so the returned view is
        // the layout's own top view rather than the parent.
        View root = inflater.inflate(R.layout.calendar_dialog_layout, parent, false);
        // With attachToParent true, a null parent fails at addView with a NullPointerException, so
        // that flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarDialogLayoutBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // first view that was not found.
        int id;
        missingId: {
            id = R.id.calendarView;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.iv_next_month;
            ImageView ivNextMonth = ViewBindings.findChildViewById(rootView, id);
            if (ivNextMonth == null) {
                break missingId;
            }

            id = R.id.iv_next_year;
            ImageView ivNextYear = ViewBindings.findChildViewById(rootView, id);
            if (ivNextYear == null) {
                break missingId;
            }

            id = R.id.iv_pre_month;
            ImageView ivPreMonth = ViewBindings.findChildViewById(rootView, id);
            if (ivPreMonth == null) {
                break missingId;
            }

            id = R.id.iv_pre_year;
            ImageView ivPreYear = ViewBindings.findChildViewById(rootView, id);
            if (ivPreYear == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout; a root of any other type throws ClassCastException
            // here.
            return new CalendarDialogLayoutBinding((RelativeLayout) rootView, calendarView,
                    ivNextMonth, ivNextYear, ivPreMonth, ivPreYear, tabLayout, tvCancel,
                    tvConfirm, tvDate);
        }
        // Turns the failing ID into its full resource name, of the form package:id/entry. For
        // example, if only iv_next_month is absent, the calendarView lookup passes, the second
        // lookup breaks, and the message ends in id/iv_next_month.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

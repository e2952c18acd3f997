/*
 * Holds the views of calendar_range_dialog_layout: the root RelativeLayout, a CalendarView, four
 * ImageViews, a TabLayout and three TextViews. Its fields and lookup order match
 * CalendarDialogLayoutBinding, but it reads a different layout resource. Both inflate overloads
 * route into bind, which resolves the nine children one by one in declaration order. It builds the
 * object only when every child is present, so the public fields of an instance from bind are never
 * null. The first child missing from the tree ends the call with a NullPointerException that
 * carries that child's resource name.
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

public final class CalendarRangeDialogLayoutBinding implements ViewBinding {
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
     * Assigns each view directly. The constructor itself does not verify the views, so code
     * calling it outside bind must supply non-null ones.
     */
    public CalendarRangeDialogLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull CalendarView calendarView, @NonNull ImageView ivNextMonth,
            @NonNull ImageView ivNextYear, @NonNull ImageView ivPreMonth,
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
    public static CalendarRangeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller decides later where the
        // root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarRangeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view equal to the layout root while
        // still letting a non-null parent supply fitting layout parameters.
        View root = inflater.inflate(R.layout.calendar_range_dialog_layout, parent, false);
        // Attaching happens only after inflation, and it requires parent to be non-null; otherwise
        // addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarRangeDialogLayoutBinding bind(@NonNull View rootView) {
        // Each lookup writes its ID here before searching, which is how the code after the block
        // knows which view was missing.
        int id;
        // Every failed lookup breaks out of this block, skipping the return; falling past it is
        // the only route to the exception.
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

            // The root must be a RelativeLayout or this cast throws ClassCastException before the
            // object exists.
            return new CalendarRangeDialogLayoutBinding((RelativeLayout) rootView, calendarView,
                    ivNextMonth, ivNextYear, ivPreMonth, ivPreYear, tabLayout, tvCancel,
                    tvConfirm, tvDate);
        }
        // Reached only by a break. If tv_date alone is missing, all eight earlier lookups pass, id
        // ends as R.id.tv_date, and the message names id/tv_date.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the date_item layout: a LinearLayout root containing a RelativeLayout, two more
 * LinearLayouts, an ImageView, four TextViews and a plain View. inflate builds the tree and hands
 * its root to bind. bind reuses the root itself as llBaseContent, looks up nine children by id,
 * and throws NullPointerException naming the first id it cannot find. The layout ids use
 * underscores, for example R.id.tv_age_value, while the fields are camel case.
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

/**
 * A view binding class for the view {@code date_item.xml}.
 */
public final class DateItemBinding implements ViewBinding {
    /**
     * The view that was passed to bind; llBaseContent refers to the same object.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivRight;

    /**
     * Not searched by id. bind assigns the root view cast to LinearLayout, so this field and root
     * are one view, and changing the properties of one changes the other.
     */
    @NonNull
    public final LinearLayout llBaseContent;

    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final LinearLayout llValue;

    @NonNull
    public final RelativeLayout rlParent;

    @NonNull
    public final TextView tvAgeValue;

    @NonNull
    public final TextView tvRealTips;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final View viewLine;

    /**
     * Stores each reference as given; bind passes the root for both rootView and llBaseContent.
     */
    public DateItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRight,
            @NonNull LinearLayout llBaseContent, @NonNull LinearLayout llItem, @NonNull LinearLayout llValue,
            @NonNull RelativeLayout rlParent, @NonNull TextView tvAgeValue, @NonNull TextView tvRealTips,
            @NonNull TextView tvTitle, @NonNull TextView tvValue, @NonNull View viewLine) {
        this.root = rootView;
        this.ivRight = ivRight;
        this.llBaseContent = llBaseContent;
        this.llItem = llItem;
        this.llValue = llValue;
        this.rlParent = rlParent;
        this.tvAgeValue = tvAgeValue;
        this.tvRealTips = tvRealTips;
        this.tvTitle = tvTitle;
        this.tvValue = tvValue;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DateItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): with no parent, the XML layout params on
        // the root are not applied and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the return value the row root that bind needs. A parent, if
        // given, only supplies layout params, and it must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.date_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DateItemBinding bind(@NonNull View rootView) {
        int id;
        // This labeled block is exited by break. id is updated before each search, so a break
        // leaves it naming the missing view.
        missingId: {
            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }

            // Needs no search because it is the root itself; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            LinearLayout llBaseContent = (LinearLayout) rootView;

            id = R.id.ll_item;
            LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
            if (llItem == null) {
                break missingId;
            }

            id = R.id.ll_value;
            LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
            if (llValue == null) {
                break missingId;
            }

            id = R.id.rl_parent;
            RelativeLayout rlParent = ViewBindings.findChildViewById(rootView, id);
            if (rlParent == null) {
                break missingId;
            }

            id = R.id.tv_age_value;
            TextView tvAgeValue = ViewBindings.findChildViewById(rootView, id);
            if (tvAgeValue == null) {
                break missingId;
            }

            id = R.id.tv_real_tips;
            TextView tvRealTips = ViewBindings.findChildViewById(rootView, id);
            if (tvRealTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Passes rootView twice, as root and as llBaseContent, cast to LinearLayout both
            // times.
            return new DateItemBinding((LinearLayout) rootView, ivRight, llBaseContent, llItem, llValue, rlParent,
                    tvAgeValue, tvRealTips, tvTitle, tvValue, viewLine);
        }
        // If rl_parent is absent, for example, id stays R.id.rl_parent and the message ends in
        // :id/rl_parent, and the TextView and view_line lookups after it are skipped.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

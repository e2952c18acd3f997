/*
 * Binds the item_visit_detail_view layout to an object that holds its root LinearLayout and five
 * children: an arrow image, two text views and two plain divider-like views. Inflating goes
 * through inflate, which always finishes in bind. bind can also wrap a view tree created
 * elsewhere. bind checks the ids in order and either builds the instance or throws for the first
 * missing one.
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

public final class ItemVisitDetailViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView igArrowEnd;

    @NonNull
    public final TextView tvVisitName;

    @NonNull
    public final TextView tvVisitTime;

    @NonNull
    public final View viewLine;

    @NonNull
    public final View viewStartLine;

    public ItemVisitDetailViewBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView igArrowEnd, @NonNull TextView tvVisitName,
            @NonNull TextView tvVisitTime, @NonNull View viewLine, @NonNull View viewStartLine) {
        this.rootView = rootView;
        this.igArrowEnd = igArrowEnd;
        this.tvVisitName = tvVisitName;
        this.tvVisitTime = tvVisitTime;
        this.viewLine = viewLine;
        this.viewStartLine = viewStartLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVisitDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVisitDetailViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives attachToParent false and is only used to build the tree with
        // parent's layout params. Adding to parent happens in the next step when the flag is true,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_visit_detail_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVisitDetailViewBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before every lookup. A null result breaks out with id still naming the
        // view that was not found, and no later lookups run.
        missingId: {
            id = R.id.ig_arrow_end;
            ImageView igArrowEnd = ViewBindings.findChildViewById(rootView, id);
            if (igArrowEnd == null) {
                break missingId;
            }

            id = R.id.tv_visit_name;
            TextView tvVisitName = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitName == null) {
                break missingId;
            }

            id = R.id.tv_visit_time;
            TextView tvVisitTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitTime == null) {
                break missingId;
            }

            // viewLine and viewStartLine are typed as plain View. Any widget type carrying these
            // ids satisfies the lookup.
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.view_start_line;
            View viewStartLine = ViewBindings.findChildViewById(rootView, id);
            if (viewStartLine == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed. Otherwise
            // ClassCastException is thrown instead of the missing-view error.
            return new ItemVisitDetailViewBinding((LinearLayout) rootView, igArrowEnd, tvVisitName,
                    tvVisitTime, viewLine, viewStartLine);
        }
        // Converts the numeric id to its resource name, such as one ending in id/view_line, before
        // throwing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

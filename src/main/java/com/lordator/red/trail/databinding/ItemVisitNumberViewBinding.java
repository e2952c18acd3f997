/*
 * Binds the item_visit_number_view layout, giving typed access to its root LinearLayout and six
 * children: two images, three text views and a divider view. inflate constructs the tree and
 * passes it to bind. bind also accepts trees inflated elsewhere and resolves each id in sequence.
 * The first absent id aborts with a NullPointerException carrying its resource name, and otherwise
 * a full instance is returned.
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

public final class ItemVisitNumberViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView igIcon;

    @NonNull
    public final ImageView igStar;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvUpdateTime;

    @NonNull
    public final View viewLine;

    public ItemVisitNumberViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView igIcon,
            @NonNull ImageView igStar, @NonNull TextView tvCount, @NonNull TextView tvName,
            @NonNull TextView tvUpdateTime, @NonNull View viewLine) {
        this.rootView = rootView;
        this.igIcon = igIcon;
        this.igStar = igStar;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvUpdateTime = tvUpdateTime;
        this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVisitNumberViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVisitNumberViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater only borrows parent's layout params. The explicit addView below attaches
        // the view when asked, so a null parent must not be combined with attachToParent true.
        View root = inflater.inflate(R.layout.item_visit_number_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVisitNumberViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run from ig_icon to view_line. id is assigned before each one so that a break
        // leaves it naming the view that was not found.
        missingId: {
            id = R.id.ig_icon;
            ImageView igIcon = ViewBindings.findChildViewById(rootView, id);
            if (igIcon == null) {
                break missingId;
            }

            id = R.id.ig_star;
            ImageView igStar = ViewBindings.findChildViewById(rootView, id);
            if (igStar == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_update_time;
            TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
            if (tvUpdateTime == null) {
                break missingId;
            }

            // view_line is requested as a plain View, so the layout may use any widget type with
            // that id.
            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a different root element throws
            // ClassCastException here.
            return new ItemVisitNumberViewBinding((LinearLayout) rootView, igIcon, igStar, tvCount,
                    tvName, tvUpdateTime, viewLine);
        }
        // The missing id is turned into its full resource name before being put in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the view_layout_ch_hierarchical_checkbox layout, a LinearLayout root containing an
 * edit-area container, an item container and a title TextView. bind casts the root itself to serve
 * as the base content. It then looks up the three children by id and throws on the first one
 * missing.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewLayoutChHierarchicalCheckboxBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Refers to the same object as rootView, because bind fills it from the root and not from a
     * child lookup.
     */
    @NonNull
    public final LinearLayout baseContent;

    @NonNull
    public final LinearLayout etContent;

    @NonNull
    public final LinearLayout item;

    @NonNull
    public final TextView titleView;

    public ViewLayoutChHierarchicalCheckboxBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llBaseContent, @NonNull LinearLayout llEtContent,
            @NonNull LinearLayout llItem, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.baseContent = llBaseContent;
        this.etContent = llEtContent;
        this.item = llItem;
        this.titleView = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLayoutChHierarchicalCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLayoutChHierarchicalCheckboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_layout_ch_hierarchical_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLayoutChHierarchicalCheckboxBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // No lookup or id check is needed, because the root doubles as the base content and
            // cannot be missing. A root that is not a LinearLayout fails this cast with
            // ClassCastException before any child is searched.
            LinearLayout llBaseContent = (LinearLayout) rootView;

            // The remaining lookups run ll_et_content, ll_item, then tv_title. id is updated
            // before each one, so the failure path reports the lookup that returned null.
            id = R.id.ll_et_content;
            LinearLayout llEtContent = ViewBindings.findChildViewById(rootView, id);
            if (llEtContent == null) {
                break missingId;
            }

            id = R.id.ll_item;
            LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
            if (llItem == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ViewLayoutChHierarchicalCheckboxBinding((LinearLayout) rootView,
                    llBaseContent, llEtContent, llItem, tvTitle);
        }
        // If tv_title is absent, for example, the thrown message ends in id/tv_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

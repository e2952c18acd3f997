/*
 * Binds the view_layout_ch_hierarchical_checkbox_item layout: a LinearLayout root with a CheckBox,
 * an EditText, a remark TextView and several LinearLayout containers. bind looks up six children
 * by id and reuses the root as base content. It throws a NullPointerException naming the first id
 * it cannot find. Fields carry descriptive names while the constructor parameters keep the id
 * names, so checkBox comes from cb_title and otherEditText from et_other_content.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ViewLayoutChHierarchicalCheckboxItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final EditText otherEditText;

    /**
     * Refers to the same object as rootView, because bind assigns the root itself here.
     */
    @NonNull
    public final LinearLayout baseContent;

    @NonNull
    public final LinearLayout etContent;

    @NonNull
    public final LinearLayout item;

    @NonNull
    public final LinearLayout otherContainer;

    @NonNull
    public final TextView remarkView;

    public ViewLayoutChHierarchicalCheckboxItemBinding(@NonNull LinearLayout rootView,
            @NonNull CheckBox cbTitle, @NonNull EditText etOtherContent,
            @NonNull LinearLayout llBaseContent, @NonNull LinearLayout llEtContent,
            @NonNull LinearLayout llItem, @NonNull LinearLayout llOtherContainer,
            @NonNull TextView tvRemark) {
        this.rootView = rootView;
        this.checkBox = cbTitle;
        this.otherEditText = etOtherContent;
        this.baseContent = llBaseContent;
        this.etContent = llEtContent;
        this.item = llItem;
        this.otherContainer = llOtherContainer;
        this.remarkView = tvRemark;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLayoutChHierarchicalCheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLayoutChHierarchicalCheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but without attaching uses the parent's layout parameters. A true
        // attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.view_layout_ch_hierarchical_checkbox_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLayoutChHierarchicalCheckboxItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Checks run cb_title, et_other_content, ll_et_content, ll_item, llOtherContainer, then
        // tvRemark. The id names mix underscore and camel case, and each must match the layout's
        // id exactly.
        missingId: {
            id = R.id.cb_title;
            CheckBox cbTitle = ViewBindings.findChildViewById(rootView, id);
            if (cbTitle == null) {
                break missingId;
            }

            id = R.id.et_other_content;
            EditText etOtherContent = ViewBindings.findChildViewById(rootView, id);
            if (etOtherContent == null) {
                break missingId;
            }

            // This step sits between lookups but needs no id, since the root cannot be absent. A
            // root of the wrong type throws ClassCastException here, after cb_title and
            // et_other_content have already been found.
            LinearLayout llBaseContent = (LinearLayout) rootView;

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

            id = R.id.llOtherContainer;
            LinearLayout llOtherContainer = ViewBindings.findChildViewById(rootView, id);
            if (llOtherContainer == null) {
                break missingId;
            }

            id = R.id.tvRemark;
            TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
            if (tvRemark == null) {
                break missingId;
            }

            return new ViewLayoutChHierarchicalCheckboxItemBinding((LinearLayout) rootView, cbTitle,
                    etOtherContent, llBaseContent, llEtContent, llItem, llOtherContainer, tvRemark);
        }
        // A layout without tvRemark, for example, yields a message ending in id/tvRemark.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

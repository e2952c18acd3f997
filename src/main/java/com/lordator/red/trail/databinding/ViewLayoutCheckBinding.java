/*
 * Binds the view_layout_check layout, a LinearLayout row holding several TextViews, two EditTexts,
 * two ImageViews, a RadioGroup, two MyLinearRadio views, a set of LinearLayout containers and a
 * plain View. inflate builds the tree and passes it to bind. bind resolves seventeen child ids in
 * a fixed order and takes the root itself as base content. It then either constructs the binding
 * with all nineteen references or throws naming the first missing id. Field names differ from the
 * ids, so the constructor's assignments show which id feeds which field.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.parse.weight.MyLinearRadio;

public final class ViewLayoutCheckBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText cityEdit;

    @NonNull
    public final EditText otherContentEdit;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView nextIcon;

    /**
     * Refers to the same object as rootView, because bind fills it from the root rather than a
     * child lookup.
     */
    @NonNull
    public final LinearLayout baseContent;

    @NonNull
    public final LinearLayout childContent;

    @NonNull
    public final LinearLayout etContent;

    @NonNull
    public final LinearLayout firstItem;

    @NonNull
    public final LinearLayout item;

    /**
     * Bound from ll_radio_content, which must be a RadioGroup despite its prefix.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final LinearLayout selectedContainer;

    @NonNull
    public final TextView contentView;

    @NonNull
    public final TextView otherTitleView;

    /**
     * Bound from tv_radio1. The layout must declare a MyLinearRadio for that id, or the assignment
     * in bind throws ClassCastException.
     */
    @NonNull
    public final MyLinearRadio radio1;

    @NonNull
    public final MyLinearRadio radio2;

    @NonNull
    public final TextView redView;

    @NonNull
    public final TextView titleView;

    /**
     * Typed as plain View, so any view class declared with view_line satisfies the lookup.
     */
    @NonNull
    public final View lineView;

    /**
     * Each parameter keeps its id name and is stored under a new field name. For example, etCity
     * goes to cityEdit, ivImg to imageView, llRadioContent to radioGroup, tvRed to redView and
     * viewLine to lineView.
     */
    public ViewLayoutCheckBinding(@NonNull LinearLayout rootView, @NonNull EditText etCity,
            @NonNull EditText etOtherContent, @NonNull ImageView ivImg, @NonNull ImageView ivNext,
            @NonNull LinearLayout llBaseContent, @NonNull LinearLayout llChildContent,
            @NonNull LinearLayout llEtContent, @NonNull LinearLayout llFirstItem,
            @NonNull LinearLayout llItem, @NonNull RadioGroup llRadioContent,
            @NonNull LinearLayout llSelected, @NonNull TextView tvContent,
            @NonNull TextView tvOtherTitle, @NonNull MyLinearRadio tvRadio1,
            @NonNull MyLinearRadio tvRadio2, @NonNull TextView tvRed, @NonNull TextView tvTitle,
            @NonNull View viewLine) {
        this.rootView = rootView;
        this.cityEdit = etCity;
        this.otherContentEdit = etOtherContent;
        this.imageView = ivImg;
        this.nextIcon = ivNext;
        this.baseContent = llBaseContent;
        this.childContent = llChildContent;
        this.etContent = llEtContent;
        this.firstItem = llFirstItem;
        this.item = llItem;
        this.radioGroup = llRadioContent;
        this.selectedContainer = llSelected;
        this.contentView = tvContent;
        this.otherTitleView = tvOtherTitle;
        this.radio1 = tvRadio1;
        this.radio2 = tvRadio2;
        this.redView = tvRed;
        this.titleView = tvTitle;
        this.lineView = viewLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLayoutCheckBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLayoutCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the root the parent's layout parameters. A true
        // attachToParent requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.view_layout_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLayoutCheckBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups run et_city, et_other_content, iv_img, iv_next, then the LinearLayouts, the
        // RadioGroup, the TextViews and radios, and finally view_line. id always holds the id
        // being searched, so a break reports that one.
        missingId: {
            id = R.id.et_city;
            EditText etCity = ViewBindings.findChildViewById(rootView, id);
            if (etCity == null) {
                break missingId;
            }

            id = R.id.et_other_content;
            EditText etOtherContent = ViewBindings.findChildViewById(rootView, id);
            if (etOtherContent == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.iv_next;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            // This step needs no id check, since the root cannot be absent. A root that is not a
            // LinearLayout throws ClassCastException here, after the first four children were
            // already found.
            LinearLayout llBaseContent = (LinearLayout) rootView;

            id = R.id.ll_child_content;
            LinearLayout llChildContent = ViewBindings.findChildViewById(rootView, id);
            if (llChildContent == null) {
                break missingId;
            }

            id = R.id.ll_et_content;
            LinearLayout llEtContent = ViewBindings.findChildViewById(rootView, id);
            if (llEtContent == null) {
                break missingId;
            }

            id = R.id.ll_first_item;
            LinearLayout llFirstItem = ViewBindings.findChildViewById(rootView, id);
            if (llFirstItem == null) {
                break missingId;
            }

            id = R.id.ll_item;
            LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
            if (llItem == null) {
                break missingId;
            }

            // The stored type is RadioGroup, so the view with this id must be a RadioGroup or the
            // assignment fails.
            id = R.id.ll_radio_content;
            RadioGroup llRadioContent = ViewBindings.findChildViewById(rootView, id);
            if (llRadioContent == null) {
                break missingId;
            }

            id = R.id.ll_selected;
            LinearLayout llSelected = ViewBindings.findChildViewById(rootView, id);
            if (llSelected == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_other_title;
            TextView tvOtherTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherTitle == null) {
                break missingId;
            }

            id = R.id.tv_radio1;
            MyLinearRadio tvRadio1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRadio1 == null) {
                break missingId;
            }

            // tv_radio1 and tv_radio2 share a type, so swapping their ids in the layout would
            // still bind without error but exchange radio1 and radio2.
            id = R.id.tv_radio2;
            MyLinearRadio tvRadio2 = ViewBindings.findChildViewById(rootView, id);
            if (tvRadio2 == null) {
                break missingId;
            }

            id = R.id.tv_red;
            TextView tvRed = ViewBindings.findChildViewById(rootView, id);
            if (tvRed == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // Argument order must match the constructor's parameter order. Many arguments share a
            // type, such as the LinearLayouts, the two radios and the TextViews, so a swap would
            // still compile but bind the wrong views.
            return new ViewLayoutCheckBinding((LinearLayout) rootView, etCity, etOtherContent,
                    ivImg, ivNext, llBaseContent, llChildContent, llEtContent, llFirstItem, llItem,
                    llRadioContent, llSelected, tvContent, tvOtherTitle, tvRadio1, tvRadio2, tvRed,
                    tvTitle, viewLine);
        }
        // A layout lacking view_line, for example, produces a message ending in id/view_line.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

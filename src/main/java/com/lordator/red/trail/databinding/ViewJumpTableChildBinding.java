/*
 * Binds the view_jump_table_child row layout: a LinearLayout root with a warning icon, a
 * FlexboxLayout for images, a value container and TextViews for title, unit and value. inflate
 * builds the tree, and bind resolves six child ids in order, throwing on the first that is absent.
 * The found views are stored under field names that differ from their ids.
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
import com.google.android.flexbox.FlexboxLayout;

public final class ViewJumpTableChildBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView warningTips;

    @NonNull
    public final FlexboxLayout imgContainer;

    @NonNull
    public final LinearLayout valueContainer;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView unitView;

    @NonNull
    public final TextView valueView;

    /**
     * Parameters keep the layout's id names while the fields use descriptive ones. So warningTips
     * comes from ivWarningTips, imgContainer from ll_img, valueContainer from ll_value, and
     * titleView, unitView and valueView come from tv_title, tv_unit and tv_value.
     */
    public ViewJumpTableChildBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivWarningTips, @NonNull FlexboxLayout llImg,
            @NonNull LinearLayout llValue, @NonNull TextView tvTitle, @NonNull TextView tvUnit,
            @NonNull TextView tvValue) {
        this.rootView = rootView;
        this.warningTips = ivWarningTips;
        this.imgContainer = llImg;
        this.valueContainer = llValue;
        this.titleView = tvTitle;
        this.unitView = tvUnit;
        this.valueView = tvValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewJumpTableChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewJumpTableChildBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching applies its layout parameters. attachToParent set to
        // true then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.view_jump_table_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewJumpTableChildBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Lookups go ivWarningTips, ll_img, ll_value, tv_title, tv_unit, tv_value. If several are
        // absent, only the earliest is reported, because the block exits at the first null.
        missingId: {
            id = R.id.ivWarningTips;
            ImageView ivWarningTips = ViewBindings.findChildViewById(rootView, id);
            if (ivWarningTips == null) {
                break missingId;
            }

            id = R.id.ll_img;
            FlexboxLayout llImg = ViewBindings.findChildViewById(rootView, id);
            if (llImg == null) {
                break missingId;
            }

            id = R.id.ll_value;
            LinearLayout llValue = ViewBindings.findChildViewById(rootView, id);
            if (llValue == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_unit;
            TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
            if (tvUnit == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView tvValue = ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }

            return new ViewJumpTableChildBinding((LinearLayout) rootView, ivWarningTips, llImg,
                    llValue, tvTitle, tvUnit, tvValue);
        }
        // A layout lacking tv_unit, for example, produces a NullPointerException whose message
        // ends in id/tv_unit.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

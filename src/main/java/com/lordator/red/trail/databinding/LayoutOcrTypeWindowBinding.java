/*
 * Binds the OCR type popup layout, a CardView root holding two TextViews that appear to act as
 * open and close options. The inflate overloads build the tree and pass it to bind. bind finds
 * tv_close_ocr and then tv_open_ocr by id, and either builds the binding or throws naming the
 * first view it could not find.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * OCR类型
 */
public final class LayoutOcrTypeWindowBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    /**
     * tvCloseOcr and tvOpenOcr are plain references. This class attaches no listeners, so the
     * caller decides what each option does.
     */
    @NonNull
    public final TextView tvCloseOcr;

    @NonNull
    public final TextView tvOpenOcr;

    /**
     * Stores the root and both options unchanged. bind has already checked them for null.
     */
    public LayoutOcrTypeWindowBinding(@NonNull CardView rootView, @NonNull TextView tvCloseOcr,
                                       @NonNull TextView tvOpenOcr) {
        this.rootView = rootView;
        this.tvCloseOcr = tvCloseOcr;
        this.tvOpenOcr = tvOpenOcr;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOcrTypeWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only for layout params during inflation. It receives the view through addView
     * when attachToParent is true, and must then be non-null.
     */
    @NonNull
    public static LayoutOcrTypeWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_ocr_type_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOcrTypeWindowBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it identifies which view was
        // missing.
        int id;
        missingId: {
            // tv_close_ocr is searched first. If both views are absent, the message names
            // tv_close_ocr and tv_open_ocr is never looked up.
            id = R.id.tv_close_ocr;
            TextView tvCloseOcr = ViewBindings.findChildViewById(rootView, id);
            if (tvCloseOcr == null) {
                break missingId;
            }

            id = R.id.tv_open_ocr;
            TextView tvOpenOcr = ViewBindings.findChildViewById(rootView, id);
            if (tvOpenOcr == null) {
                break missingId;
            }

            // Casts the root to CardView only after both options are found. A layout with another
            // root type throws a ClassCastException here.
            return new LayoutOcrTypeWindowBinding((CardView) rootView, tvCloseOcr, tvOpenOcr);
        }
        // Names the first child that was not found, e.g. com.lordator.red.trail:id/tv_open_ocr.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so a popup missing either option fails as soon as it
        // is bound.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

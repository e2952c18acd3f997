/*
 * Binds the activity_quick_pdf_select layout, whose ConstraintLayout root holds a bottom bar, an
 * included header, a RecyclerView and a confirm TextView. bind checks the four ids in a fixed
 * order and throws NullPointerException with the resource name at the first one missing. It wraps
 * the header's view in a LayoutHeadViewBinding before building the object. inflate and
 * inflateWithParent only inflate the layout, attach it when asked, and delegate to bind.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityQuickPdfSelectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomBar;

    /**
     * A nested binding rather than a view, built in bind from the view found under R.id.rlTop.
     */
    @NonNull
    public final LayoutHeadViewBinding rlTop;

    @NonNull
    public final RecyclerView rvPdf;

    @NonNull
    public final TextView tvConfirm;

    public ActivityQuickPdfSelectBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bottomBar,
            @NonNull LayoutHeadViewBinding rlTop, @NonNull RecyclerView rvPdf, @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.bottomBar = bottomBar;
        this.rlTop = rlTop;
        this.rvPdf = rvPdf;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuickPdfSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ActivityQuickPdfSelectBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root rather than parent. The root is
        // added to parent afterwards only on request, and parent must then be non-null.
        View view = inflater.inflate(R.layout.activity_quick_pdf_select, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityQuickPdfSelectBinding bind(@NonNull View rootView) {
        int id = R.id.bottomBar;
        LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomBar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.rlTop;
        // Fetched as a plain View because it is handed to LayoutHeadViewBinding.bind instead of
        // being cast. Only its presence is checked here, and anything further is left to that
        // method.
        View rlTopView = ViewBindings.findChildViewById(rootView, id);
        if (rlTopView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        LayoutHeadViewBinding rlTop = LayoutHeadViewBinding.bind(rlTopView);

        id = R.id.rvPdf;
        RecyclerView rvPdf = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (rvPdf == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = R.id.tvConfirm;
        TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvConfirm == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // All four lookups have passed. The ConstraintLayout cast of the root comes last, so a
        // wrong root type throws ClassCastException only after every child was found.
        return new ActivityQuickPdfSelectBinding((ConstraintLayout) rootView, bottomBar, rlTop, rvPdf, tvConfirm);
    }
}

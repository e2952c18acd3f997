/*
 * Binds the activity_quick_pdf_upload layout: a ConstraintLayout root with a content card, two
 * images, an included header, a ScrollView and seven TextViews. bind looks up the twelve ids one
 * by one in a fixed order. At the first one missing, it hands that resource name to missingId,
 * which throws. The header's view is wrapped in a LayoutHeadViewBinding. inflate and
 * inflateWithParent only inflate the layout, optionally add it to a parent, and delegate to bind.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityQuickPdfUploadBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentCard;

    @NonNull
    public final ImageView ivPdf;

    @NonNull
    public final ImageView ivUploadDecor;

    /**
     * Nested binding for the included header, created in bind from the view found under
     * R.id.rlTop.
     */
    @NonNull
    public final LayoutHeadViewBinding rlTop;

    @NonNull
    public final ScrollView scrollContent;

    @NonNull
    public final TextView tvMainTip;

    @NonNull
    public final TextView tvPdfName;

    @NonNull
    public final TextView tvPdfSize;

    @NonNull
    public final TextView tvRetry;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvSubTip;

    @NonNull
    public final TextView tvWaitTip;

    /**
     * Stores its arguments without checking them, and bind passes them in this same order. The
     * seven TextView parameters could be swapped without any type error, so the two lists must be
     * kept aligned.
     */
    public ActivityQuickPdfUploadBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentCard, @NonNull ImageView ivPdf, @NonNull ImageView ivUploadDecor,
            @NonNull LayoutHeadViewBinding rlTop, @NonNull ScrollView scrollContent, @NonNull TextView tvMainTip,
            @NonNull TextView tvPdfName, @NonNull TextView tvPdfSize, @NonNull TextView tvRetry,
            @NonNull TextView tvStatus, @NonNull TextView tvSubTip, @NonNull TextView tvWaitTip) {
        this.rootView = rootView;
        this.contentCard = contentCard;
        this.ivPdf = ivPdf;
        this.ivUploadDecor = ivUploadDecor;
        this.rlTop = rlTop;
        this.scrollContent = scrollContent;
        this.tvMainTip = tvMainTip;
        this.tvPdfName = tvPdfName;
        this.tvPdfSize = tvPdfSize;
        this.tvRetry = tvRetry;
        this.tvStatus = tvStatus;
        this.tvSubTip = tvSubTip;
        this.tvWaitTip = tvWaitTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuickPdfUploadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ActivityQuickPdfUploadBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view as the layout root that bind casts. When attachToParent is
        // true, parent must be non-null or addView throws.
        View view = inflater.inflate(R.layout.activity_quick_pdf_upload, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityQuickPdfUploadBinding bind(@NonNull View rootView) {
        // Each step sets id, looks it up and stops at the first null, so the error names that view
        // alone. For example, a layout lacking tvPdfSize passes the first seven checks, and the
        // message ends with id/tvPdfSize.
        int id = R.id.contentCard;
        ConstraintLayout contentCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (contentCard == null) {
            // missingId always throws, so this return only ends the method in the source. The
            // caller gets the exception and never a null binding.
            return missingId(rootView.getResources().getResourceName(id));
        }

        id = R.id.ivPdf;
        ImageView ivPdf = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivPdf == null) {
            return missingId(rootView.getResources().getResourceName(id));
        }

        id = R.id.ivUploadDecor;
        ImageView ivUploadDecor = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivUploadDecor == null) {
            return missingId(rootView.getResources().getResourceName(id));
        }

        id = R.id.rlTop;
        // Fetched as a plain View because LayoutHeadViewBinding.bind receives it uncast.
        View rlTopView = ViewBindings.findChildViewById(rootView, id);
        if (rlTopView == null) {
            return missingId(rootView.getResources().getResourceName(id));
        }
        LayoutHeadViewBinding rlTop = LayoutHeadViewBinding.bind(rlTopView);

        id = R.id.scrollContent;
        ScrollView scrollContent = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (scrollContent == null) {
            return missingId(rootView.getResources().getResourceName(id));
        }

        id = R.id.tvMainTip;
        TextView tvMainTip = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvMainTip == null) {
            return missingId(rootView.getResources().getResourceName(id));
        }

        id = R.id.tvPdfName;
        TextView tvPdfName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvPdfName == null) {
            return missingId(rootView.getResources().getResourceName(id));
        }

        id = R.id.tvPdfSize;
        TextView tvPdfSize = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvPdfSize == null) {
            return missingId(rootView.getResources().getResourceName(id));
        }

        id = R.id.tvRetry;
        TextView tvRetry = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvRetry == null) {
            return missingId(rootView.getResources().getResourceName(id));
        }

        id = R.id.tvStatus;
        TextView tvStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvStatus == null) {
            return missingId(rootView.getResources().getResourceName(id));
        }

        id = R.id.tvSubTip;
        TextView tvSubTip = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvSubTip == null) {
            return missingId(rootView.getResources().getResourceName(id));
        }

        id = R.id.tvWaitTip;
        TextView tvWaitTip = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (tvWaitTip == null) {
            return missingId(rootView.getResources().getResourceName(id));
        }

        // Reached only after all twelve lookups succeed. The root cast to ConstraintLayout comes
        // last and throws ClassCastException for any other root type.
        return new ActivityQuickPdfUploadBinding((ConstraintLayout) rootView, contentCard, ivPdf, ivUploadDecor,
                rlTop, scrollContent, tvMainTip, tvPdfName, tvPdfSize, tvRetry, tvStatus, tvSubTip, tvWaitTip);
    }

    /**
     * Declared to return the binding type so every failed check in bind can be written as return
     * missingId(...) with no trailing throw. Its body always throws, so no value is ever returned.
     */
    @NonNull
    private static ActivityQuickPdfUploadBinding missingId(@NonNull String missingId) {
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

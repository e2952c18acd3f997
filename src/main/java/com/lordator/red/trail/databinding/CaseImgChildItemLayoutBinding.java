/*
 * Binds the case_img_child_item_layout tree to an object with seventeen child-view fields plus its
 * ConstraintLayout root. The children are a mix of layouts, image views, a progress bar and text
 * views. inflate creates the tree and hands it to bind. bind resolves the seventeen IDs in a fixed
 * sequence from ctlRecognition to tvTagWaitConfirm, and it calls the constructor only if none is
 * absent. A missing child aborts with a NullPointerException naming that child's resource, so an
 * instance from bind never holds a null view. Each lookup's declared type must also match the view
 * found under its ID.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class CaseImgChildItemLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Unlike the other children, this one is typed as a ConstraintLayout, so the view under
     * ctlRecognition must be that class or a subclass.
     */
    @NonNull
    public final ConstraintLayout ctlRecognition;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final ImageView ivTag;

    @NonNull
    public final LinearLayout llTagContainer;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final RelativeLayout rlItemStatus;

    @NonNull
    public final RelativeLayout rlLoading;

    @NonNull
    public final RelativeLayout rlSampleImg;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvImgDate;

    @NonNull
    public final TextView tvImgTypeName;

    /**
     * Typed LinearLayout although it is listed among the text views; the view found under
     * tv_input_type must be a LinearLayout for the assignment in bind to succeed.
     */
    @NonNull
    public final LinearLayout tvInputType;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView tvTagPatient;

    @NonNull
    public final TextView tvTagWaitConfirm;

    /**
     * Keeps the eighteen references as passed; only bind guarantees they are non-null.
     */
    public CaseImgChildItemLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout ctlRecognition, @NonNull ImageView ivDelete,
            @NonNull ImageView ivImage, @NonNull ImageView ivStatus, @NonNull ImageView ivTag,
            @NonNull LinearLayout llTagContainer, @NonNull ProgressBar pbLoading,
            @NonNull RelativeLayout rlItemStatus, @NonNull RelativeLayout rlLoading,
            @NonNull RelativeLayout rlSampleImg, @NonNull TextView tvDesc,
            @NonNull TextView tvImgDate, @NonNull TextView tvImgTypeName,
            @NonNull LinearLayout tvInputType, @NonNull TextView tvStatus,
            @NonNull TextView tvTagPatient, @NonNull TextView tvTagWaitConfirm) {
        this.rootView = rootView;
        this.ctlRecognition = ctlRecognition;
        this.ivDelete = ivDelete;
        this.ivImage = ivImage;
        this.ivStatus = ivStatus;
        this.ivTag = ivTag;
        this.llTagContainer = llTagContainer;
        this.pbLoading = pbLoading;
        this.rlItemStatus = rlItemStatus;
        this.rlLoading = rlLoading;
        this.rlSampleImg = rlSampleImg;
        this.tvDesc = tvDesc;
        this.tvImgDate = tvImgDate;
        this.tvImgTypeName = tvImgTypeName;
        this.tvInputType = tvInputType;
        this.tvStatus = tvStatus;
        this.tvTagPatient = tvTagPatient;
        this.tvTagWaitConfirm = tvTagWaitConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CaseImgChildItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and is
        // not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CaseImgChildItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the item root itself. The parent, if any,
        // only supplies layout parameters.
        View root = inflater.inflate(R.layout.case_img_child_item_layout, parent, false);
        // Attaching needs a non-null parent; with attachToParent true and parent null, addView
        // throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CaseImgChildItemLayoutBinding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after a break, it names the child that was not
        // found.
        int id;
        missingId: {
            // Lookups run in the order of the constructor's parameters, so when several views are
            // missing the error always names the earliest one in this sequence.
            id = R.id.ctlRecognition;
            ConstraintLayout ctlRecognition = ViewBindings.findChildViewById(rootView, id);
            if (ctlRecognition == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_image;
            ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            id = R.id.iv_status;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            id = R.id.ivTag;
            ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
            if (ivTag == null) {
                break missingId;
            }

            id = R.id.llTagContainer;
            LinearLayout llTagContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTagContainer == null) {
                break missingId;
            }

            id = R.id.pb_loading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.rl_item_status;
            RelativeLayout rlItemStatus = ViewBindings.findChildViewById(rootView, id);
            if (rlItemStatus == null) {
                break missingId;
            }

            id = R.id.rl_loading;
            RelativeLayout rlLoading = ViewBindings.findChildViewById(rootView, id);
            if (rlLoading == null) {
                break missingId;
            }

            id = R.id.rlSampleImg;
            RelativeLayout rlSampleImg = ViewBindings.findChildViewById(rootView, id);
            if (rlSampleImg == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tvImgDate;
            TextView tvImgDate = ViewBindings.findChildViewById(rootView, id);
            if (tvImgDate == null) {
                break missingId;
            }

            id = R.id.tvImgTypeName;
            TextView tvImgTypeName = ViewBindings.findChildViewById(rootView, id);
            if (tvImgTypeName == null) {
                break missingId;
            }

            // findChildViewById is generic, so the type check happens at this assignment. A view
            // of another class under tv_input_type throws ClassCastException here instead of the
            // missing-view error.
            id = R.id.tv_input_type;
            LinearLayout tvInputType = ViewBindings.findChildViewById(rootView, id);
            if (tvInputType == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tvTagPatient;
            TextView tvTagPatient = ViewBindings.findChildViewById(rootView, id);
            if (tvTagPatient == null) {
                break missingId;
            }

            // Last of the seventeen lookups; passing it means every field is resolved.
            id = R.id.tvTagWaitConfirm;
            TextView tvTagWaitConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvTagWaitConfirm == null) {
                break missingId;
            }

            // The root view must itself be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new CaseImgChildItemLayoutBinding((ConstraintLayout) rootView, ctlRecognition,
                    ivDelete, ivImage, ivStatus, ivTag, llTagContainer, pbLoading, rlItemStatus,
                    rlLoading, rlSampleImg, tvDesc, tvImgDate, tvImgTypeName, tvInputType, tvStatus,
                    tvTagPatient, tvTagWaitConfirm);
        }
        // Only a break reaches this line. If ivTag is the first absent view, the lookups for
        // ctlRecognition through iv_status pass and the message ends in id/ivTag.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

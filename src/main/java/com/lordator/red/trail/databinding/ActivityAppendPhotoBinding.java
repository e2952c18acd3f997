/*
 * Binds the activity_append_photo layout. inflate inflates it and passes the root to bind, which
 * finds the seven required children and wraps the two includes in LayoutEmptyViewBinding and
 * LayoutHeadViewBinding. It then stores them all with the ConstraintLayout root. A missing id
 * makes bind throw a NullPointerException naming that id, so a returned binding has every field
 * set.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityAppendPhotoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Binding of an include, not a view; its children come from LayoutEmptyViewBinding.bind.
     */
    @NonNull
    public final LayoutEmptyViewBinding emptyView;

    /**
     * Found under id include_title and wrapped in LayoutHeadViewBinding, the same type
     * ActivityAgreementProgressBinding uses for inHeadView.
     */
    @NonNull
    public final LayoutHeadViewBinding includeTitle;

    /**
     * Looked up under id ll_btn, so the field name and the layout id differ in spelling.
     */
    @NonNull
    public final LinearLayout llBtn;

    @NonNull
    public final RecyclerView photoRecyclerView;

    @NonNull
    public final RelativeLayout rlPhotoContainer;

    @NonNull
    public final TextView tvSelectPhoto;

    @NonNull
    public final TextView tvTakePhoto;

    /**
     * Assigns the arguments by position. Callers other than bind must keep the order of the
     * parameter list.
     */
    public ActivityAppendPhotoBinding(@NonNull ConstraintLayout rootView,
            @NonNull LayoutEmptyViewBinding emptyView,
            @NonNull LayoutHeadViewBinding includeTitle, @NonNull LinearLayout llBtn,
            @NonNull RecyclerView photoRecyclerView, @NonNull RelativeLayout rlPhotoContainer,
            @NonNull TextView tvSelectPhoto, @NonNull TextView tvTakePhoto) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.includeTitle = includeTitle;
        this.llBtn = llBtn;
        this.photoRecyclerView = photoRecyclerView;
        this.rlPhotoContainer = rlPhotoContainer;
        this.tvSelectPhoto = tvSelectPhoto;
        this.tvTakePhoto = tvTakePhoto;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppendPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is always inflated detached and attached afterwards. A true attachToParent with a
     * null parent throws at addView.
     */
    @NonNull
    public static ActivityAppendPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_append_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppendPhotoBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // Lookups run in field order, so when several ids are missing, the earliest one (emptyView
        // before include_title, and so on) is the one reported.
        missingId: {
            id = R.id.emptyView;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // Any exception from the include's own bind propagates immediately, before the
            // remaining ids are checked.
            LayoutEmptyViewBinding binding_emptyView = LayoutEmptyViewBinding.bind(emptyView);

            id = R.id.include_title;
            View includeTitle = ViewBindings.findChildViewById(rootView, id);
            if (includeTitle == null) {
                break missingId;
            }
            LayoutHeadViewBinding binding_includeTitle = LayoutHeadViewBinding.bind(includeTitle);

            id = R.id.ll_btn;
            LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
            if (llBtn == null) {
                break missingId;
            }

            id = R.id.photoRecyclerView;
            RecyclerView photoRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (photoRecyclerView == null) {
                break missingId;
            }

            id = R.id.rlPhotoContainer;
            RelativeLayout rlPhotoContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlPhotoContainer == null) {
                break missingId;
            }

            id = R.id.tvSelectPhoto;
            TextView tvSelectPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectPhoto == null) {
                break missingId;
            }

            id = R.id.tvTakePhoto;
            TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvTakePhoto == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all lookups succeed, so a different
            // root type throws ClassCastException instead of the missing-view error.
            return new ActivityAppendPhotoBinding((ConstraintLayout) rootView, binding_emptyView,
                    binding_includeTitle, llBtn, photoRecyclerView, rlPhotoContainer, tvSelectPhoto,
                    tvTakePhoto);
        }
        // id still holds the failed lookup's value, and it is turned into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

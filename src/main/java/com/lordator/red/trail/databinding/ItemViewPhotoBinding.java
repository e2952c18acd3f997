/*
 * Gives typed access to the twelve child views of the item_view_photo layout plus its root
 * RelativeLayout. The object is produced by inflating the layout through inflate, which delegates
 * to bind, or by calling bind on a view already inflated. bind resolves every id in a fixed order
 * and only builds an instance once all of them are found. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.CircularLoadingView;

public final class ItemViewPhotoBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CircularLoadingView circleProgressBar;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivPushImage;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final ImageView ivStatus1;

    @NonNull
    public final LinearLayout llHint;

    @NonNull
    public final RelativeLayout rlOCRContainer;

    @NonNull
    public final RelativeLayout rlPlay;

    @NonNull
    public final RelativeLayout rlProgressBar;

    @NonNull
    public final RelativeLayout rlTextTips;

    @NonNull
    public final TextView tvOCRTag;

    @NonNull
    public final TextView tvTips;

    /**
     * The constructor stores the references as given and does no checking. bind is the path that
     * guarantees each one is non-null and from the same tree.
     */
    public ItemViewPhotoBinding(@NonNull RelativeLayout rootView,
            @NonNull CircularLoadingView circleProgressBar, @NonNull ImageView ivDelete,
            @NonNull ImageView ivPushImage, @NonNull ImageView ivStatus,
            @NonNull ImageView ivStatus1, @NonNull LinearLayout llHint,
            @NonNull RelativeLayout rlOCRContainer, @NonNull RelativeLayout rlPlay,
            @NonNull RelativeLayout rlProgressBar, @NonNull RelativeLayout rlTextTips,
            @NonNull TextView tvOCRTag, @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.circleProgressBar = circleProgressBar;
        this.ivDelete = ivDelete;
        this.ivPushImage = ivPushImage;
        this.ivStatus = ivStatus;
        this.ivStatus1 = ivStatus1;
        this.llHint = llHint;
        this.rlOCRContainer = rlOCRContainer;
        this.rlPlay = rlPlay;
        this.rlProgressBar = rlProgressBar;
        this.rlTextTips = rlTextTips;
        this.tvOCRTag = tvOCRTag;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemViewPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets attachToParent false so it can borrow parent's layout params without
        // adding the view. Attaching is done explicitly below only when requested. A null parent
        // with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.item_view_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewPhotoBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the error path. Because id is
        // assigned before each search, it names the view that was missing. If iv_delete were
        // absent, id would hold R.id.iv_delete and the lookups after it would not run.
        missingId: {
            id = R.id.circleProgressBar;
            CircularLoadingView circleProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (circleProgressBar == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.iv_pushImage;
            ImageView ivPushImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPushImage == null) {
                break missingId;
            }

            // The field ivStatus is bound to the id iv_status. The separate field ivStatus1 below
            // comes from the different id ivStatus.
            id = R.id.iv_status;
            ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus == null) {
                break missingId;
            }

            // The id ivStatus, without an underscore, is distinct from iv_status above and fills
            // ivStatus1. Renaming either id in the layout changes which field it lands in.
            id = R.id.ivStatus;
            ImageView ivStatus1 = ViewBindings.findChildViewById(rootView, id);
            if (ivStatus1 == null) {
                break missingId;
            }

            id = R.id.ll_hint;
            LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
            if (llHint == null) {
                break missingId;
            }

            id = R.id.rlOCRContainer;
            RelativeLayout rlOCRContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlOCRContainer == null) {
                break missingId;
            }

            id = R.id.rl_play;
            RelativeLayout rlPlay = ViewBindings.findChildViewById(rootView, id);
            if (rlPlay == null) {
                break missingId;
            }

            id = R.id.rlProgressBar;
            RelativeLayout rlProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (rlProgressBar == null) {
                break missingId;
            }

            id = R.id.rlTextTips;
            RelativeLayout rlTextTips = ViewBindings.findChildViewById(rootView, id);
            if (rlTextTips == null) {
                break missingId;
            }

            id = R.id.tvOCRTag;
            TextView tvOCRTag = ViewBindings.findChildViewById(rootView, id);
            if (tvOCRTag == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so the layout's top element must be that type or
            // this line throws ClassCastException.
            return new ItemViewPhotoBinding((RelativeLayout) rootView, circleProgressBar, ivDelete,
                    ivPushImage, ivStatus, ivStatus1, llHint, rlOCRContainer, rlPlay, rlProgressBar,
                    rlTextTips, tvOCRTag, tvTips);
        }
        // getResourceName turns the integer id into its full resource name, in the form
        // package:id/entry, so the message reads as a layout name rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

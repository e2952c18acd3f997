/*
 * Binds the item_visit_add_photo layout, exposing its root RelativeLayout, an image view and a
 * text view. The inflate overloads and bind cooperate as in the other bindings: inflate builds the
 * tree and hands it to bind. bind looks up the children by id and throws on the first one missing.
 * Only two ids are looked up, because the third field reuses the root.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ItemVisitAddPhotoBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivPushImage;

    @NonNull
    public final RelativeLayout llContent33;

    @NonNull
    public final TextView tvAddImage;

    public ItemVisitAddPhotoBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivPushImage, @NonNull RelativeLayout llContent33,
            @NonNull TextView tvAddImage) {
        this.rootView = rootView;
        this.ivPushImage = ivPushImage;
        this.llContent33 = llContent33;
        this.tvAddImage = tvAddImage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemVisitAddPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemVisitAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_visit_add_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemVisitAddPhotoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If this lookup fails, id stays R.id.iv_push_image for the error message.
            // tv_add_image is then never searched.
            id = R.id.iv_push_image;
            ImageView ivPushImage = ViewBindings.findChildViewById(rootView, id);
            if (ivPushImage == null) {
                break missingId;
            }

            // The root layout itself is the content container
            RelativeLayout llContent33 = (RelativeLayout) rootView;

            id = R.id.tv_add_image;
            TextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
            if (tvAddImage == null) {
                break missingId;
            }

            // rootView and llContent33 are the same object here. Changes made through either field
            // affect the one root view.
            return new ItemVisitAddPhotoBinding((RelativeLayout) rootView, ivPushImage, llContent33,
                    tvAddImage);
        }
        // Reached only through a break. The message names the missing id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

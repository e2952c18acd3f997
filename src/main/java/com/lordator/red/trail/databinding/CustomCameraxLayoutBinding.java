/*
 * Holds typed references to the thirteen views of the custom_camerax_layout layout: a FrameLayout
 * root, a CameraX PreviewView, a FocusImageView, a CheckBox, seven ImageViews and two
 * RelativeLayouts. Either inflate method builds the view tree and passes its root to bind. bind
 * finds each child by id in a fixed order, then either returns a binding with every field set or
 * throws NullPointerException naming the first id it did not find. The binding does nothing beyond
 * holding these references, which callers read through its public final fields.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.widget.FocusImageView;

/**
 * A view binding class for the view {@code custom_camerax_layout.xml}.
 */
public final class CustomCameraxLayoutBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, cast to FrameLayout; getRoot returns it.
     */
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final CheckBox cbOriginal;

    @NonNull
    public final FocusImageView focusView;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivCameraSwitch;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final ImageView ivLight;

    @NonNull
    public final ImageView ivPictures;

    @NonNull
    public final ImageView ivSave;

    @NonNull
    public final ImageView ivTakePhoto;

    @NonNull
    public final RelativeLayout rlCameraContainer;

    @NonNull
    public final RelativeLayout rlResultContainer;

    /**
     * Looked up last in bind, so it is reported missing only when all eleven earlier lookups
     * succeeded.
     */
    @NonNull
    public final PreviewView viewFinder;

    /**
     * Stores the given views without any check; only bind guarantees that each argument was found
     * under the root.
     */
    public CustomCameraxLayoutBinding(@NonNull FrameLayout rootView, @NonNull CheckBox cbOriginal,
            @NonNull FocusImageView focusView, @NonNull ImageView ivBack, @NonNull ImageView ivCameraSwitch,
            @NonNull ImageView ivCancel, @NonNull ImageView ivLight, @NonNull ImageView ivPictures,
            @NonNull ImageView ivSave, @NonNull ImageView ivTakePhoto, @NonNull RelativeLayout rlCameraContainer,
            @NonNull RelativeLayout rlResultContainer, @NonNull PreviewView viewFinder) {
        this.root = rootView;
        this.cbOriginal = cbOriginal;
        this.focusView = focusView;
        this.ivBack = ivBack;
        this.ivCameraSwitch = ivCameraSwitch;
        this.ivCancel = ivCancel;
        this.ivLight = ivLight;
        this.ivPictures = ivPictures;
        this.ivSave = ivSave;
        this.ivTakePhoto = ivTakePhoto;
        this.rlCameraContainer = rlCameraContainer;
        this.rlResultContainer = rlResultContainer;
        this.viewFinder = viewFinder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static CustomCameraxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout params declared on the XML root are not resolved
        // against any container, and the view is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomCameraxLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view itself when asked, so bind
        // receives the layout's own root and not the parent. The parent must be non-null when
        // attachToParent is true, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.custom_camerax_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomCameraxLayoutBinding bind(@NonNull View rootView) {
        int id;
        // This labeled block works as a forward jump. Each lookup writes its id into id before
        // searching, and a null result breaks out so the code after the block can report that id.
        missingId: {
            id = R.id.cbOriginal;
            CheckBox cbOriginal = ViewBindings.findChildViewById(rootView, id);
            if (cbOriginal == null) {
                break missingId;
            }

            id = R.id.focusView;
            FocusImageView focusView = ViewBindings.findChildViewById(rootView, id);
            if (focusView == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivCameraSwitch;
            ImageView ivCameraSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivCameraSwitch == null) {
                break missingId;
            }

            id = R.id.ivCancel;
            ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
            if (ivCancel == null) {
                break missingId;
            }

            id = R.id.ivLight;
            ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
            if (ivLight == null) {
                break missingId;
            }

            id = R.id.ivPictures;
            ImageView ivPictures = ViewBindings.findChildViewById(rootView, id);
            if (ivPictures == null) {
                break missingId;
            }

            id = R.id.ivSave;
            ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
            if (ivSave == null) {
                break missingId;
            }

            id = R.id.ivTakePhoto;
            ImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivTakePhoto == null) {
                break missingId;
            }

            id = R.id.rlCameraContainer;
            RelativeLayout rlCameraContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlCameraContainer == null) {
                break missingId;
            }

            id = R.id.rlResultContainer;
            RelativeLayout rlResultContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlResultContainer == null) {
                break missingId;
            }

            id = R.id.viewFinder;
            PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
            if (viewFinder == null) {
                break missingId;
            }

            // Casts the root to FrameLayout, which throws ClassCastException here, after all
            // children were found, if the layout root is of another type.
            return new CustomCameraxLayoutBinding((FrameLayout) rootView, cbOriginal, focusView, ivBack, ivCameraSwitch,
                    ivCancel, ivLight, ivPictures, ivSave, ivTakePhoto, rlCameraContainer, rlResultContainer,
                    viewFinder);
        }
        // Reached only through a break, when id holds the first id that found nothing. For
        // example, if ivLight is absent the message ends in :id/ivLight, and the lookups after it
        // never run.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the views of the item_field_signature layout, so callers read each child
 * from a final field instead of looking it up again. Callers either use an inflate overload, which
 * builds the tree and then calls bind, or pass an already inflated root straight to bind. bind
 * looks up seven children by id in a fixed order and throws on the first one that is absent, so
 * any binding it returns has every field set. The root is cast to LinearLayout, so a layout whose
 * top view is another type fails with a ClassCastException instead.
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

public final class ItemFieldSignatureBinding implements ViewBinding {
    /**
     * Top view of the layout and the value getRoot returns; all the other fields are views found
     * beneath it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView igAutographType;

    @NonNull
    public final ImageView igEdit;

    @NonNull
    public final ImageView igInput;

    @NonNull
    public final LinearLayout llChild;

    /**
     * The lookup under ll_status is assigned to the flow layout type from com.zhy.view.flowlayout,
     * so the layout must declare that class there or the assignment in bind fails with a
     * ClassCastException.
     */
    @NonNull
    public final com.zhy.view.flowlayout.TagFlowLayout llStatus;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final View viewBg;

    /**
     * Stores the views as given, with no lookup or check; going through bind is what guarantees
     * they all come from one inflated tree.
     */
    public ItemFieldSignatureBinding(@NonNull LinearLayout rootView, @NonNull ImageView igAutographType,
                                      @NonNull ImageView igEdit, @NonNull ImageView igInput, @NonNull LinearLayout llChild,
                                      @NonNull com.zhy.view.flowlayout.TagFlowLayout llStatus, @NonNull TextView tvTitle,
                                      @NonNull View viewBg) {
        this.rootView = rootView;
        this.igAutographType = igAutographType;
        this.igEdit = igEdit;
        this.igInput = igInput;
        this.llChild = llChild;
        this.llStatus = llStatus;
        this.tvTitle = tvTitle;
        this.viewBg = viewBg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFieldSignatureBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFieldSignatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from parent while leaving
        // the attach to the next step; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_field_signature, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFieldSignatureBinding bind(@NonNull View rootView) {
        // On the first missing view, leave the block with its id for the error below.
        int id;
        missingId:
        {
            // The lookups run in this order, so when several ids are missing the error names the
            // earliest one; with ig_edit and view_bg both absent, the message names ig_edit.
            id = R.id.ig_autograph_type;
            ImageView igAutographType = ViewBindings.findChildViewById(rootView, id);
            if (igAutographType == null) {
                break missingId;
            }

            id = R.id.ig_edit;
            ImageView igEdit = ViewBindings.findChildViewById(rootView, id);
            if (igEdit == null) {
                break missingId;
            }

            id = R.id.ig_input;
            ImageView igInput = ViewBindings.findChildViewById(rootView, id);
            if (igInput == null) {
                break missingId;
            }

            id = R.id.ll_child;
            LinearLayout llChild = ViewBindings.findChildViewById(rootView, id);
            if (llChild == null) {
                break missingId;
            }

            id = R.id.ll_status;
            com.zhy.view.flowlayout.TagFlowLayout llStatus = ViewBindings.findChildViewById(rootView, id);
            if (llStatus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = ViewBindings.findChildViewById(rootView, id);
            if (viewBg == null) {
                break missingId;
            }

            return new ItemFieldSignatureBinding((LinearLayout) rootView, igAutographType, igEdit, igInput,
                    llChild, llStatus, tvTitle, viewBg);
        }
        // id still holds the id whose lookup returned null, and its resource name in
        // package:type/entry form goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the activity_auth layout, whose RelativeLayout root is stored both as rootView and as
 * loadingRoot. The other views are a Button, a ProgressBar inside a LinearLayout, and a TextView.
 * bind looks up those four children and reuses the root for loadingRoot without a lookup. It
 * throws a NullPointerException naming the first missing id.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityAuthBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button againWarrantyButton;

    @NonNull
    public final LinearLayout warrantyBarContainer;

    /**
     * Always the same object as rootView, since bind passes the cast root for both.
     */
    @NonNull
    public final RelativeLayout loadingRoot;

    @NonNull
    public final ProgressBar warrantyBar;

    @NonNull
    public final TextView warrantyText;

    /**
     * Parameter names follow the layout ids while the fields use other names, and the mapping is
     * only positional. rootView and loadingLayoutRootRel are both RelativeLayout, so swapping them
     * would still compile.
     */
    public ActivityAuthBinding(@NonNull RelativeLayout rootView,
            @NonNull Button loadingLayoutAgainWarrantyBtn,
            @NonNull LinearLayout loadingLayoutBarLinear,
            @NonNull RelativeLayout loadingLayoutRootRel,
            @NonNull ProgressBar loadingLayoutWarrantyBar,
            @NonNull TextView loadingLayoutWarrantyText) {
        this.rootView = rootView;
        this.againWarrantyButton = loadingLayoutAgainWarrantyBtn;
        this.warrantyBarContainer = loadingLayoutBarLinear;
        this.loadingRoot = loadingLayoutRootRel;
        this.warrantyBar = loadingLayoutWarrantyBar;
        this.warrantyText = loadingLayoutWarrantyText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it after the
     * detached inflate.
     */
    @NonNull
    public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAuthBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // The four lookups run in the order shown, so the first absent id among them is the one
        // the exception names.
        missingId: {
            // These ids mix case, as in WarrantyBar and WarrantyText, and must match the R.id
            // names exactly.
            id = R.id.loading_layout_againWarrantyBtn;
            Button loadingLayoutAgainWarrantyBtn = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutAgainWarrantyBtn == null) {
                break missingId;
            }

            id = R.id.loading_layout_barLinear;
            LinearLayout loadingLayoutBarLinear = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutBarLinear == null) {
                break missingId;
            }

            // No lookup: the root element is this view, so the root is cast and reused. A root of
            // another type throws ClassCastException here, before the remaining lookups run.
            RelativeLayout loadingLayoutRootRel = (RelativeLayout) rootView;

            id = R.id.loading_layout_WarrantyBar;
            ProgressBar loadingLayoutWarrantyBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutWarrantyBar == null) {
                break missingId;
            }

            id = R.id.loading_layout_WarrantyText;
            TextView loadingLayoutWarrantyText = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutWarrantyText == null) {
                break missingId;
            }

            return new ActivityAuthBinding((RelativeLayout) rootView, loadingLayoutAgainWarrantyBtn,
                    loadingLayoutBarLinear, loadingLayoutRootRel, loadingLayoutWarrantyBar,
                    loadingLayoutWarrantyText);
        }
        // Reached only through a break, so id is the missing view's id, converted to its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the loading dialog layout, a LinearLayout root holding one message TextView. inflate
 * builds the tree and passes it to bind. bind finds the message view by id and either returns the
 * binding or throws with the resource name of the missing view.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * 加载弹窗
 */
public final class LayoutLoadingDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The message view. This class never sets its text, so showing a message is up to the caller.
     */
    @NonNull
    public final TextView tvLoadingMsg;

    /**
     * Stores both references. bind has already confirmed tvLoadingMsg exists.
     */
    public LayoutLoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvLoadingMsg) {
        this.rootView = rootView;
        this.tvLoadingMsg = tvLoadingMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. Otherwise addView is called on it.
     */
    @NonNull
    public static LayoutLoadingDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_loading_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoadingDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, this is the only id the error message can ever name.
            id = R.id.tvLoadingMsg;
            TextView tvLoadingMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvLoadingMsg == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException after the
            // lookup succeeds.
            return new LayoutLoadingDialogBinding((LinearLayout) rootView, tvLoadingMsg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning a binding with a null message view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the module status layout, whose entire tree is a single TextView. bind checks for null and
 * casts that root, then passes the same object as both the root and the patient state text. Any
 * text set through either field is therefore set on the one view.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordator.red.trail.R;

/**
 * 模块状态
 */
public final class LayoutModuleStatusBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;

    /**
     * The same TextView as rootView, not a separate child.
     */
    @NonNull
    public final TextView patientStateText;

    /**
     * Stores the two references. Coming from bind, both are one object.
     */
    public LayoutModuleStatusBinding(@NonNull TextView rootView, @NonNull TextView tvPatientState) {
        this.rootView = rootView;
        this.patientStateText = tvPatientState;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutModuleStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutModuleStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Unattached inflation followed by a manual addView when attachToParent is true. parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.layout_module_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutModuleStatusBinding bind(@NonNull View rootView) {
        // Rejects a null view explicitly, because no id lookup runs that could fail first.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Casting the root itself, not searching for a child, is why the two fields share one
        // view. A non-TextView root throws a ClassCastException here.
        TextView patientState = (TextView) rootView;

        return new LayoutModuleStatusBinding((TextView) rootView, patientState);
    }
}

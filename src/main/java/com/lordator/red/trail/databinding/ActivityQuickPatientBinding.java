/*
 * Binds the activity_quick_patient layout: a LinearLayout root holding one required RecyclerView
 * with the id rec_quick. inflate and inflateWithParent inflate without attaching, add the root to
 * parent only when asked, and then call bind, which throws NullPointerException naming rec_quick
 * if it is absent.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityQuickPatientBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recQuick;

    public ActivityQuickPatientBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recQuick) {
        this.rootView = rootView;
        this.recQuick = recQuick;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuickPatientBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static ActivityQuickPatientBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout root that bind casts to LinearLayout. A
        // null parent with attachToParent true makes addView throw.
        View view = inflater.inflate(R.layout.activity_quick_patient, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityQuickPatientBinding bind(@NonNull View rootView) {
        int id = R.id.rec_quick;
        RecyclerView recQuick = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recQuick != null) {
            // The root is cast only after the child lookup succeeds, so a missing rec_quick is
            // reported before a wrong root type.
            return new ActivityQuickPatientBinding((LinearLayout) rootView, recQuick);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

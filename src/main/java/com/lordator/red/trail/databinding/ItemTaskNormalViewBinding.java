/*
 * Binds the item_task_normal_view layout: a LinearLayout root holding an arrow image, a
 * LinearLayout with ID ll_name_no_warp and six text views. inflate inflates the resource and hands
 * the root to bind, which resolves all eight children by ID and then builds the binding. The IDs
 * ig_arrow, tv_name and tv_number are also looked up by other bindings here. Each bind searches
 * only the view tree it is given, so the shared ID names do not collide.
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

public final class ItemTaskNormalViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView arrow;

    /**
     * Resolved from the ID ll_name_no_warp.
     */
    @NonNull
    public final LinearLayout nameNoWrap;

    @NonNull
    public final TextView day;

    @NonNull
    public final TextView interviewName;

    /**
     * interviewName, interviewName2 and interviewName3 come from three distinct IDs, and bind
     * requires all three to be present.
     */
    @NonNull
    public final TextView interviewName2;

    @NonNull
    public final TextView interviewName3;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView number;

    /**
     * Argument order must match the call in bind, because six parameters are TextViews. Swapping
     * two would compile but bind the wrong views.
     */
    public ItemTaskNormalViewBinding(@NonNull LinearLayout root, @NonNull ImageView arrow, @NonNull LinearLayout nameNoWrap,
                                      @NonNull TextView day, @NonNull TextView interviewName, @NonNull TextView interviewName2,
                                      @NonNull TextView interviewName3, @NonNull TextView name, @NonNull TextView number) {
        this.root = root;
        this.arrow = arrow;
        this.nameNoWrap = nameNoWrap;
        this.day = day;
        this.interviewName = interviewName;
        this.interviewName2 = interviewName2;
        this.interviewName3 = interviewName3;
        this.name = name;
        this.number = number;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTaskNormalViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskNormalViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params here without attaching. The view is added afterwards only
        // when attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.item_task_normal_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskNormalViewBinding bind(@NonNull View rootView) {
        int id;
        // Any break out of this block lands on the exception with id still set to the ID that was
        // not found.
        missingId:
        {
            id = R.id.ig_arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.ll_name_no_warp;
            LinearLayout nameNoWrap = ViewBindings.findChildViewById(rootView, id);
            if (nameNoWrap == null) {
                break missingId;
            }

            id = R.id.tv_day;
            TextView day = ViewBindings.findChildViewById(rootView, id);
            if (day == null) {
                break missingId;
            }

            id = R.id.tv_interview_name;
            TextView interviewName = ViewBindings.findChildViewById(rootView, id);
            if (interviewName == null) {
                break missingId;
            }

            // For example, if tv_interview_name2 is missing, arrow through interviewName have
            // already been found. id is set to R.id.tv_interview_name2, the break leaves it there,
            // and the exception reports that name without checking the remaining three IDs.
            id = R.id.tv_interview_name2;
            TextView interviewName2 = ViewBindings.findChildViewById(rootView, id);
            if (interviewName2 == null) {
                break missingId;
            }

            id = R.id.tv_interview_name3;
            TextView interviewName3 = ViewBindings.findChildViewById(rootView, id);
            if (interviewName3 == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView number = ViewBindings.findChildViewById(rootView, id);
            if (number == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed. The cast requires the layout root to
            // be a LinearLayout.
            return new ItemTaskNormalViewBinding((LinearLayout) rootView, arrow, nameNoWrap, day, interviewName,
                    interviewName2, interviewName3, name, number);
        }
        // Turns the failing numeric ID into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed references to the sixteen required child views of the activity_task_ctms_supervise
 * layout, plus its LinearLayout root. Both inflate overloads end in bind, the single place that
 * resolves views. bind searches under the root for each id in declaration order, leaves the
 * labeled block at the first absent one, and throws with that id's resource name. Only when all
 * sixteen are found does bind cast the root and build the binding, whose final fields never change
 * afterwards.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityTaskCtmsSuperviseBinding implements ViewBinding {
    /**
     * Set from the view passed to bind; getRoot returns this same object, so the layout's top
     * element must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final EditText editAuditCount;

    @NonNull
    public final EditText editAuditName;

    @NonNull
    public final EditText editAuditPurpose;

    @NonNull
    public final LinearLayout llAuditCountContent;

    @NonNull
    public final LinearLayout llAuditCountTitle;

    @NonNull
    public final LinearLayout llChooseCenter;

    @NonNull
    public final LinearLayout llChooseDate;

    @NonNull
    public final LinearLayout llChooseType;

    /**
     * radioGroup, radioOne and radioTwo come from three separate lookups under the root; whether
     * the buttons are inside the group is not checked here.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final RadioButton radioOne;

    @NonNull
    public final RadioButton radioTwo;

    @NonNull
    public final TextView tvAuditType;

    @NonNull
    public final TextView tvHospitalName;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvSubmit;

    @NonNull
    public final TextView tvTimeSlot;

    /**
     * Each argument is stored as the same reference, with no checks. There are seventeen
     * parameters, many of the same type, so their order must stay in step with the call at the end
     * of bind.
     */
    public ActivityTaskCtmsSuperviseBinding(@NonNull LinearLayout rootView,
            @NonNull EditText editAuditCount, @NonNull EditText editAuditName,
            @NonNull EditText editAuditPurpose, @NonNull LinearLayout llAuditCountContent,
            @NonNull LinearLayout llAuditCountTitle, @NonNull LinearLayout llChooseCenter,
            @NonNull LinearLayout llChooseDate, @NonNull LinearLayout llChooseType,
            @NonNull RadioGroup radioGroup, @NonNull RadioButton radioOne,
            @NonNull RadioButton radioTwo, @NonNull TextView tvAuditType,
            @NonNull TextView tvHospitalName, @NonNull TextView tvSave, @NonNull TextView tvSubmit,
            @NonNull TextView tvTimeSlot) {
        this.rootView = rootView;
        this.editAuditCount = editAuditCount;
        this.editAuditName = editAuditName;
        this.editAuditPurpose = editAuditPurpose;
        this.llAuditCountContent = llAuditCountContent;
        this.llAuditCountTitle = llAuditCountTitle;
        this.llChooseCenter = llChooseCenter;
        this.llChooseDate = llChooseDate;
        this.llChooseType = llChooseType;
        this.radioGroup = radioGroup;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.tvAuditType = tvAuditType;
        this.tvHospitalName = tvHospitalName;
        this.tvSave = tvSave;
        this.tvSubmit = tvSubmit;
        this.tvTimeSlot = tvTimeSlot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with a null parent and false, so nothing is attached and
     * the root's XML layout parameters are not resolved against any parent.
     */
    @NonNull
    public static ActivityTaskCtmsSuperviseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always passes attach false, even when attachToParent is true. The root is then
     * added by addView, which needs a non-null parent, and bind runs after that add.
     */
    @NonNull
    public static ActivityTaskCtmsSuperviseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_task_ctms_supervise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also bind a tree inflated elsewhere, as long as all sixteen ids appear below the root. A
     * view whose id matches but whose type differs fails with ClassCastException on assignment,
     * not with the missing-view error.
     */
    @NonNull
    public static ActivityTaskCtmsSuperviseBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before every lookup so that, after a break, it still holds the id of the
        // view that was not found.
        missingId: {
            id = R.id.editAuditCount;
            EditText editAuditCount = ViewBindings.findChildViewById(rootView, id);
            if (editAuditCount == null) {
                break missingId;
            }

            id = R.id.editAuditName;
            EditText editAuditName = ViewBindings.findChildViewById(rootView, id);
            if (editAuditName == null) {
                break missingId;
            }

            id = R.id.editAuditPurpose;
            EditText editAuditPurpose = ViewBindings.findChildViewById(rootView, id);
            if (editAuditPurpose == null) {
                break missingId;
            }

            id = R.id.llAuditCountContent;
            LinearLayout llAuditCountContent = ViewBindings.findChildViewById(rootView, id);
            if (llAuditCountContent == null) {
                break missingId;
            }

            id = R.id.llAuditCountTitle;
            LinearLayout llAuditCountTitle = ViewBindings.findChildViewById(rootView, id);
            if (llAuditCountTitle == null) {
                break missingId;
            }

            id = R.id.llChooseCenter;
            LinearLayout llChooseCenter = ViewBindings.findChildViewById(rootView, id);
            if (llChooseCenter == null) {
                break missingId;
            }

            id = R.id.llChooseDate;
            LinearLayout llChooseDate = ViewBindings.findChildViewById(rootView, id);
            if (llChooseDate == null) {
                break missingId;
            }

            id = R.id.llChooseType;
            LinearLayout llChooseType = ViewBindings.findChildViewById(rootView, id);
            if (llChooseType == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            id = R.id.radioOne;
            RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
            if (radioOne == null) {
                break missingId;
            }

            id = R.id.radioTwo;
            RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
            if (radioTwo == null) {
                break missingId;
            }

            id = R.id.tvAuditType;
            TextView tvAuditType = ViewBindings.findChildViewById(rootView, id);
            if (tvAuditType == null) {
                break missingId;
            }

            id = R.id.tvHospitalName;
            TextView tvHospitalName = ViewBindings.findChildViewById(rootView, id);
            if (tvHospitalName == null) {
                break missingId;
            }

            id = R.id.tvSave;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tvSubmit;
            TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
            if (tvSubmit == null) {
                break missingId;
            }

            // Example: if only tvTimeSlot is absent, the fifteen earlier lookups succeed and this
            // one returns null. id then holds R.id.tvTimeSlot, and the message is the fixed prefix
            // followed by that id's resource name.
            id = R.id.tvTimeSlot;
            TextView tvTimeSlot = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeSlot == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned non-null; the cast of rootView
            // happens here, after the searches.
            return new ActivityTaskCtmsSuperviseBinding((LinearLayout) rootView, editAuditCount,
                    editAuditName, editAuditPurpose, llAuditCountContent, llAuditCountTitle,
                    llChooseCenter, llChooseDate, llChooseType, radioGroup, radioOne, radioTwo,
                    tvAuditType, tvHospitalName, tvSave, tvSubmit, tvTimeSlot);
        }
        // Only the first missing id is reported. Adding that view to the layout may expose another
        // missing one on the next bind.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

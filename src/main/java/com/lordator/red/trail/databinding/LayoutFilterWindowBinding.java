/*
 * Holds direct references to every child view of the filter window layout, so callers can reach
 * them without doing their own lookups. An instance comes from one of the inflate overloads, which
 * build the view tree from the layout resource, or from bind when the tree already exists. Both
 * paths end in bind, which looks up twenty-two children by id and passes them, with the root, to
 * the constructor. Every field is final and set once, so an instance always refers to the single
 * tree it was bound to. If any child is absent, bind throws instead of returning a partly filled
 * object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * 筛选界面布局视图绑定
 */
public final class LayoutFilterWindowBinding implements ViewBinding {
    /**
     * The view bind received, cast to RelativeLayout. A layout whose root is another type fails
     * with a ClassCastException, and only after all child lookups have succeeded.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView hosArrowType;

    @NonNull
    public final LinearLayout llBottom;

    @NonNull
    public final LinearLayout llCure;

    @NonNull
    public final LinearLayout llGroupStatus;

    @NonNull
    public final LinearLayout llPatientStatus;

    @NonNull
    public final LinearLayout llTreatment;

    @NonNull
    public final LinearLayout llVisitStatus;

    @NonNull
    public final LinearLayout llVisitType;

    /**
     * The rc and rv RecyclerViews are only references here. This class sets no adapter or layout
     * manager on them, so a caller must attach those before any items can show.
     */
    @NonNull
    public final RecyclerView rcGroup;

    @NonNull
    public final RecyclerView rcHospital;

    @NonNull
    public final RecyclerView rcPatient;

    @NonNull
    public final RecyclerView rcVisit;

    @NonNull
    public final RecyclerView rvCure;

    @NonNull
    public final RecyclerView rvTreatment;

    /**
     * tvConfirm and tvReset are plain TextViews in this class. Any click handling is registered by
     * the caller through these fields.
     */
    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvCure;

    @NonNull
    public final TextView tvGroupStatus;

    @NonNull
    public final TextView tvHos;

    @NonNull
    public final TextView tvReset;

    @NonNull
    public final TextView tvTreatment;

    @NonNull
    public final TextView tvVisitStatus;

    @NonNull
    public final ImageView visitArrowType;

    /**
     * Stores each argument unchanged and checks nothing itself. The non-null guarantee comes from
     * bind, which throws before reaching this constructor when any child is missing.
     */
    public LayoutFilterWindowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView hosArrowType,
                                      @NonNull LinearLayout llBottom, @NonNull LinearLayout llCure,
                                      @NonNull LinearLayout llGroupStatus, @NonNull LinearLayout llPatientStatus,
                                      @NonNull LinearLayout llTreatment, @NonNull LinearLayout llVisitStatus,
                                      @NonNull LinearLayout llVisitType, @NonNull RecyclerView rcGroup,
                                      @NonNull RecyclerView rcHospital, @NonNull RecyclerView rcPatient,
                                      @NonNull RecyclerView rcVisit, @NonNull RecyclerView rvCure,
                                      @NonNull RecyclerView rvTreatment, @NonNull TextView tvConfirm,
                                      @NonNull TextView tvCure, @NonNull TextView tvGroupStatus,
                                      @NonNull TextView tvHos, @NonNull TextView tvReset,
                                      @NonNull TextView tvTreatment, @NonNull TextView tvVisitStatus,
                                      @NonNull ImageView visitArrowType) {
        this.rootView = rootView;
        this.hosArrowType = hosArrowType;
        this.llBottom = llBottom;
        this.llCure = llCure;
        this.llGroupStatus = llGroupStatus;
        this.llPatientStatus = llPatientStatus;
        this.llTreatment = llTreatment;
        this.llVisitStatus = llVisitStatus;
        this.llVisitType = llVisitType;
        this.rcGroup = rcGroup;
        this.rcHospital = rcHospital;
        this.rcPatient = rcPatient;
        this.rcVisit = rcVisit;
        this.rvCure = rvCure;
        this.rvTreatment = rvTreatment;
        this.tvConfirm = tvConfirm;
        this.tvCure = tvCure;
        this.tvGroupStatus = tvGroupStatus;
        this.tvHos = tvHos;
        this.tvReset = tvReset;
        this.tvTreatment = tvTreatment;
        this.tvVisitStatus = tvVisitStatus;
        this.visitArrowType = visitArrowType;
    }

    /**
     * Returns the same object given to the constructor, with the return type narrowed from View to
     * RelativeLayout so callers need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false. Root-level layout attributes that need a parent container to
     * resolve are therefore not applied to the returned root.
     */
    @NonNull
    public static LayoutFilterWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is then called on it.
     */
    @NonNull
    public static LayoutFilterWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent only supplies layout params for
        // the root. The explicit addView below does the attaching, which keeps the inflated layout
        // root as the value handed to bind.
        View root = inflater.inflate(R.layout.layout_filter_window, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after the optional attach. If a child is missing, the exception is thrown while the
        // root is already in parent.
        return bind(root);
    }

    /**
     * Looks up the children in a fixed order, storing each id in id before its lookup. The first
     * null result breaks out of the labeled block with id still holding that view's id. The
     * remaining lookups are skipped, so the error names only the first missing view in this order.
     */
    @NonNull
    public static LayoutFilterWindowBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value is still readable after a break.
        int id;
        // A single exit for every failed lookup. The success path returns from inside the block,
        // so the code after it runs only when some child was not found.
        missingId: {
            // Example: if hos_arrow_type and ll_bottom are found but ll_cure is not, the break
            // leaves id equal to R.id.ll_cure. The other nineteen lookups never run, and the
            // message ends in id/ll_cure.
            id = R.id.hos_arrow_type;
            ImageView hosArrowType = ViewBindings.findChildViewById(rootView, id);
            if (hosArrowType == null) {
                break missingId;
            }

            id = R.id.ll_bottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.ll_cure;
            LinearLayout llCure = ViewBindings.findChildViewById(rootView, id);
            if (llCure == null) {
                break missingId;
            }

            id = R.id.ll_group_status;
            LinearLayout llGroupStatus = ViewBindings.findChildViewById(rootView, id);
            if (llGroupStatus == null) {
                break missingId;
            }

            id = R.id.ll_patient_status;
            LinearLayout llPatientStatus = ViewBindings.findChildViewById(rootView, id);
            if (llPatientStatus == null) {
                break missingId;
            }

            id = R.id.ll_treatment;
            LinearLayout llTreatment = ViewBindings.findChildViewById(rootView, id);
            if (llTreatment == null) {
                break missingId;
            }

            id = R.id.ll_visit_status;
            LinearLayout llVisitStatus = ViewBindings.findChildViewById(rootView, id);
            if (llVisitStatus == null) {
                break missingId;
            }

            id = R.id.ll_visit_type;
            LinearLayout llVisitType = ViewBindings.findChildViewById(rootView, id);
            if (llVisitType == null) {
                break missingId;
            }

            id = R.id.rc_group;
            RecyclerView rcGroup = ViewBindings.findChildViewById(rootView, id);
            if (rcGroup == null) {
                break missingId;
            }

            id = R.id.rc_hospital;
            RecyclerView rcHospital = ViewBindings.findChildViewById(rootView, id);
            if (rcHospital == null) {
                break missingId;
            }

            id = R.id.rc_patient;
            RecyclerView rcPatient = ViewBindings.findChildViewById(rootView, id);
            if (rcPatient == null) {
                break missingId;
            }

            id = R.id.rc_visit;
            RecyclerView rcVisit = ViewBindings.findChildViewById(rootView, id);
            if (rcVisit == null) {
                break missingId;
            }

            id = R.id.rv_cure;
            RecyclerView rvCure = ViewBindings.findChildViewById(rootView, id);
            if (rvCure == null) {
                break missingId;
            }

            id = R.id.rv_treatment;
            RecyclerView rvTreatment = ViewBindings.findChildViewById(rootView, id);
            if (rvTreatment == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_cure;
            TextView tvCure = ViewBindings.findChildViewById(rootView, id);
            if (tvCure == null) {
                break missingId;
            }

            id = R.id.tv_group_status;
            TextView tvGroupStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupStatus == null) {
                break missingId;
            }

            id = R.id.tv_hos;
            TextView tvHos = ViewBindings.findChildViewById(rootView, id);
            if (tvHos == null) {
                break missingId;
            }

            id = R.id.tv_reset;
            TextView tvReset = ViewBindings.findChildViewById(rootView, id);
            if (tvReset == null) {
                break missingId;
            }

            id = R.id.tv_treatment;
            TextView tvTreatment = ViewBindings.findChildViewById(rootView, id);
            if (tvTreatment == null) {
                break missingId;
            }

            id = R.id.tv_visit_status;
            TextView tvVisitStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvVisitStatus == null) {
                break missingId;
            }

            id = R.id.visit_arrow_type;
            ImageView visitArrowType = ViewBindings.findChildViewById(rootView, id);
            if (visitArrowType == null) {
                break missingId;
            }

            // All twenty-two children are non-null at this point. The only remaining way to fail
            // is the cast of rootView to RelativeLayout.
            return new LayoutFilterWindowBinding((RelativeLayout) rootView, hosArrowType, llBottom, llCure,
                    llGroupStatus, llPatientStatus, llTreatment, llVisitStatus, llVisitType, rcGroup, rcHospital,
                    rcPatient, rcVisit, rvCure, rvTreatment, tvConfirm, tvCure, tvGroupStatus, tvHos, tvReset,
                    tvTreatment, tvVisitStatus, visitArrowType);
        }
        // Gives the full resource name in package:type/entry form, e.g.
        // com.lordator.red.trail:id/tv_reset.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers of bind and inflate never receive a
        // binding with empty fields.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the activity_agreement_progress layout, so callers reach
 * them without looking each one up. A binding is made either by inflate, which inflates the layout
 * and hands its root to bind, or by bind alone on a tree that is already inflated. bind resolves
 * each id under the root and wraps included layouts in their own binding types. It then passes
 * everything to the constructor, so all references are fixed at creation and point into the one
 * tree returned by getRoot. If any required id is absent, bind throws instead of returning a
 * partial binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

/**
 * The class is final and every field is public final, so a binding's references never change once
 * bind builds it; a new view tree needs a new binding.
 */
public final class ActivityAgreementProgressBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it receives to RelativeLayout, so a root of
     * another type fails with ClassCastException before any binding exists.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * The four agreementInfo fields hold bindings of included layouts rather than views, as do
     * inHeadView, the partner fields and thirdContainer. Reach the included children through those
     * bindings' own fields.
     */
    @NonNull
    public final LayoutTaskCtmsTextBinding agreementInfoA;

    @NonNull
    public final LayoutTaskCtmsTextBinding agreementInfoB;

    @NonNull
    public final LayoutTaskCtmsTextBinding agreementInfoC;

    @NonNull
    public final LayoutTaskCtmsTextBinding agreementInfoD;

    /**
     * Built by LayoutHeadViewBinding.bind on the view found under id inHeadView, so the include's
     * children are resolved there and not in this class.
     */
    @NonNull
    public final LayoutHeadViewBinding inHeadView;

    @NonNull
    public final ImageView ivFileImage;

    @NonNull
    public final ImageView ivState;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final LinearLayout llSecContainer;

    @NonNull
    public final NestedScrollView nestScrollView;

    @NonNull
    public final RecyclerView nodeRecyclerView;

    /**
     * The four partner bindings share one type, ProtocolPartnerLayoutBinding, and each wraps a
     * separate included view with its own id.
     */
    @NonNull
    public final ProtocolPartnerLayoutBinding partnerA;

    @NonNull
    public final ProtocolPartnerLayoutBinding partnerB;

    @NonNull
    public final ProtocolPartnerLayoutBinding partnerC;

    @NonNull
    public final ProtocolPartnerLayoutBinding partnerD;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout rlAddNode;

    @NonNull
    public final RelativeLayout rlAgreementFile;

    /**
     * Typed as LinearLayout to match the local assigned in bind. Changing the element's type in
     * the layout means changing this field, the constructor parameter and that local together.
     */
    @NonNull
    public final LinearLayout rlBtnContainer;

    @NonNull
    public final CtmsProtocolInfoLayoutBinding thirdContainer;

    @NonNull
    public final TextView tvAgreementTitle;

    @NonNull
    public final TextView tvNodeType;

    @NonNull
    public final TextView tvOperateBtn;

    @NonNull
    public final TextView tvSave;

    /**
     * Looked up under the id tv_star. It is the one id in this class whose spelling differs from
     * its field name, so renaming it in the layout must be matched in bind.
     */
    @NonNull
    public final TextView tvStar;

    public ActivityAgreementProgressBinding(@NonNull RelativeLayout rootView,
            @NonNull LayoutTaskCtmsTextBinding agreementInfoA,
            @NonNull LayoutTaskCtmsTextBinding agreementInfoB,
            @NonNull LayoutTaskCtmsTextBinding agreementInfoC,
            @NonNull LayoutTaskCtmsTextBinding agreementInfoD,
            @NonNull LayoutHeadViewBinding inHeadView, @NonNull ImageView ivFileImage,
            @NonNull ImageView ivState, @NonNull LinearLayout llContainer,
            @NonNull LinearLayout llSecContainer, @NonNull NestedScrollView nestScrollView,
            @NonNull RecyclerView nodeRecyclerView, @NonNull ProtocolPartnerLayoutBinding partnerA,
            @NonNull ProtocolPartnerLayoutBinding partnerB,
            @NonNull ProtocolPartnerLayoutBinding partnerC,
            @NonNull ProtocolPartnerLayoutBinding partnerD, @NonNull RecyclerView recyclerView,
            @NonNull RelativeLayout rlAddNode, @NonNull RelativeLayout rlAgreementFile,
            @NonNull LinearLayout rlBtnContainer,
            @NonNull CtmsProtocolInfoLayoutBinding thirdContainer,
            @NonNull TextView tvAgreementTitle, @NonNull TextView tvNodeType,
            @NonNull TextView tvOperateBtn, @NonNull TextView tvSave, @NonNull TextView tvStar) {
        this.rootView = rootView;
        this.agreementInfoA = agreementInfoA;
        this.agreementInfoB = agreementInfoB;
        this.agreementInfoC = agreementInfoC;
        this.agreementInfoD = agreementInfoD;
        this.inHeadView = inHeadView;
        this.ivFileImage = ivFileImage;
        this.ivState = ivState;
        this.llContainer = llContainer;
        this.llSecContainer = llSecContainer;
        this.nestScrollView = nestScrollView;
        this.nodeRecyclerView = nodeRecyclerView;
        this.partnerA = partnerA;
        this.partnerB = partnerB;
        this.partnerC = partnerC;
        this.partnerD = partnerD;
        this.recyclerView = recyclerView;
        this.rlAddNode = rlAddNode;
        this.rlAgreementFile = rlAgreementFile;
        this.rlBtnContainer = rlBtnContainer;
        this.thirdContainer = thirdContainer;
        this.tvAgreementTitle = tvAgreementTitle;
        this.tvNodeType = tvNodeType;
        this.tvOperateBtn = tvOperateBtn;
        this.tvSave = tvSave;
        this.tvStar = tvStar;
    }

    /**
     * Returns the same view bind received, which is the top of the tree that every other field
     * points into.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and stays detached.
     */
    @NonNull
    public static ActivityAgreementProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityAgreementProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets it supply layout params, while false keeps inflate returning the
        // layout's own root. With true, inflate would return parent and bind would search from the
        // wrong view.
        View root = inflater.inflate(R.layout.activity_agreement_progress, parent, false);
        if (attachToParent) {
            // The root is attached only after inflation, so bind always runs on the new root
            // whether or not it is attached.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each required view under rootView in a fixed order and builds the binding only when
     * all are found. Each result is assigned to a typed local, so a view whose class differs from
     * the declared type fails with ClassCastException at that assignment.
     */
    @NonNull
    public static ActivityAgreementProgressBinding bind(@NonNull View rootView) {
        // A failed lookup leaves the block with the id of the missing view.
        int id;
        // id is overwritten before each lookup, so the order of these steps decides which id is
        // reported. For example, if both agreementInfoA and tvSave are absent, the block exits at
        // the first check and the message names agreementInfoA.
        missingId: {
            id = R.id.agreementInfoA;
            View agreementInfoA = ViewBindings.findChildViewById(rootView, id);
            if (agreementInfoA == null) {
                break missingId;
            }
            // The include's binding is created as soon as its view is found, so any exception from
            // LayoutTaskCtmsTextBinding.bind propagates before the later ids here are checked.
            LayoutTaskCtmsTextBinding binding_agreementInfoA = LayoutTaskCtmsTextBinding.bind(agreementInfoA);

            id = R.id.agreementInfoB;
            View agreementInfoB = ViewBindings.findChildViewById(rootView, id);
            if (agreementInfoB == null) {
                break missingId;
            }
            LayoutTaskCtmsTextBinding binding_agreementInfoB = LayoutTaskCtmsTextBinding.bind(agreementInfoB);

            id = R.id.agreementInfoC;
            View agreementInfoC = ViewBindings.findChildViewById(rootView, id);
            if (agreementInfoC == null) {
                break missingId;
            }
            LayoutTaskCtmsTextBinding binding_agreementInfoC = LayoutTaskCtmsTextBinding.bind(agreementInfoC);

            id = R.id.agreementInfoD;
            View agreementInfoD = ViewBindings.findChildViewById(rootView, id);
            if (agreementInfoD == null) {
                break missingId;
            }
            LayoutTaskCtmsTextBinding binding_agreementInfoD = LayoutTaskCtmsTextBinding.bind(agreementInfoD);

            id = R.id.inHeadView;
            View inHeadView = ViewBindings.findChildViewById(rootView, id);
            if (inHeadView == null) {
                break missingId;
            }
            LayoutHeadViewBinding binding_inHeadView = LayoutHeadViewBinding.bind(inHeadView);

            // Plain views need no wrapping; the found view itself becomes the field.
            id = R.id.ivFileImage;
            ImageView ivFileImage = ViewBindings.findChildViewById(rootView, id);
            if (ivFileImage == null) {
                break missingId;
            }

            id = R.id.ivState;
            ImageView ivState = ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.llContainer;
            LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
            if (llContainer == null) {
                break missingId;
            }

            id = R.id.llSecContainer;
            LinearLayout llSecContainer = ViewBindings.findChildViewById(rootView, id);
            if (llSecContainer == null) {
                break missingId;
            }

            id = R.id.nestScrollView;
            NestedScrollView nestScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestScrollView == null) {
                break missingId;
            }

            id = R.id.nodeRecyclerView;
            RecyclerView nodeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (nodeRecyclerView == null) {
                break missingId;
            }

            id = R.id.partnerA;
            View partnerA = ViewBindings.findChildViewById(rootView, id);
            if (partnerA == null) {
                break missingId;
            }
            // Each partner view is wrapped right after its lookup, in the same way as the
            // agreementInfo includes above.
            ProtocolPartnerLayoutBinding binding_partnerA = ProtocolPartnerLayoutBinding.bind(partnerA);

            id = R.id.partnerB;
            View partnerB = ViewBindings.findChildViewById(rootView, id);
            if (partnerB == null) {
                break missingId;
            }
            ProtocolPartnerLayoutBinding binding_partnerB = ProtocolPartnerLayoutBinding.bind(partnerB);

            id = R.id.partnerC;
            View partnerC = ViewBindings.findChildViewById(rootView, id);
            if (partnerC == null) {
                break missingId;
            }
            ProtocolPartnerLayoutBinding binding_partnerC = ProtocolPartnerLayoutBinding.bind(partnerC);

            id = R.id.partnerD;
            View partnerD = ViewBindings.findChildViewById(rootView, id);
            if (partnerD == null) {
                break missingId;
            }
            ProtocolPartnerLayoutBinding binding_partnerD = ProtocolPartnerLayoutBinding.bind(partnerD);

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rlAddNode;
            RelativeLayout rlAddNode = ViewBindings.findChildViewById(rootView, id);
            if (rlAddNode == null) {
                break missingId;
            }

            id = R.id.rlAgreementFile;
            RelativeLayout rlAgreementFile = ViewBindings.findChildViewById(rootView, id);
            if (rlAgreementFile == null) {
                break missingId;
            }

            id = R.id.rlBtnContainer;
            LinearLayout rlBtnContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlBtnContainer == null) {
                break missingId;
            }

            id = R.id.thirdContainer;
            View thirdContainer = ViewBindings.findChildViewById(rootView, id);
            if (thirdContainer == null) {
                break missingId;
            }
            // thirdContainer is found as a plain View and handed to
            // CtmsProtocolInfoLayoutBinding.bind, so its field holds that binding rather than the
            // view.
            CtmsProtocolInfoLayoutBinding binding_thirdContainer = CtmsProtocolInfoLayoutBinding.bind(thirdContainer);

            id = R.id.tvAgreementTitle;
            TextView tvAgreementTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreementTitle == null) {
                break missingId;
            }

            id = R.id.tvNodeType;
            TextView tvNodeType = ViewBindings.findChildViewById(rootView, id);
            if (tvNodeType == null) {
                break missingId;
            }

            id = R.id.tvOperateBtn;
            TextView tvOperateBtn = ViewBindings.findChildViewById(rootView, id);
            if (tvOperateBtn == null) {
                break missingId;
            }

            id = R.id.tvSave;
            TextView tvSave = ViewBindings.findChildViewById(rootView, id);
            if (tvSave == null) {
                break missingId;
            }

            id = R.id.tv_star;
            TextView tvStar = ViewBindings.findChildViewById(rootView, id);
            if (tvStar == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast of the root is the last check, so
            // a root that is not a RelativeLayout throws ClassCastException even when all children
            // are present.
            return new ActivityAgreementProgressBinding((RelativeLayout) rootView, binding_agreementInfoA, binding_agreementInfoB, binding_agreementInfoC, binding_agreementInfoD, binding_inHeadView, ivFileImage, ivState, llContainer, llSecContainer, nestScrollView, nodeRecyclerView, binding_partnerA, binding_partnerB, binding_partnerC, binding_partnerD, recyclerView, rlAddNode, rlAgreementFile, rlBtnContainer, binding_thirdContainer, tvAgreementTitle, tvNodeType, tvOperateBtn, tvSave, tvStar);
        }
        // Reached only through a break, so id still holds the id that failed. getResourceName
        // turns that number into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers are not forced to catch it; a layout
        // missing a required id fails at the first bind call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

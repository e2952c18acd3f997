/*
 * Gives typed references to the views of the activity_task_ctms_sign_agreement layout. Either
 * inflate overload builds the tree from that layout and passes its root to bind. bind looks up
 * each of the twenty-eight required child views by id and stops at the first one it cannot find,
 * throwing with that view's resource name. When every lookup succeeds, bind casts the root to
 * LinearLayout and hands all references to the constructor, which only stores them in final
 * fields. The object keeps no other state, and getRoot returns the root for the caller to display
 * or attach.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;

public final class ActivityTaskCtmsSignAgreementBinding implements ViewBinding {
    /**
     * Set from the view passed to bind, which casts it, so the layout's top element must be a
     * LinearLayout. Otherwise bind fails with ClassCastException even after all lookups succeed.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * The A to D suffixes form parallel groups: all four have a party container, a company text
     * and a partner text. Only C and D also have an edit icon, edit container, edit text and title
     * row.
     */
    @NonNull
    public final ImageView ivEditC;

    @NonNull
    public final ImageView ivEditD;

    @NonNull
    public final LinearLayout llEditC;

    @NonNull
    public final LinearLayout llEditD;

    @NonNull
    public final LinearLayout llPartyA;

    @NonNull
    public final LinearLayout llPartyB;

    @NonNull
    public final LinearLayout llPartyC;

    @NonNull
    public final LinearLayout llPartyD;

    /**
     * The three radio buttons and rgProtocolType come from separate lookups under rootView; the
     * binding does not check that the buttons sit inside that group.
     */
    @NonNull
    public final RadioButton rbType1;

    @NonNull
    public final RadioButton rbType2;

    @NonNull
    public final RadioButton rbType3;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RadioGroup rgProtocolType;

    @NonNull
    public final RelativeLayout rlPartyCTitle;

    @NonNull
    public final RelativeLayout rlPartyDTitle;

    @NonNull
    public final TextView tvCompanyA;

    @NonNull
    public final TextView tvCompanyB;

    @NonNull
    public final TextView tvCompanyC;

    @NonNull
    public final TextView tvCompanyD;

    @NonNull
    public final TextView tvContractNo;

    @NonNull
    public final TextView tvEditC;

    @NonNull
    public final TextView tvEditD;

    @NonNull
    public final TextView tvPartnerA;

    @NonNull
    public final TextView tvPartnerB;

    @NonNull
    public final TextView tvPartnerC;

    @NonNull
    public final TextView tvPartnerD;

    @NonNull
    public final TextView tvSave;

    @NonNull
    public final TextView tvSubmit;

    public ActivityTaskCtmsSignAgreementBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivEditC, @NonNull ImageView ivEditD, @NonNull LinearLayout llEditC,
            @NonNull LinearLayout llEditD, @NonNull LinearLayout llPartyA,
            @NonNull LinearLayout llPartyB, @NonNull LinearLayout llPartyC,
            @NonNull LinearLayout llPartyD, @NonNull RadioButton rbType1,
            @NonNull RadioButton rbType2, @NonNull RadioButton rbType3,
            @NonNull RecyclerView recyclerView, @NonNull RadioGroup rgProtocolType,
            @NonNull RelativeLayout rlPartyCTitle, @NonNull RelativeLayout rlPartyDTitle,
            @NonNull TextView tvCompanyA, @NonNull TextView tvCompanyB, @NonNull TextView tvCompanyC,
            @NonNull TextView tvCompanyD, @NonNull TextView tvContractNo, @NonNull TextView tvEditC,
            @NonNull TextView tvEditD, @NonNull TextView tvPartnerA, @NonNull TextView tvPartnerB,
            @NonNull TextView tvPartnerC, @NonNull TextView tvPartnerD, @NonNull TextView tvSave,
            @NonNull TextView tvSubmit) {
        this.rootView = rootView;
        this.ivEditC = ivEditC;
        this.ivEditD = ivEditD;
        this.llEditC = llEditC;
        this.llEditD = llEditD;
        this.llPartyA = llPartyA;
        this.llPartyB = llPartyB;
        this.llPartyC = llPartyC;
        this.llPartyD = llPartyD;
        this.rbType1 = rbType1;
        this.rbType2 = rbType2;
        this.rbType3 = rbType3;
        this.recyclerView = recyclerView;
        this.rgProtocolType = rgProtocolType;
        this.rlPartyCTitle = rlPartyCTitle;
        this.rlPartyDTitle = rlPartyDTitle;
        this.tvCompanyA = tvCompanyA;
        this.tvCompanyB = tvCompanyB;
        this.tvCompanyC = tvCompanyC;
        this.tvCompanyD = tvCompanyD;
        this.tvContractNo = tvContractNo;
        this.tvEditC = tvEditC;
        this.tvEditD = tvEditD;
        this.tvPartnerA = tvPartnerA;
        this.tvPartnerB = tvPartnerB;
        this.tvPartnerC = tvPartnerC;
        this.tvPartnerD = tvPartnerD;
        this.tvSave = tvSave;
        this.tvSubmit = tvSubmit;
    }

    /**
     * Returns the same LinearLayout that bind received, typed more narrowly than the View of the
     * ViewBinding contract.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument overload with a null parent and false. Nothing is attached, and
     * the root's XML layout parameters are not resolved against any parent.
     */
    @NonNull
    public static ActivityTaskCtmsSignAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so the root gets layout parameters from it, and always
     * with attach false. The root is then added by hand when attachToParent is true, so a true
     * flag with a null parent throws NullPointerException at addView.
     */
    @NonNull
    public static ActivityTaskCtmsSignAgreementBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_task_ctms_sign_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if a view is missing, the root has already been added
        // to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Works on any view that already holds this layout's tree, including one inflated elsewhere.
     * Each lookup stores its id in id before searching, so when a search returns null, the break
     * leaves id naming exactly that view and skips every later lookup.
     */
    @NonNull
    public static ActivityTaskCtmsSignAgreementBinding bind(@NonNull View rootView) {
        int id;
        // The label missingId and the String of the same name below live in separate Java
        // namespaces. break missingId jumps past this block, skipping the return.
        missingId: {
            id = R.id.ivEditC;
            // findChildViewById searches the children of rootView, so the root itself is never
            // matched by these ids.
            ImageView ivEditC = ViewBindings.findChildViewById(rootView, id);
            if (ivEditC == null) {
                break missingId;
            }

            id = R.id.ivEditD;
            ImageView ivEditD = ViewBindings.findChildViewById(rootView, id);
            if (ivEditD == null) {
                break missingId;
            }

            id = R.id.llEditC;
            LinearLayout llEditC = ViewBindings.findChildViewById(rootView, id);
            if (llEditC == null) {
                break missingId;
            }

            id = R.id.llEditD;
            LinearLayout llEditD = ViewBindings.findChildViewById(rootView, id);
            if (llEditD == null) {
                break missingId;
            }

            id = R.id.llPartyA;
            LinearLayout llPartyA = ViewBindings.findChildViewById(rootView, id);
            if (llPartyA == null) {
                break missingId;
            }

            id = R.id.llPartyB;
            LinearLayout llPartyB = ViewBindings.findChildViewById(rootView, id);
            if (llPartyB == null) {
                break missingId;
            }

            id = R.id.llPartyC;
            LinearLayout llPartyC = ViewBindings.findChildViewById(rootView, id);
            if (llPartyC == null) {
                break missingId;
            }

            id = R.id.llPartyD;
            LinearLayout llPartyD = ViewBindings.findChildViewById(rootView, id);
            if (llPartyD == null) {
                break missingId;
            }

            id = R.id.rbType1;
            RadioButton rbType1 = ViewBindings.findChildViewById(rootView, id);
            if (rbType1 == null) {
                break missingId;
            }

            id = R.id.rbType2;
            RadioButton rbType2 = ViewBindings.findChildViewById(rootView, id);
            if (rbType2 == null) {
                break missingId;
            }

            id = R.id.rbType3;
            RadioButton rbType3 = ViewBindings.findChildViewById(rootView, id);
            if (rbType3 == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rgProtocolType;
            RadioGroup rgProtocolType = ViewBindings.findChildViewById(rootView, id);
            if (rgProtocolType == null) {
                break missingId;
            }

            id = R.id.rlPartyCTitle;
            RelativeLayout rlPartyCTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlPartyCTitle == null) {
                break missingId;
            }

            id = R.id.rlPartyDTitle;
            RelativeLayout rlPartyDTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlPartyDTitle == null) {
                break missingId;
            }

            id = R.id.tvCompanyA;
            TextView tvCompanyA = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyA == null) {
                break missingId;
            }

            id = R.id.tvCompanyB;
            TextView tvCompanyB = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyB == null) {
                break missingId;
            }

            // Example: if the layout lacks tvCompanyC, the lookups from ivEditC through tvCompanyB
            // succeed and this one returns null. id still holds R.id.tvCompanyC, and the message
            // ends with that id's resource name, of the form package:id/tvCompanyC; tvCompanyD
            // onward are never searched.
            id = R.id.tvCompanyC;
            TextView tvCompanyC = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyC == null) {
                break missingId;
            }

            id = R.id.tvCompanyD;
            TextView tvCompanyD = ViewBindings.findChildViewById(rootView, id);
            if (tvCompanyD == null) {
                break missingId;
            }

            id = R.id.tvContractNo;
            TextView tvContractNo = ViewBindings.findChildViewById(rootView, id);
            if (tvContractNo == null) {
                break missingId;
            }

            id = R.id.tvEditC;
            TextView tvEditC = ViewBindings.findChildViewById(rootView, id);
            if (tvEditC == null) {
                break missingId;
            }

            id = R.id.tvEditD;
            TextView tvEditD = ViewBindings.findChildViewById(rootView, id);
            if (tvEditD == null) {
                break missingId;
            }

            id = R.id.tvPartnerA;
            TextView tvPartnerA = ViewBindings.findChildViewById(rootView, id);
            if (tvPartnerA == null) {
                break missingId;
            }

            id = R.id.tvPartnerB;
            TextView tvPartnerB = ViewBindings.findChildViewById(rootView, id);
            if (tvPartnerB == null) {
                break missingId;
            }

            id = R.id.tvPartnerC;
            TextView tvPartnerC = ViewBindings.findChildViewById(rootView, id);
            if (tvPartnerC == null) {
                break missingId;
            }

            id = R.id.tvPartnerD;
            TextView tvPartnerD = ViewBindings.findChildViewById(rootView, id);
            if (tvPartnerD == null) {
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

            // The cast runs only after all twenty-eight views were found, so a layout whose root
            // is not a LinearLayout fails here rather than at a lookup.
            return new ActivityTaskCtmsSignAgreementBinding((LinearLayout) rootView, ivEditC,
                    ivEditD, llEditC, llEditD, llPartyA, llPartyB, llPartyC, llPartyD, rbType1,
                    rbType2, rbType3, recyclerView, rgProtocolType, rlPartyCTitle, rlPartyDTitle,
                    tvCompanyA, tvCompanyB, tvCompanyC, tvCompanyD, tvContractNo, tvEditC, tvEditD,
                    tvPartnerA, tvPartnerB, tvPartnerC, tvPartnerD, tvSave, tvSubmit);
        }
        // getResourceName turns the int id into its package:type/entry name. Only the first
        // missing view is reported, even if several are absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds direct references to the views of the fg_field_cra_qc_ques layout, so callers reach them
 * without repeated id lookups. An instance comes either from inflate, which inflates the layout
 * resource and may attach it to a parent, or from bind, which takes a root that is already
 * inflated. Both routes end in bind. It looks up all thirty-six child views by id and passes them
 * to the constructor, which only stores them in final fields, so a returned instance never holds a
 * null view. If any id is absent, bind throws NullPointerException naming that id instead of
 * returning a partial binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.lordator.red.trail.ui.parse.weight.MyLinearRadio;

/**
 * Implementing ViewBinding lets code that works with any binding call getRoot without knowing this
 * layout. The instance holds no state beyond the view references and is tied to the one view tree
 * it was bound to.
 */
public final class FgFieldCraQcQuesBinding implements ViewBinding {
    /**
     * Top of the bound tree and the object getRoot returns. It is typed RelativeLayout because
     * bind casts the root it is given to that type.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CardView cardSave;

    /**
     * The only EditText among these fields, so it is the only bound view here that the user can
     * type into. Its text is read and written through this reference.
     */
    @NonNull
    public final EditText etContentCraQues;

    @NonNull
    public final ImageView imgCancelChallenge;

    @NonNull
    public final ImageView imgQC;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final LinearLayout llCancelChallenge;

    @NonNull
    public final LinearLayout llContentAll;

    @NonNull
    public final LinearLayout llDescription;

    @NonNull
    public final LinearLayout llOther;

    @NonNull
    public final LinearLayout llPassClickType;

    @NonNull
    public final LinearLayout llPassType;

    /**
     * Declared as RadioGroup although its name shares the ll prefix of the LinearLayout fields, so
     * RadioGroup methods can be called on it without a cast.
     */
    @NonNull
    public final RadioGroup llRadioContent;

    @NonNull
    public final LinearLayout llSelect;

    @NonNull
    public final LinearLayout llTableContent;

    @NonNull
    public final LinearLayout llType;

    @NonNull
    public final LinearLayout llZyhfContent;

    @NonNull
    public final LinearLayout llZylxContent;

    @NonNull
    public final LinearLayout llZyrqContent;

    @NonNull
    public final LinearLayout llZyxqContent;

    @NonNull
    public final NestedScrollView slContentAll;

    @NonNull
    public final TextView tvCancelChallenge;

    @NonNull
    public final TextView tvDType;

    @NonNull
    public final TextView tvDescTips;

    @NonNull
    public final TextView tvDescTitle3;

    @NonNull
    public final TextView tvPassType;

    @NonNull
    public final TextView tvQC;

    /**
     * tvRadio1 through tvRadio3 use the app's own MyLinearRadio type, and bind's lookup returns
     * that type directly. A view of another class under one of these ids would make bind throw
     * ClassCastException rather than return null.
     */
    @NonNull
    public final MyLinearRadio tvRadio1;

    @NonNull
    public final MyLinearRadio tvRadio2;

    @NonNull
    public final MyLinearRadio tvRadio3;

    @NonNull
    public final TextView tvTextDate;

    @NonNull
    public final TextView tvTitleQC;

    @NonNull
    public final TextView tvType;

    @NonNull
    public final TextView tvZylxValue3;

    @NonNull
    public final TextView tvZymsValue3;

    @NonNull
    public final TextView tvZyrqValueXq3;

    /**
     * Typed as plain View, so any view class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View viewLine1;

    public FgFieldCraQcQuesBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardSave,
            @NonNull EditText etContentCraQues, @NonNull ImageView imgCancelChallenge,
            @NonNull ImageView imgQC, @NonNull ImageView ivNext,
            @NonNull LinearLayout llCancelChallenge, @NonNull LinearLayout llContentAll,
            @NonNull LinearLayout llDescription, @NonNull LinearLayout llOther,
            @NonNull LinearLayout llPassClickType, @NonNull LinearLayout llPassType,
            @NonNull RadioGroup llRadioContent, @NonNull LinearLayout llSelect,
            @NonNull LinearLayout llTableContent, @NonNull LinearLayout llType,
            @NonNull LinearLayout llZyhfContent, @NonNull LinearLayout llZylxContent,
            @NonNull LinearLayout llZyrqContent, @NonNull LinearLayout llZyxqContent,
            @NonNull NestedScrollView slContentAll, @NonNull TextView tvCancelChallenge,
            @NonNull TextView tvDType, @NonNull TextView tvDescTips, @NonNull TextView tvDescTitle3,
            @NonNull TextView tvPassType, @NonNull TextView tvQC, @NonNull MyLinearRadio tvRadio1,
            @NonNull MyLinearRadio tvRadio2, @NonNull MyLinearRadio tvRadio3,
            @NonNull TextView tvTextDate, @NonNull TextView tvTitleQC, @NonNull TextView tvType,
            @NonNull TextView tvZylxValue3, @NonNull TextView tvZymsValue3,
            @NonNull TextView tvZyrqValueXq3, @NonNull View viewLine1) {
        this.rootView = rootView;
        this.cardSave = cardSave;
        this.etContentCraQues = etContentCraQues;
        this.imgCancelChallenge = imgCancelChallenge;
        this.imgQC = imgQC;
        this.ivNext = ivNext;
        this.llCancelChallenge = llCancelChallenge;
        this.llContentAll = llContentAll;
        this.llDescription = llDescription;
        this.llOther = llOther;
        this.llPassClickType = llPassClickType;
        this.llPassType = llPassType;
        this.llRadioContent = llRadioContent;
        this.llSelect = llSelect;
        this.llTableContent = llTableContent;
        this.llType = llType;
        this.llZyhfContent = llZyhfContent;
        this.llZylxContent = llZylxContent;
        this.llZyrqContent = llZyrqContent;
        this.llZyxqContent = llZyxqContent;
        this.slContentAll = slContentAll;
        this.tvCancelChallenge = tvCancelChallenge;
        this.tvDType = tvDType;
        this.tvDescTips = tvDescTips;
        this.tvDescTitle3 = tvDescTitle3;
        this.tvPassType = tvPassType;
        this.tvQC = tvQC;
        this.tvRadio1 = tvRadio1;
        this.tvRadio2 = tvRadio2;
        this.tvRadio3 = tvRadio3;
        this.tvTextDate = tvTextDate;
        this.tvTitleQC = tvTitleQC;
        this.tvType = tvType;
        this.tvZylxValue3 = tvZylxValue3;
        this.tvZymsValue3 = tvZymsValue3;
        this.tvZyrqValueXq3 = tvZyrqValueXq3;
        this.viewLine1 = viewLine1;
    }

    /**
     * Returns the instance stored at construction on every call and never re-inflates or repeats a
     * lookup.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with a null parent means the layout's root gets no layout params from a container,
     * and nothing is attached.
     */
    @NonNull
    public static FgFieldCraQcQuesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent must be passed whenever attachToParent is true, because the root is then added to
     * it with addView.
     */
    @NonNull
    public static FgFieldCraQcQuesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that LayoutInflater returns the layout's own root
        // rather than the parent, which bind needs for its RelativeLayout cast. The parent, when
        // given, still supplies the root's layout params.
        View root = inflater.inflate(R.layout.fg_field_cra_qc_ques, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both inflate paths end here, so the missing-view check in bind also applies to freshly
        // inflated layouts.
        return bind(root);
    }

    /**
     * Works on any view tree built from this layout, including one inflated elsewhere. rootView
     * itself must be a RelativeLayout, or the cast at construction throws ClassCastException. That
     * cast runs only after every lookup has succeeded.
     */
    @NonNull
    public static FgFieldCraQcQuesBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // The labeled block is the single exit for failures: each null result breaks out while id
        // still holds the failed lookup, which skips the constructor call. Lookups run in a fixed
        // order and stop at the first miss. If card_save and iv_next were both absent, only
        // card_save would be reported.
        missingId: {
            id = R.id.card_save;
            // Searches rootView's descendants for the id and returns null rather than throwing
            // when it is absent, which is what lets each step branch on null.
            CardView cardSave = ViewBindings.findChildViewById(rootView, id);
            if (cardSave == null) {
                break missingId;
            }

            id = R.id.et_content_cra_ques;
            EditText etContentCraQues = ViewBindings.findChildViewById(rootView, id);
            if (etContentCraQues == null) {
                break missingId;
            }

            id = R.id.img_Cancel_Challenge;
            ImageView imgCancelChallenge = ViewBindings.findChildViewById(rootView, id);
            if (imgCancelChallenge == null) {
                break missingId;
            }

            id = R.id.img_QC;
            ImageView imgQC = ViewBindings.findChildViewById(rootView, id);
            if (imgQC == null) {
                break missingId;
            }

            id = R.id.iv_next;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.llCancelChallenge;
            LinearLayout llCancelChallenge = ViewBindings.findChildViewById(rootView, id);
            if (llCancelChallenge == null) {
                break missingId;
            }

            id = R.id.ll_content_all;
            LinearLayout llContentAll = ViewBindings.findChildViewById(rootView, id);
            if (llContentAll == null) {
                break missingId;
            }

            id = R.id.ll_description;
            LinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
            if (llDescription == null) {
                break missingId;
            }

            id = R.id.ll_other;
            LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
            if (llOther == null) {
                break missingId;
            }

            id = R.id.ll_pass_click_type;
            LinearLayout llPassClickType = ViewBindings.findChildViewById(rootView, id);
            if (llPassClickType == null) {
                break missingId;
            }

            id = R.id.ll_pass_type;
            LinearLayout llPassType = ViewBindings.findChildViewById(rootView, id);
            if (llPassType == null) {
                break missingId;
            }

            id = R.id.ll_radio_content;
            RadioGroup llRadioContent = ViewBindings.findChildViewById(rootView, id);
            if (llRadioContent == null) {
                break missingId;
            }

            id = R.id.ll_select;
            LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
            if (llSelect == null) {
                break missingId;
            }

            id = R.id.ll_table_content;
            LinearLayout llTableContent = ViewBindings.findChildViewById(rootView, id);
            if (llTableContent == null) {
                break missingId;
            }

            id = R.id.ll_type;
            LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
            if (llType == null) {
                break missingId;
            }

            id = R.id.ll_zyhf_content;
            LinearLayout llZyhfContent = ViewBindings.findChildViewById(rootView, id);
            if (llZyhfContent == null) {
                break missingId;
            }

            id = R.id.ll_zylx_content;
            LinearLayout llZylxContent = ViewBindings.findChildViewById(rootView, id);
            if (llZylxContent == null) {
                break missingId;
            }

            id = R.id.ll_zyrq_content;
            LinearLayout llZyrqContent = ViewBindings.findChildViewById(rootView, id);
            if (llZyrqContent == null) {
                break missingId;
            }

            id = R.id.ll_zyxq_content;
            LinearLayout llZyxqContent = ViewBindings.findChildViewById(rootView, id);
            if (llZyxqContent == null) {
                break missingId;
            }

            id = R.id.sl_content_all;
            NestedScrollView slContentAll = ViewBindings.findChildViewById(rootView, id);
            if (slContentAll == null) {
                break missingId;
            }

            id = R.id.tv_Cancel_Challenge;
            TextView tvCancelChallenge = ViewBindings.findChildViewById(rootView, id);
            if (tvCancelChallenge == null) {
                break missingId;
            }

            id = R.id.tvDType;
            TextView tvDType = ViewBindings.findChildViewById(rootView, id);
            if (tvDType == null) {
                break missingId;
            }

            id = R.id.tv_desc_tips;
            TextView tvDescTips = ViewBindings.findChildViewById(rootView, id);
            if (tvDescTips == null) {
                break missingId;
            }

            id = R.id.tv_desc_title3;
            TextView tvDescTitle3 = ViewBindings.findChildViewById(rootView, id);
            if (tvDescTitle3 == null) {
                break missingId;
            }

            id = R.id.tv_pass_type;
            TextView tvPassType = ViewBindings.findChildViewById(rootView, id);
            if (tvPassType == null) {
                break missingId;
            }

            id = R.id.tv_QC;
            TextView tvQC = ViewBindings.findChildViewById(rootView, id);
            if (tvQC == null) {
                break missingId;
            }

            id = R.id.tv_radio1;
            MyLinearRadio tvRadio1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRadio1 == null) {
                break missingId;
            }

            id = R.id.tv_radio2;
            MyLinearRadio tvRadio2 = ViewBindings.findChildViewById(rootView, id);
            if (tvRadio2 == null) {
                break missingId;
            }

            id = R.id.tv_radio3;
            MyLinearRadio tvRadio3 = ViewBindings.findChildViewById(rootView, id);
            if (tvRadio3 == null) {
                break missingId;
            }

            id = R.id.tv_TextDate;
            TextView tvTextDate = ViewBindings.findChildViewById(rootView, id);
            if (tvTextDate == null) {
                break missingId;
            }

            id = R.id.tvTitleQC;
            TextView tvTitleQC = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleQC == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.tv_zylx_value3;
            TextView tvZylxValue3 = ViewBindings.findChildViewById(rootView, id);
            if (tvZylxValue3 == null) {
                break missingId;
            }

            id = R.id.tv_zyms_value3;
            TextView tvZymsValue3 = ViewBindings.findChildViewById(rootView, id);
            if (tvZymsValue3 == null) {
                break missingId;
            }

            id = R.id.tv_zyrq_value_xq3;
            TextView tvZyrqValueXq3 = ViewBindings.findChildViewById(rootView, id);
            if (tvZyrqValueXq3 == null) {
                break missingId;
            }

            id = R.id.view_line1;
            // Last lookup; getting past this check means all thirty-six views were found.
            View viewLine1 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine1 == null) {
                break missingId;
            }

            // Reached only when no break fired, so every argument is non-null here. rootView is
            // cast to RelativeLayout at this point.
            return new FgFieldCraQcQuesBinding((RelativeLayout) rootView, cardSave, etContentCraQues,
                    imgCancelChallenge, imgQC, ivNext, llCancelChallenge, llContentAll,
                    llDescription, llOther, llPassClickType, llPassType, llRadioContent, llSelect,
                    llTableContent, llType, llZyhfContent, llZylxContent, llZyrqContent,
                    llZyxqContent, slContentAll, tvCancelChallenge, tvDType, tvDescTips,
                    tvDescTitle3, tvPassType, tvQC, tvRadio1, tvRadio2, tvRadio3, tvTextDate,
                    tvTitleQC, tvType, tvZylxValue3, tvZymsValue3, tvZyrqValueXq3, viewLine1);
        }
        // Turns the numeric id from the failed step into its resource name, such as
        // com.lordator.red.trail:id/card_save when the first lookup missed, so the message names
        // the view rather than giving a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning a partial binding, so callers never get an instance with an
        // unset field. The exception surfaces wherever inflate or bind was called.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

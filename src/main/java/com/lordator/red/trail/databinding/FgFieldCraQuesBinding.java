/*
 * Turns the fg_field_cra_ques layout into one object holding typed references to its 34 identified
 * child views and its RelativeLayout root. The inflate overloads build the view tree from the
 * layout resource and pass it to bind. bind looks up every required id in a fixed order, then
 * passes all references to the constructor in a single call. The binding keeps no state beyond
 * these final references, so it is valid only for the tree it was bound to. A layout that lacks
 * any required id, or whose root is not a RelativeLayout, makes bind throw instead of returning a
 * partial binding.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
 * Instances come only from the public constructor, bind or the inflate overloads. Each field is
 * assigned once in the constructor and never changes afterwards.
 */
public final class FgFieldCraQuesBinding implements ViewBinding {
     /**
      * The same object as the View passed to bind, kept with its concrete RelativeLayout type.
      * getRoot returns it.
      */
     @NonNull 
    public final RelativeLayout root;

     @NonNull 
    public final CardView cardSave;

     @NonNull 
    public final EditText etContentCraQues;

     @NonNull 
    public final EditText etOther;

     @NonNull 
    public final ImageView ivNext;

     @NonNull 
    public final ImageView ivNext2;

     @NonNull 
    public final ImageView ivQaDesc;

     @NonNull 
    public final LinearLayout llContentAll;

     @NonNull 
    public final LinearLayout llDescription;

     @NonNull 
    public final LinearLayout llDeviationContainer;

     @NonNull 
    public final LinearLayout llOther;

     @NonNull 
    public final LinearLayout llOtherContainer;

     @NonNull 
    public final LinearLayout llPassClickType;

     @NonNull 
    public final LinearLayout llPassType;

     /**
      * Typed as RelativeLayout, so the layout must declare this id on a RelativeLayout or a
      * subclass of it; otherwise bind fails with ClassCastException.
      */
     @NonNull 
    public final RelativeLayout llPdConfirmContainer;

     /**
      * Typed as RadioGroup, so the view with this id must be a RadioGroup or a subclass of it.
      */
     @NonNull 
    public final RadioGroup llRadioContent;

     @NonNull 
    public final LinearLayout llSelect;

     @NonNull 
    public final LinearLayout llTableContent;

     @NonNull 
    public final LinearLayout llType;

     /**
      * Both of these views are typed as CheckBox, and nothing in this class links their checked
      * states.
      */
     @NonNull 
    public final CheckBox rbNo;

     @NonNull 
    public final CheckBox rbYes;

     @NonNull 
    public final RadioGroup rgPdConfirm;

     @NonNull 
    public final NestedScrollView slContentAll;

     @NonNull 
    public final TextView tvDescTips;

     @NonNull 
    public final TextView tvDescTitle;

     @NonNull 
    public final TextView tvDeviationRequiredTag;

     @NonNull 
    public final TextView tvDeviationType;

     @NonNull 
    public final TextView tvOtherRequiredTag;

     @NonNull 
    public final TextView tvPassType;

     /**
      * The four MyLinearRadio fields are looked up separately, and bind needs all four to be
      * present.
      */
     @NonNull 
    public final MyLinearRadio tvRadio1;

     @NonNull 
    public final MyLinearRadio tvRadio2;

     @NonNull 
    public final MyLinearRadio tvRadio3;

     @NonNull 
    public final MyLinearRadio tvRadio4;

     @NonNull 
    public final TextView tvType;

     @NonNull 
    public final View viewLine1;

    /**
     * Only stores references: it performs no lookups and no null checks. Code that calls it
     * directly instead of bind must supply views from one tree itself, in the same parameter order
     * bind uses.
     */
    public FgFieldCraQuesBinding(@NonNull RelativeLayout root, @NonNull CardView cardSave,
            @NonNull EditText etContentCraQues, @NonNull EditText etOther, @NonNull ImageView ivNext,
            @NonNull ImageView ivNext2, @NonNull ImageView ivQaDesc, @NonNull LinearLayout llContentAll,
            @NonNull LinearLayout llDescription, @NonNull LinearLayout llDeviationContainer,
            @NonNull LinearLayout llOther, @NonNull LinearLayout llOtherContainer,
            @NonNull LinearLayout llPassClickType, @NonNull LinearLayout llPassType,
            @NonNull RelativeLayout llPdConfirmContainer, @NonNull RadioGroup llRadioContent,
            @NonNull LinearLayout llSelect, @NonNull LinearLayout llTableContent, @NonNull LinearLayout llType,
            @NonNull CheckBox rbNo, @NonNull CheckBox rbYes, @NonNull RadioGroup rgPdConfirm,
            @NonNull NestedScrollView slContentAll, @NonNull TextView tvDescTips, @NonNull TextView tvDescTitle,
            @NonNull TextView tvDeviationRequiredTag, @NonNull TextView tvDeviationType,
            @NonNull TextView tvOtherRequiredTag, @NonNull TextView tvPassType, @NonNull MyLinearRadio tvRadio1,
            @NonNull MyLinearRadio tvRadio2, @NonNull MyLinearRadio tvRadio3, @NonNull MyLinearRadio tvRadio4,
            @NonNull TextView tvType, @NonNull View viewLine1) {
        this.root = root;
        this.cardSave = cardSave;
        this.etContentCraQues = etContentCraQues;
        this.etOther = etOther;
        this.ivNext = ivNext;
        this.ivNext2 = ivNext2;
        this.ivQaDesc = ivQaDesc;
        this.llContentAll = llContentAll;
        this.llDescription = llDescription;
        this.llDeviationContainer = llDeviationContainer;
        this.llOther = llOther;
        this.llOtherContainer = llOtherContainer;
        this.llPassClickType = llPassClickType;
        this.llPassType = llPassType;
        this.llPdConfirmContainer = llPdConfirmContainer;
        this.llRadioContent = llRadioContent;
        this.llSelect = llSelect;
        this.llTableContent = llTableContent;
        this.llType = llType;
        this.rbNo = rbNo;
        this.rbYes = rbYes;
        this.rgPdConfirm = rgPdConfirm;
        this.slContentAll = slContentAll;
        this.tvDescTips = tvDescTips;
        this.tvDescTitle = tvDescTitle;
        this.tvDeviationRequiredTag = tvDeviationRequiredTag;
        this.tvDeviationType = tvDeviationType;
        this.tvOtherRequiredTag = tvOtherRequiredTag;
        this.tvPassType = tvPassType;
        this.tvRadio1 = tvRadio1;
        this.tvRadio2 = tvRadio2;
        this.tvRadio3 = tvRadio3;
        this.tvRadio4 = tvRadio4;
        this.tvType = tvType;
        this.viewLine1 = viewLine1;
    }

    /**
     * Satisfies ViewBinding with the narrower RelativeLayout return type, so callers get the root
     * without a cast.
     */
    @Override
     @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

     /**
      * Inflates with no parent, so the root's layout_ attributes have no parent to resolve
      * against, and the returned tree is not attached to anything.
      */
     @NonNull
    public static FgFieldCraQuesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

     @NonNull
    public static FgFieldCraQuesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the parent build layout params for the
        // root, while inflate still returns the inflated root rather than parent. Attaching is
        // done separately below.
        View root = inflater.inflate(R.layout.fg_field_cra_ques, parent, false);
        if (attachToParent) {
            // A true attachToParent requires a non-null parent.
            parent.addView(root);
        }
        // Binding runs after the root has been added, so a missing id throws with the root already
        // inside parent.
        return bind(root);
    }

     /**
      * Accepts any tree whose root is a RelativeLayout and that holds all 34 ids below the root,
      * whether or not it was freshly inflated.
      */
     @NonNull
    public static FgFieldCraQuesBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so the first missing view can be reported by name.
        int id;
        // Every failed lookup leaves this block through break. The return inside the block runs
        // only when all 34 lookups succeed, so the code after the block runs only for a missing
        // view.
        missingId: {
            id = R.id.card_save;
            // findChildViewById is generic, so the cast to CardView is checked at this assignment.
            // A view with this id of a different class throws ClassCastException here rather than
            // yielding null.
            CardView cardSave = ViewBindings.findChildViewById(rootView, id);
            if (cardSave == null) {
                break missingId;
            }

            id = R.id.et_content_cra_ques;
            EditText etContentCraQues = ViewBindings.findChildViewById(rootView, id);
            if (etContentCraQues == null) {
                break missingId;
            }

            id = R.id.etOther;
            EditText etOther = ViewBindings.findChildViewById(rootView, id);
            if (etOther == null) {
                break missingId;
            }

            id = R.id.iv_next;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_next2;
            ImageView ivNext2 = ViewBindings.findChildViewById(rootView, id);
            if (ivNext2 == null) {
                break missingId;
            }

            id = R.id.ivQaDesc;
            ImageView ivQaDesc = ViewBindings.findChildViewById(rootView, id);
            if (ivQaDesc == null) {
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

            id = R.id.llDeviationContainer;
            LinearLayout llDeviationContainer = ViewBindings.findChildViewById(rootView, id);
            if (llDeviationContainer == null) {
                break missingId;
            }

            id = R.id.ll_other;
            LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
            if (llOther == null) {
                break missingId;
            }

            id = R.id.llOtherContainer;
            LinearLayout llOtherContainer = ViewBindings.findChildViewById(rootView, id);
            if (llOtherContainer == null) {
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

            id = R.id.llPdConfirmContainer;
            // Here the assignment casts to RelativeLayout, matching the field's declared type.
            RelativeLayout llPdConfirmContainer = ViewBindings.findChildViewById(rootView, id);
            if (llPdConfirmContainer == null) {
                break missingId;
            }

            id = R.id.ll_radio_content;
            // Here the assignment casts to RadioGroup, so this id must belong to a RadioGroup or a
            // subclass of it.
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

            id = R.id.rbNo;
            // Here the cast is to CheckBox, the same as for rbYes below.
            CheckBox rbNo = ViewBindings.findChildViewById(rootView, id);
            if (rbNo == null) {
                break missingId;
            }

            id = R.id.rbYes;
            CheckBox rbYes = ViewBindings.findChildViewById(rootView, id);
            if (rbYes == null) {
                break missingId;
            }

            id = R.id.rgPdConfirm;
            RadioGroup rgPdConfirm = ViewBindings.findChildViewById(rootView, id);
            if (rgPdConfirm == null) {
                break missingId;
            }

            id = R.id.sl_content_all;
            // Here the view with this id must be a NestedScrollView or a subclass of it.
            NestedScrollView slContentAll = ViewBindings.findChildViewById(rootView, id);
            if (slContentAll == null) {
                break missingId;
            }

            id = R.id.tv_desc_tips;
            TextView tvDescTips = ViewBindings.findChildViewById(rootView, id);
            if (tvDescTips == null) {
                break missingId;
            }

            id = R.id.tv_desc_title;
            TextView tvDescTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDescTitle == null) {
                break missingId;
            }

            id = R.id.tvDeviationRequiredTag;
            TextView tvDeviationRequiredTag = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviationRequiredTag == null) {
                break missingId;
            }

            id = R.id.tvDeviationType;
            TextView tvDeviationType = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviationType == null) {
                break missingId;
            }

            id = R.id.tvOtherRequiredTag;
            TextView tvOtherRequiredTag = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherRequiredTag == null) {
                break missingId;
            }

            id = R.id.tv_pass_type;
            TextView tvPassType = ViewBindings.findChildViewById(rootView, id);
            if (tvPassType == null) {
                break missingId;
            }

            id = R.id.tv_radio1;
            // Here the view must be the MyLinearRadio class or a subclass of it. The same holds
            // for the other three radio lookups.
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

            id = R.id.tv_radio4;
            MyLinearRadio tvRadio4 = ViewBindings.findChildViewById(rootView, id);
            if (tvRadio4 == null) {
                break missingId;
            }

            id = R.id.tv_type;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            id = R.id.view_line1;
            // Typed only as View, so a view of any class with this id is accepted.
            View viewLine1 = ViewBindings.findChildViewById(rootView, id);
            if (viewLine1 == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed. A root that is not a RelativeLayout
            // but holds every id throws ClassCastException, not the missing-view exception.
            return new FgFieldCraQuesBinding((RelativeLayout) rootView, cardSave, etContentCraQues,
                    etOther, ivNext, ivNext2, ivQaDesc, llContentAll, llDescription,
                    llDeviationContainer, llOther, llOtherContainer, llPassClickType, llPassType,
                    llPdConfirmContainer, llRadioContent, llSelect, llTableContent, llType, rbNo,
                    rbYes, rgPdConfirm, slContentAll, tvDescTips, tvDescTitle,
                    tvDeviationRequiredTag, tvDeviationType, tvOtherRequiredTag, tvPassType,
                    tvRadio1, tvRadio2, tvRadio3, tvRadio4, tvType, viewLine1);
        }
        // id still holds the lookup that failed. For example, if card_save is found but
        // et_content_cra_ques is not, the second check breaks with id equal to
        // R.id.et_content_cra_ques. getResourceName then turns it into its full package:id/entry
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException carrying that name, so a layout missing a view fails at
        // bind time rather than at some later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

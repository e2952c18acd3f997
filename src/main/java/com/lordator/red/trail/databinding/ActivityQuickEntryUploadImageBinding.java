/*
 * Holds direct references to every view in the activity_quick_entry_upload_image layout so callers
 * can reach them without repeated lookups. A binding is built by calling inflate, which calls
 * inflateWithParent, which calls bind. The layout is inflated, optionally added to a parent, and
 * then bind finds each of the twenty-six required child views by id and passes them, with the
 * root, to the constructor. bind checks the views one at a time in a fixed order and throws as
 * soon as one is missing, so a binding returned by bind has every field set. The object keeps no
 * other state, and every field is final and assigned once.
 */
package com.lordator.red.trail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordator.red.trail.R;
import com.luck.picture.lib.photoview.PhotoView;
import com.takwolf.android.hfrecyclerview.HeaderAndFooterRecyclerView;

/**
 * Meets the ViewBinding getRoot contract by returning the LinearLayout that bind was given, so
 * callers get the root already typed.
 */
public final class ActivityQuickEntryUploadImageBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the view it receives to LinearLayout, so a layout
     * with any other root type fails with ClassCastException and no binding is created.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * This field and each child field below is the view found by id under rootView, only cast and
     * not copied. Changes made through a field act on the same view tree that rootView heads.
     */
    @NonNull
    public final ConstraintLayout ctlErrorContainer;

    @NonNull
    public final ConstraintLayout ctlFinishContainer;

    @NonNull
    public final ConstraintLayout ctlResultContainer;

    @NonNull
    public final RecyclerView imgQuickRecyclerView;

    /**
     * Typed as PhotoView, so the cast in bind throws ClassCastException if the layout puts a
     * different view class under ivQuickPreview.
     */
    @NonNull
    public final PhotoView ivQuickPreview;

    @NonNull
    public final ImageView ivRemark;

    @NonNull
    public final LinearLayout llBtn;

    @NonNull
    public final LinearLayout llEmpty;

    @NonNull
    public final LinearLayout llLoadingContainer;

    @NonNull
    public final ProgressBar pbLoading;

    /**
     * Kept apart from imgQuickRecyclerView and typed as HeaderAndFooterRecyclerView. The layout
     * must declare that class under resultRecyclerView, or the cast in bind fails.
     */
    @NonNull
    public final HeaderAndFooterRecyclerView resultRecyclerView;

    @NonNull
    public final RelativeLayout rlExceptionContainer;

    @NonNull
    public final RelativeLayout rlExpand;

    @NonNull
    public final RelativeLayout rlPreImageContainer;

    @NonNull
    public final RelativeLayout rlQuickFullScreen;

    @NonNull
    public final TextView tvAnalystResult;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvExceptionCount;

    @NonNull
    public final TextView tvLoadingText;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvNextStep;

    @NonNull
    public final TextView tvReUpload;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView tvTipsValue;

    @NonNull
    public final TextView tvTitle;

    public ActivityQuickEntryUploadImageBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout ctlErrorContainer, @NonNull ConstraintLayout ctlFinishContainer,
            @NonNull ConstraintLayout ctlResultContainer, @NonNull RecyclerView imgQuickRecyclerView,
            @NonNull PhotoView ivQuickPreview, @NonNull ImageView ivRemark, @NonNull LinearLayout llBtn,
            @NonNull LinearLayout llEmpty, @NonNull LinearLayout llLoadingContainer, @NonNull ProgressBar pbLoading,
            @NonNull HeaderAndFooterRecyclerView resultRecyclerView, @NonNull RelativeLayout rlExceptionContainer,
            @NonNull RelativeLayout rlExpand, @NonNull RelativeLayout rlPreImageContainer,
            @NonNull RelativeLayout rlQuickFullScreen, @NonNull TextView tvAnalystResult, @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm, @NonNull TextView tvExceptionCount, @NonNull TextView tvLoadingText,
            @NonNull TextView tvNext, @NonNull TextView tvNextStep, @NonNull TextView tvReUpload,
            @NonNull TextView tvTips, @NonNull TextView tvTipsValue, @NonNull TextView tvTitle) {
        // Only assignments happen here. The binding is exactly as complete as the arguments it
        // receives.
        this.rootView = rootView;
        this.ctlErrorContainer = ctlErrorContainer;
        this.ctlFinishContainer = ctlFinishContainer;
        this.ctlResultContainer = ctlResultContainer;
        this.imgQuickRecyclerView = imgQuickRecyclerView;
        this.ivQuickPreview = ivQuickPreview;
        this.ivRemark = ivRemark;
        this.llBtn = llBtn;
        this.llEmpty = llEmpty;
        this.llLoadingContainer = llLoadingContainer;
        this.pbLoading = pbLoading;
        this.resultRecyclerView = resultRecyclerView;
        this.rlExceptionContainer = rlExceptionContainer;
        this.rlExpand = rlExpand;
        this.rlPreImageContainer = rlPreImageContainer;
        this.rlQuickFullScreen = rlQuickFullScreen;
        this.tvAnalystResult = tvAnalystResult;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvExceptionCount = tvExceptionCount;
        this.tvLoadingText = tvLoadingText;
        this.tvNext = tvNext;
        this.tvNextStep = tvNextStep;
        this.tvReUpload = tvReUpload;
        this.tvTips = tvTips;
        this.tvTipsValue = tvTipsValue;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the same view bind received, declared as LinearLayout so callers need no cast to use
     * root-specific methods.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflateWithParent(inflater, null, false). The root gets no layout params from
     * a parent and is not added to any view group.
     */
    @NonNull
    public static ActivityQuickEntryUploadImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true and a null
     * parent, parent.addView throws NullPointerException after the layout has already been
     * inflated.
     */
    @NonNull
    public static ActivityQuickEntryUploadImageBinding inflateWithParent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here because with true LayoutInflater would return parent
        // instead of the layout root, and bind would then search and cast the wrong view. parent
        // is still passed so the root's layout params are generated from it.
        View view = inflater.inflate(R.layout.activity_quick_entry_upload_image, parent, false);
        // Attaching is done by hand after inflation, so the view passed to bind stays the layout's
        // own root whichever flag was given.
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any addView. If a child view is missing, the exception is thrown while
        // the root is already inside parent.
        return bind(view);
    }

    /**
     * Accepts any inflated view whose root is a LinearLayout containing all twenty-six ids. Each
     * lookup opens a nested if, so success returns from the innermost block and every failure
     * falls through to the throw at the end of the method.
     */
    @NonNull
    public static ActivityQuickEntryUploadImageBinding bind(@NonNull View rootView) {
        // id is reassigned just before each lookup, so after a fall-through it names the first
        // view that was not found. For example, if ctlErrorContainer is found but
        // ctlFinishContainer is not, id still holds R.id.ctlFinishContainer when the message is
        // built.
        int id = R.id.ctlErrorContainer;
        // ViewBindings.findChildViewById searches beneath rootView for the id and returns null
        // when nothing matches. The cast throws ClassCastException if a view of another class
        // carries that id.
        ConstraintLayout ctlErrorContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        // Each null check guards the next lookup, so nothing past the first missing view is
        // searched for. A layout missing two ids costs only the lookups up to the first gap.
        if (ctlErrorContainer != null) {
            id = R.id.ctlFinishContainer;
            ConstraintLayout ctlFinishContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (ctlFinishContainer != null) {
                id = R.id.ctlResultContainer;
                ConstraintLayout ctlResultContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                if (ctlResultContainer != null) {
                    id = R.id.imgQuickRecyclerView;
                    RecyclerView imgQuickRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (imgQuickRecyclerView != null) {
                        id = R.id.ivQuickPreview;
                        PhotoView ivQuickPreview = (PhotoView) ViewBindings.findChildViewById(rootView, id);
                        if (ivQuickPreview != null) {
                            id = R.id.ivRemark;
                            ImageView ivRemark = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (ivRemark != null) {
                                // The resource id is ll_btn while the field is llBtn. Renaming the
                                // id in the layout means changing this reference as well.
                                id = R.id.ll_btn;
                                LinearLayout llBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (llBtn != null) {
                                    id = R.id.llEmpty;
                                    LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (llEmpty != null) {
                                        id = R.id.llLoadingContainer;
                                        LinearLayout llLoadingContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llLoadingContainer != null) {
                                            id = R.id.pbLoading;
                                            ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                                            if (pbLoading != null) {
                                                id = R.id.resultRecyclerView;
                                                HeaderAndFooterRecyclerView resultRecyclerView = (HeaderAndFooterRecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                if (resultRecyclerView != null) {
                                                    id = R.id.rlExceptionContainer;
                                                    RelativeLayout rlExceptionContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (rlExceptionContainer != null) {
                                                        id = R.id.rlExpand;
                                                        RelativeLayout rlExpand = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (rlExpand != null) {
                                                            id = R.id.rlPreImageContainer;
                                                            RelativeLayout rlPreImageContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (rlPreImageContainer != null) {
                                                                id = R.id.rlQuickFullScreen;
                                                                RelativeLayout rlQuickFullScreen = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (rlQuickFullScreen != null) {
                                                                    id = R.id.tvAnalystResult;
                                                                    TextView tvAnalystResult = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvAnalystResult != null) {
                                                                        id = R.id.tvCancel;
                                                                        TextView tvCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvCancel != null) {
                                                                            id = R.id.tvConfirm;
                                                                            TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvConfirm != null) {
                                                                                id = R.id.tvExceptionCount;
                                                                                TextView tvExceptionCount = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvExceptionCount != null) {
                                                                                    id = R.id.tvLoadingText;
                                                                                    TextView tvLoadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvLoadingText != null) {
                                                                                        id = R.id.tvNext;
                                                                                        TextView tvNext = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvNext != null) {
                                                                                            id = R.id.tvNextStep;
                                                                                            TextView tvNextStep = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvNextStep != null) {
                                                                                                id = R.id.tvReUpload;
                                                                                                TextView tvReUpload = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvReUpload != null) {
                                                                                                    id = R.id.tvTips;
                                                                                                    TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (tvTips != null) {
                                                                                                        id = R.id.tvTipsValue;
                                                                                                        TextView tvTipsValue = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (tvTipsValue != null) {
                                                                                                            id = R.id.tvTitle;
                                                                                                            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (tvTitle != null) {
                                                                                                                // Reached only when all twenty-six lookups returned
                                                                                                                // non-null. The root is cast to LinearLayout here,
                                                                                                                // last, so a wrong root type shows up only after
                                                                                                                // every child was found.
                                                                                                                return new ActivityQuickEntryUploadImageBinding((LinearLayout) rootView, ctlErrorContainer,
                                                                                                                        ctlFinishContainer, ctlResultContainer,
                                                                                                                        imgQuickRecyclerView, ivQuickPreview, ivRemark,
                                                                                                                        llBtn, llEmpty, llLoadingContainer, pbLoading,
                                                                                                                        resultRecyclerView, rlExceptionContainer,
                                                                                                                        rlExpand, rlPreImageContainer, rlQuickFullScreen,
                                                                                                                        tvAnalystResult, tvCancel, tvConfirm,
                                                                                                                        tvExceptionCount, tvLoadingText, tvNext,
                                                                                                                        tvNextStep, tvReUpload, tvTips, tvTipsValue,
                                                                                                                        tvTitle);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the first missing view is reported, because the nesting stops at the first null.
        // getResourceName returns the package:type/entry form, so a missing tvTitle gives a name
        // ending in id/tvTitle.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing inside bind catches this, so the NullPointerException reaches callers of inflate
        // and inflateWithParent unchanged.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

// Stand-in for FlycoDialog (com.flyco.dialog): a full-window Dialog (no title, dimmed behind)
// holding the subclass's view from onCreateView(), sized by widthScale/heightScale of the
// screen; setUiBeforShow() runs when it is attached; optional show/dismiss animations; a tap
// beside the view closes it when setCanceledOnTouchOutside(true).
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected String mTag;
    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected boolean mCancel = true;
    protected float mWidthScale = 1;
    protected float mHeightScale;
    protected float mMaxHeight;
    protected LinearLayout mLlTop;
    protected LinearLayout mLlControlHeight;
    protected View mOnCreateView;
    /** Where the view sits in the window (center; bottom for sheets). */
    protected int mContentGravity = Gravity.CENTER;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mIsDismissAnimating;
    private boolean mDimEnabled = true;
    private boolean mAutoDismiss;
    private long mAutoDismissDelay = 1500;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public BaseDialog(Context context) {
        this(context, false);
    }

    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        mContext = context;
        mTag = getClass().getSimpleName();
        mDisplayMetrics = context.getResources().getDisplayMetrics();
        mMaxHeight = mDisplayMetrics.heightPixels;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** Builds the dialog's view. */
    public abstract View onCreateView();

    public void onViewCreated(View inflate) {
    }

    /** Fills in the view before it is shown. */
    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLlTop = new LinearLayout(mContext);
        mLlTop.setGravity(mContentGravity);
        mLlControlHeight = new LinearLayout(mContext);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);
        mOnCreateView = onCreateView();
        if (mOnCreateView != null) {
            if (mOnCreateView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mOnCreateView.getParent()).removeView(mOnCreateView);
            }
            mLlControlHeight.addView(mOnCreateView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mOnCreateView.setClickable(true);
        }
        mLlTop.addView(mLlControlHeight);
        onViewCreated(mOnCreateView);
        setContentView(mLlTop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mLlTop.setOnClickListener(v -> {
            if (mCancel) {
                dismiss();
            }
        });
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mDimEnabled) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
        int width = mWidthScale == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (mDisplayMetrics.widthPixels * mWidthScale);
        int height;
        if (mHeightScale == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (mHeightScale == 1) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            height = (int) (mMaxHeight * mHeightScale);
        }
        if (mLlControlHeight != null) {
            mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        }
        if (mShowAnim != null && mLlControlHeight != null) {
            mShowAnim.playOn(mLlControlHeight);
        }
        if (mAutoDismiss) {
            mHandler.postDelayed(this::dismiss, mAutoDismissDelay);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacksAndMessages(null);
        if (mDismissAnim != null && mLlControlHeight != null && isShowing()) {
            if (mIsDismissAnimating) {
                return;
            }
            mIsDismissAnimating = true;
            mDismissAnim.listener(new BaseAnimatorSet.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    mIsDismissAnimating = false;
                    superDismiss();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    mIsDismissAnimating = false;
                    superDismiss();
                }
            }).playOn(mLlControlHeight);
        } else {
            superDismiss();
        }
    }

    /** Closes the dialog without the dismiss animation. */
    public void superDismiss() {
        super.dismiss();
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T heightScale(float heightScale) {
        mHeightScale = heightScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean isDimEnabled) {
        mDimEnabled = isDimEnabled;
        Window window = getWindow();
        if (window != null && !isDimEnabled) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T autoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T autoDismissDelay(long autoDismissDelay) {
        mAutoDismissDelay = autoDismissDelay;
        return (T) this;
    }

    protected int dp2px(float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mDisplayMetrics) + 0.5f);
    }
}

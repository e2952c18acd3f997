// Stand-in for FlycoDialog (com.flyco.dialog): alert dialog with an optional title, a content
// text and one to three buttons (btnNum, btnText). A button runs its OnBtnClickL
// (setOnBtnClickL: left, right, middle), or closes the dialog when it has none. The view is
// built in code on a rounded background.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;

public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    protected LinearLayout mLlContainer;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected TextView mTvBtnLeft;
    protected TextView mTvBtnRight;
    protected TextView mTvBtnMiddle;
    protected LinearLayout mLlBtns;

    protected String mTitle = "温馨提示";
    protected int mTitleTextColor = Color.parseColor("#333333");
    protected float mTitleTextSize = 18f;
    protected boolean mIsTitleShow = true;
    protected String mContent;
    protected int mContentGravity = Gravity.CENTER_VERTICAL;
    protected int mContentTextColor = Color.parseColor("#383838");
    protected float mContentTextSize = 17f;
    protected int mBtnNum = 2;
    protected String mBtnLeftText = "取消";
    protected String mBtnRightText = "确定";
    protected String mBtnMiddleText = "继续";
    protected int mLeftBtnTextColor = Color.parseColor("#8a000000");
    protected int mRightBtnTextColor = Color.parseColor("#8a000000");
    protected int mMiddleBtnTextColor = Color.parseColor("#8a000000");
    protected float mLeftBtnTextSize = 15f;
    protected float mRightBtnTextSize = 15f;
    protected float mMiddleBtnTextSize = 15f;
    protected int mBtnPressColor = Color.parseColor("#E3E3E3");
    protected float mCornerRadius = 3;
    protected int mBgColor = Color.WHITE;
    protected OnBtnClickL mOnBtnLeftClickL;
    protected OnBtnClickL mOnBtnRightClickL;
    protected OnBtnClickL mOnBtnMiddleClickL;

    public BaseAlertDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    /** Builds title, content and buttons; subclasses arrange them in onCreateView(). */
    protected void buildViews() {
        mLlContainer = new LinearLayout(mContext);
        mLlContainer.setOrientation(LinearLayout.VERTICAL);
        mTvTitle = new TextView(mContext);
        mTvContent = new TextView(mContext);
        mLlBtns = new LinearLayout(mContext);
        mLlBtns.setOrientation(LinearLayout.HORIZONTAL);
        mTvBtnLeft = makeButton();
        mTvBtnRight = makeButton();
        mTvBtnMiddle = makeButton();
        mTvBtnLeft.setOnClickListener(v -> click(mOnBtnLeftClickL));
        mTvBtnRight.setOnClickListener(v -> click(mOnBtnRightClickL));
        mTvBtnMiddle.setOnClickListener(v -> click(mOnBtnMiddleClickL));
    }

    private TextView makeButton() {
        TextView button = new TextView(mContext);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(dp2px(45));
        return button;
    }

    private void click(OnBtnClickL listener) {
        if (listener != null) {
            listener.onBtnClick();
        } else {
            dismiss();
        }
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle == null ? "温馨提示" : mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleTextSize);
        mTvTitle.setTypeface(Typeface.DEFAULT_BOLD);

        mTvContent.setGravity(mContentGravity);
        mTvContent.setText(mContent);
        mTvContent.setTextColor(mContentTextColor);
        mTvContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mContentTextSize);
        mTvContent.setLineSpacing(0, 1.3f);

        mTvBtnLeft.setText(mBtnLeftText);
        mTvBtnRight.setText(mBtnRightText);
        mTvBtnMiddle.setText(mBtnMiddleText);
        mTvBtnLeft.setTextColor(mLeftBtnTextColor);
        mTvBtnRight.setTextColor(mRightBtnTextColor);
        mTvBtnMiddle.setTextColor(mMiddleBtnTextColor);
        mTvBtnLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mLeftBtnTextSize);
        mTvBtnRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mRightBtnTextSize);
        mTvBtnMiddle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mMiddleBtnTextSize);

        mTvBtnLeft.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);
        mTvBtnRight.setVisibility(mBtnNum == 1 ? View.GONE : View.VISIBLE);
        mTvBtnMiddle.setVisibility(mBtnNum == 2 ? View.GONE : View.VISIBLE);
        for (TextView button : new TextView[]{mTvBtnLeft, mTvBtnRight, mTvBtnMiddle}) {
            button.setBackground(pressedBackground());
        }

        GradientDrawable background = new GradientDrawable();
        background.setColor(mBgColor);
        background.setCornerRadius(dp2px(mCornerRadius));
        mLlContainer.setBackground(background);
    }

    private StateListDrawable pressedBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, new android.graphics.drawable.ColorDrawable(mBtnPressColor));
        states.addState(new int[]{}, new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        return states;
    }

    protected static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shown as the dialog's title text (the window itself has no title bar). */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title == null ? null : title.toString();
        if (mTvTitle != null) {
            mTvTitle.setText(mTitle);
        }
    }

    @SuppressWarnings("unchecked")
    public T title(String title) {
        mTitle = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T titleTextColor(int titleTextColor) {
        mTitleTextColor = titleTextColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T titleTextSize(float titleTextSizeSp) {
        mTitleTextSize = titleTextSizeSp;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T content(String content) {
        mContent = content;
        if (mTvContent != null) {
            mTvContent.setText(content);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentGravity(int contentGravity) {
        mContentGravity = contentGravity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentTextColor(int contentTextColor) {
        mContentTextColor = contentTextColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T contentTextSize(float contentTextSizeSp) {
        mContentTextSize = contentTextSizeSp;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnNum(int btnNum) {
        // A count outside 1..3 is silently ignored here, and the previous count is kept.
        // FlycoDialog throws IllegalStateException for such a count.
        if (btnNum >= 1 && btnNum <= 3) {
            mBtnNum = btnNum;
        }
        return (T) this;
    }

    /** One text: the middle button; two: left, right; three: left, right, middle. */
    @SuppressWarnings("unchecked")
    public T btnText(String... btnTexts) {
        // A null array, or one with no texts or more than three, changes nothing here. FlycoDialog
        // throws IllegalStateException when there are fewer than one or more than three texts.
        if (btnTexts == null || btnTexts.length < 1 || btnTexts.length > 3) {
            return (T) this;
        }
        if (btnTexts.length == 1) {
            mBtnMiddleText = btnTexts[0];
        } else if (btnTexts.length == 2) {
            mBtnLeftText = btnTexts[0];
            mBtnRightText = btnTexts[1];
        } else {
            mBtnLeftText = btnTexts[0];
            mBtnRightText = btnTexts[1];
            mBtnMiddleText = btnTexts[2];
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnTextColor(int... btnTextColors) {
        if (btnTextColors == null || btnTextColors.length < 1 || btnTextColors.length > 3) {
            return (T) this;
        }
        if (btnTextColors.length == 1) {
            mMiddleBtnTextColor = btnTextColors[0];
        } else if (btnTextColors.length == 2) {
            mLeftBtnTextColor = btnTextColors[0];
            mRightBtnTextColor = btnTextColors[1];
        } else {
            mLeftBtnTextColor = btnTextColors[0];
            mRightBtnTextColor = btnTextColors[1];
            mMiddleBtnTextColor = btnTextColors[2];
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnTextSize(float... btnTextSizes) {
        if (btnTextSizes == null || btnTextSizes.length < 1 || btnTextSizes.length > 3) {
            return (T) this;
        }
        if (btnTextSizes.length == 1) {
            mMiddleBtnTextSize = btnTextSizes[0];
        } else if (btnTextSizes.length == 2) {
            mLeftBtnTextSize = btnTextSizes[0];
            mRightBtnTextSize = btnTextSizes[1];
        } else {
            mLeftBtnTextSize = btnTextSizes[0];
            mRightBtnTextSize = btnTextSizes[1];
            mMiddleBtnTextSize = btnTextSizes[2];
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnPressColor(int btnPressColor) {
        mBtnPressColor = btnPressColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T cornerRadius(float cornerRadiusDp) {
        mCornerRadius = cornerRadiusDp;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T bgColor(int bgColor) {
        mBgColor = bgColor;
        return (T) this;
    }

    /** One listener: the middle button; two: left, right; three: left, right, middle. */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        // A null array, or one with no listeners or more than three, is ignored here. FlycoDialog
        // throws IllegalStateException when there are fewer than one or more than three listeners.
        if (onBtnClickLs == null || onBtnClickLs.length < 1 || onBtnClickLs.length > 3) {
            return;
        }
        if (onBtnClickLs.length == 1) {
            mOnBtnMiddleClickL = onBtnClickLs[0];
        } else if (onBtnClickLs.length == 2) {
            mOnBtnLeftClickL = onBtnClickLs[0];
            mOnBtnRightClickL = onBtnClickLs[1];
        } else {
            mOnBtnLeftClickL = onBtnClickLs[0];
            mOnBtnRightClickL = onBtnClickLs[1];
            mOnBtnMiddleClickL = onBtnClickLs[2];
        }
    }
}

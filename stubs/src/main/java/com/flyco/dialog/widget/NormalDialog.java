// Stand-in for FlycoDialog (com.flyco.dialog): the standard alert dialog: title (with a line
// under it in STYLE_ONE), content text, and a row of buttons split by thin lines; optional close
// icon in the corner (showIvDel).
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.base.BaseAlertDialog;

public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private View mVLineTitle;
    private View mVLineVertical;
    private View mVLineVertical2;
    private View mVLineHorizontal;
    private ImageView mIvDel;
    private int mTitleLineColor = Color.parseColor("#61AEDC");
    private float mTitleLineHeight = 1f;
    private int mDividerColor = Color.parseColor("#DCDCDC");
    private int mStyle = STYLE_ONE;
    private boolean mShowIvDel;

    public NormalDialog(Context context) {
        super(context);
        mTitleTextColor = Color.parseColor("#61AEDC");
        mTitleTextSize = 22f;
        mContentTextColor = Color.parseColor("#383838");
        mContentTextSize = 17f;
        mLeftBtnTextColor = Color.parseColor("#8a000000");
        mRightBtnTextColor = Color.parseColor("#8a000000");
        mMiddleBtnTextColor = Color.parseColor("#8a000000");
    }

    @Override
    public View onCreateView() {
        buildViews();
        mLlContainer.addView(mTvTitle, matchWrap());
        mVLineTitle = new View(mContext);
        mLlContainer.addView(mVLineTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp2px(mTitleLineHeight)));
        mLlContainer.addView(mTvContent, matchWrap());
        mVLineHorizontal = new View(mContext);
        mLlContainer.addView(mVLineHorizontal, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        mLlBtns.addView(mTvBtnLeft, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mVLineVertical = new View(mContext);
        mLlBtns.addView(mVLineVertical, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        mLlBtns.addView(mTvBtnMiddle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mVLineVertical2 = new View(mContext);
        mLlBtns.addView(mVLineVertical2, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        mLlBtns.addView(mTvBtnRight, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mLlContainer.addView(mLlBtns, matchWrap());

        FrameLayout frame = new FrameLayout(mContext);
        frame.addView(mLlContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mIvDel = new ImageView(mContext);
        mIvDel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mIvDel.setOnClickListener(v -> dismiss());
        int size = dp2px(36);
        frame.addView(mIvDel, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        return frame;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        int padding = dp2px(20);
        if (mStyle == STYLE_ONE) {
            mTvTitle.setMinHeight(dp2px(48));
            mTvTitle.setGravity(Gravity.CENTER_VERTICAL);
            mTvTitle.setPadding(padding, dp2px(10), padding, dp2px(10));
            mVLineTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        } else {
            mTvTitle.setGravity(Gravity.CENTER);
            mTvTitle.setPadding(padding, dp2px(15), padding, 0);
            mVLineTitle.setVisibility(View.GONE);
        }
        mVLineTitle.setBackgroundColor(mTitleLineColor);
        mTvContent.setPadding(padding, dp2px(mIsTitleShow ? 10 : 20), padding, dp2px(20));
        mTvContent.setMinHeight(dp2px(68));
        mVLineHorizontal.setBackgroundColor(mDividerColor);
        mVLineVertical.setBackgroundColor(mDividerColor);
        mVLineVertical2.setBackgroundColor(mDividerColor);
        mVLineVertical.setVisibility(mBtnNum >= 2 ? View.VISIBLE : View.GONE);
        mVLineVertical2.setVisibility(mBtnNum == 3 ? View.VISIBLE : View.GONE);
        if (mBtnNum == 2) {
            // Left and right only: one line between them.
            mVLineVertical2.setVisibility(View.GONE);
        }
        mIvDel.setVisibility(mShowIvDel ? View.VISIBLE : View.GONE);
    }

    public NormalDialog style(int style) {
        mStyle = style;
        return this;
    }

    public NormalDialog titleLineColor(int titleLineColor) {
        mTitleLineColor = titleLineColor;
        return this;
    }

    public NormalDialog titleLineHeight(float titleLineHeightDp) {
        mTitleLineHeight = titleLineHeightDp;
        return this;
    }

    public NormalDialog dividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        return this;
    }

    /** Shows or hides the close icon in the top corner. */
    public NormalDialog showIvDel(boolean show) {
        mShowIvDel = show;
        if (mIvDel != null) {
            mIvDel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /** Same as content(String). */
    public void setContent(String content) {
        content(content);
    }
}

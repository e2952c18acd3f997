// Stand-in for ViewPagerIndicator (com.github.zhpanvip:viewpagerindicator): a row of page marks
// (circles, dashes or round rects; the current page drawn in the checked color and width),
// driven by the BannerViewPager it is attached to (setPageSize, onPageSelected).
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class IndicatorView extends View {
    private static final int STYLE_CIRCLE = 0;
    private static final int STYLE_DASH = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mPageSize;
    private int mCurrentPosition;
    private int mNormalColor = 0x8C6C6D72;
    private int mCheckedColor = 0x8C18171C;
    private float mNormalWidth;
    private float mCheckedWidth;
    private float mSliderHeight;
    private float mSliderGap;
    private int mIndicatorStyle = STYLE_CIRCLE;
    private int mSlideMode;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        mNormalWidth = 8 * dp;
        mCheckedWidth = 8 * dp;
        mSliderHeight = 4 * dp;
        mSliderGap = 8 * dp;
    }

    public IndicatorView setPageSize(int pageSize) {
        mPageSize = Math.max(0, pageSize);
        if (mCurrentPosition >= mPageSize) {
            mCurrentPosition = 0;
        }
        return this;
    }

    public IndicatorView setSliderColor(int normalColor, int checkedColor) {
        mNormalColor = normalColor;
        mCheckedColor = checkedColor;
        return this;
    }

    public IndicatorView setSliderWidth(float sliderWidth) {
        return setSliderWidth(sliderWidth, sliderWidth);
    }

    public IndicatorView setSliderWidth(float normalSliderWidth, float checkedSliderWidth) {
        mNormalWidth = normalSliderWidth;
        mCheckedWidth = checkedSliderWidth;
        return this;
    }

    public IndicatorView setSliderHeight(float sliderHeight) {
        mSliderHeight = sliderHeight;
        return this;
    }

    public IndicatorView setSliderGap(float sliderGap) {
        mSliderGap = sliderGap;
        return this;
    }

    public IndicatorView setIndicatorStyle(int indicatorStyle) {
        mIndicatorStyle = indicatorStyle;
        return this;
    }

    public IndicatorView setSlideMode(int slideMode) {
        // The slide mode is stored but never read, so every mode draws like the library's normal
        // mode.
        mSlideMode = slideMode;
        return this;
    }

    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    /**
     * Scroll progress is dropped in this stub, so the checked mark jumps only when a page is
     * selected, whereas the library moves its slider with the scroll offset in its sliding modes.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int state) {
    }

    private float markHeight() {
        return mIndicatorStyle == STYLE_CIRCLE ? Math.max(mNormalWidth, mCheckedWidth) : mSliderHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (int i = 0; i < mPageSize; i++) {
            width += i == mCurrentPosition ? mCheckedWidth : mNormalWidth;
        }
        if (mPageSize > 1) {
            width += mSliderGap * (mPageSize - 1);
        }
        setMeasuredDimension(
                resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(markHeight()) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageSize <= 1) {
            return;
        }
        float total = 0;
        for (int i = 0; i < mPageSize; i++) {
            total += i == mCurrentPosition ? mCheckedWidth : mNormalWidth;
        }
        total += mSliderGap * (mPageSize - 1);
        float x = (getWidth() - total) / 2f;
        float height = markHeight();
        float top = (getHeight() - height) / 2f;
        for (int i = 0; i < mPageSize; i++) {
            boolean checked = i == mCurrentPosition;
            float w = checked ? mCheckedWidth : mNormalWidth;
            mPaint.setColor(checked ? mCheckedColor : mNormalColor);
            if (mIndicatorStyle == STYLE_CIRCLE) {
                canvas.drawCircle(x + w / 2f, getHeight() / 2f, w / 2f, mPaint);
            } else {
                mRect.set(x, top, x + w, top + height);
                float radius = mIndicatorStyle == STYLE_DASH ? 0 : height / 2f;
                canvas.drawRoundRect(mRect, radius, radius, mPaint);
            }
            x += w + mSliderGap;
        }
    }
}

// Stand-in for RuleView (com.zjun:rule-view): a horizontal ruler scale. The value under the
// center mark is the current value; dragging the scale changes it in steps of the gradation
// unit, within [min, max], and reports each change to the OnValueChangedListener. A long tick
// with its number is drawn every numberPerCount steps.
package com.zjun.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RuleView extends View {
    public interface OnValueChangedListener {
        void onValueChanged(float value);
    }

    private final Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mGap;
    private float mMinValue = 0;
    private float mMaxValue = 100;
    private float mCurrentValue = 0;
    private float mGradationUnit = 1;
    private int mNumberPerCount = 10;
    private float mDragValue;
    private float mLastX;
    private OnValueChangedListener mListener;

    public RuleView(Context context) {
        this(context, null);
    }

    public RuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        mGap = 10 * dp;
        mTickPaint.setColor(Color.parseColor("#C0C0C0"));
        mTickPaint.setStrokeWidth(dp);
        mTextPaint.setColor(Color.parseColor("#666666"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        mIndicatorPaint.setColor(Color.parseColor("#48B975"));
        mIndicatorPaint.setStrokeWidth(3 * dp);
        mIndicatorPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Sets the range, the current value, the value of one gradation step and how many steps lie
     * between two numbered ticks.
     */
    public void setValue(float minValue, float maxValue, float curValue, float gradationUnit, int numberPerCount) {
        if (minValue > maxValue || gradationUnit <= 0 || numberPerCount <= 0) {
            throw new IllegalArgumentException("min must not exceed max, and unit and count must be positive");
        }
        mMinValue = minValue;
        mMaxValue = maxValue;
        mGradationUnit = gradationUnit;
        mNumberPerCount = numberPerCount;
        mCurrentValue = clamp(curValue);
        invalidate();
        notifyChanged();
    }

    public float getMinValue() {
        return mMinValue;
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public float getCurrentValue() {
        return mCurrentValue;
    }

    public void setCurrentValue(float currentValue) {
        mCurrentValue = clamp(currentValue);
        invalidate();
        notifyChanged();
    }

    public void setOnValueChangedListener(OnValueChangedListener listener) {
        mListener = listener;
    }

    private float clamp(float value) {
        return Math.max(mMinValue, Math.min(mMaxValue, value));
    }

    private float snap(float value) {
        float steps = Math.round((value - mMinValue) / mGradationUnit);
        return clamp(mMinValue + steps * mGradationUnit);
    }

    private void notifyChanged() {
        if (mListener != null) {
            mListener.onValueChanged(mCurrentValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mDragValue = mCurrentValue;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                mDragValue = clamp(mDragValue - dx / mGap * mGradationUnit);
                float snapped = snap(mDragValue);
                if (snapped != mCurrentValue) {
                    mCurrentValue = snapped;
                    notifyChanged();
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
                performClick();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mDragValue = mCurrentValue;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float shortTick = getHeight() * 0.2f;
        float longTick = getHeight() * 0.35f;
        int totalSteps = Math.round((mMaxValue - mMinValue) / mGradationUnit);
        float currentSteps = (mCurrentValue - mMinValue) / mGradationUnit;
        canvas.drawLine(0, 0, getWidth(), 0, mTickPaint);
        for (int i = 0; i <= totalSteps; i++) {
            float x = centerX + (i - currentSteps) * mGap;
            if (x < -mGap || x > getWidth() + mGap) {
                continue;
            }
            boolean numbered = i % mNumberPerCount == 0;
            canvas.drawLine(x, 0, x, numbered ? longTick : shortTick, mTickPaint);
            if (numbered) {
                float value = mMinValue + i * mGradationUnit;
                String label = value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
                canvas.drawText(label, x, longTick + mTextPaint.getTextSize() * 1.3f, mTextPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, longTick * 1.1f, mIndicatorPaint);
    }
}

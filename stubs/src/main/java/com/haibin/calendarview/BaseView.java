// Stand-in for CalendarView (com.haibin:calendarview): base of the month views. It lays the
// shown month out as 6 rows x 7 columns (with the neighbouring months' days), lets the
// subclass draw each day through its hooks, and reports taps and horizontal swipes to the
// CalendarView that hosts it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mCurMonthLunarTextPaint = new Paint();
    protected Paint mOtherMonthLunarTextPaint = new Paint();
    protected Paint mSelectedLunarTextPaint = new Paint();
    protected Paint mSchemeLunarTextPaint = new Paint();
    protected Paint mCurDayLunarTextPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();

    /** The 42 days shown, row by row. */
    protected List<Calendar> mItems = new ArrayList<>();
    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    CalendarView mHost;
    private float mDownX;
    private float mDownY;
    private final int mTouchSlop;

    public BaseView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        float lunarSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                context.getResources().getDisplayMetrics());
        for (Paint p : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint,
                mSelectTextPaint, mCurDayTextPaint}) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(textSize);
        }
        for (Paint p : new Paint[]{mCurMonthLunarTextPaint, mOtherMonthLunarTextPaint,
                mSelectedLunarTextPaint, mSchemeLunarTextPaint, mCurDayLunarTextPaint}) {
            p.setAntiAlias(true);
            p.setTextAlign(Paint.Align.CENTER);
            p.setTextSize(lunarSize);
        }
        mCurMonthTextPaint.setColor(0xFF333333);
        mOtherMonthTextPaint.setColor(0xFFBBBBBB);
        mSchemeTextPaint.setColor(0xFF333333);
        mSelectTextPaint.setColor(Color.WHITE);
        mCurDayTextPaint.setColor(0xFFE9452B);
        mCurMonthLunarTextPaint.setColor(0xFF999999);
        mOtherMonthLunarTextPaint.setColor(0xFFDDDDDD);
        mSelectedLunarTextPaint.setColor(Color.WHITE);
        mSchemeLunarTextPaint.setColor(0xFF999999);
        mCurDayLunarTextPaint.setColor(0xFFE9452B);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setColor(0xFF4A90E2);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFF4A90E2);
    }

    /** Called before each draw pass, after the cell size is known. */
    protected void onPreviewHook() {
    }

    /** Called before each day is drawn, with its cell's top-left corner. */
    protected void onLoopStart(int x, int y) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = 6 * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                    getResources().getDisplayMetrics());
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    private void updateSizes() {
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight() / 6;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mHost == null) {
            return;
        }
        mItems = mHost.buildShownDays();
        updateSizes();
        onPreviewHook();
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * mItemWidth;
            int y = (i / 7) * mItemHeight;
            onLoopStart(x, y);
            drawDay(canvas, calendar, i, x, y);
        }
    }

    abstract void drawDay(Canvas canvas, Calendar calendar, int index, int x, int y);

    boolean isSelectedDay(Calendar calendar) {
        return mHost != null && mHost.isDaySelected(calendar);
    }

    /**
     * Swipes are read here and passed on as scrollToNext or scrollToPre on the host, which then
     * redraws this same view. In the library each month is a page of a ViewPager, and the pager
     * handles the swipe itself.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (mHost == null) {
                    return true;
                }
                if (Math.abs(dx) > mTouchSlop * 4 && Math.abs(dx) > Math.abs(dy)) {
                    if (dx < 0) {
                        mHost.scrollToNext();
                    } else {
                        mHost.scrollToPre();
                    }
                } else if (Math.abs(dx) <= mTouchSlop && Math.abs(dy) <= mTouchSlop
                        && mItemWidth > 0 && mItemHeight > 0) {
                    int col = Math.min(6, (int) (event.getX() / mItemWidth));
                    int row = Math.min(5, (int) (event.getY() / mItemHeight));
                    int index = row * 7 + col;
                    if (index >= 0 && index < mItems.size()) {
                        performClick();
                        mHost.onDayClicked(mItems.get(index));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

// Stand-in for CalendarView (com.haibin:calendarview): a month calendar (week header plus a
// 6 x 7 day grid) that reports picked days. Single/default mode: a tap selects a day and calls
// OnCalendarSelectListener.onCalendarSelect(day, true). Range mode (setSelectRangeMode(),
// app:select_mode="range_mode", a RangeMonthView month view, or only a range listener set): the
// first tap starts a range (onCalendarRangeSelect(day, false)), the next tap on a later day ends
// it (onCalendarRangeSelect(day, true)); a tap on an earlier or the same day starts a new range.
// Swipes and scrollToNext/Pre/Current/Calendar change the shown month and call
// OnMonthChangeListener. Marks come from setSchemeDate (keyed by Calendar.toString()).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {
    private static final String TAG = "CalendarViewStandIn";
    private static final String[] WEEK_LABELS = {"日", "一", "二", "三", "四", "五", "六"};

    private static final int MODE_DEFAULT = 0;
    private static final int MODE_SINGLE = 1;
    private static final int MODE_RANGE = 2;

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarSelectListener {
        /**
         * This stub has no date range, so it never calls onCalendarOutOfRange or the two
         * out-of-range callbacks of the range listener. The library calls them when a tapped day
         * lies outside the range set with setRange.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarRangeSelectListener {
        void onCalendarSelectOutOfRange(Calendar calendar);

        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    private final LinearLayout mContainer;
    private BaseView mMonthView;
    private final Calendar mToday;
    private int mShownYear;
    private int mShownMonth;
    private int mSelectMode = MODE_DEFAULT;
    private boolean mModeExplicit;
    private Calendar mSelectedCalendar;
    private Calendar mRangeStart;
    private Calendar mRangeEnd;
    private final Map<String, Calendar> mSchemeDates = new HashMap<>();
    private OnMonthChangeListener mMonthChangeListener;
    private OnCalendarSelectListener mCalendarSelectListener;
    private OnCalendarRangeSelectListener mCalendarRangeSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = newDay(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mShownYear = mToday.getYear();
        mShownMonth = mToday.getMonth();
        mSelectedCalendar = mToday;

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(mContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout weekBar = new LinearLayout(context);
        weekBar.setOrientation(LinearLayout.HORIZONTAL);
        int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        for (String label : WEEK_LABELS) {
            TextView text = new TextView(context);
            text.setText(label);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(0xFF333333);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            weekBar.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        mContainer.addView(weekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));

        String monthViewClass = attrValue(attrs, "month_view");
        String selectMode = attrValue(attrs, "select_mode");
        BaseView monthView = monthViewClass == null ? null : createMonthView(monthViewClass, context);
        setMonthViewInstance(monthView != null ? monthView : new DefaultMonthView(context));
        if (selectMode != null) {
            // Enum attributes arrive as their numeric value once compiled: 0 default, 1 single, 2 range.
            if ("range_mode".equals(selectMode) || "2".equals(selectMode)) {
                setSelectRangeMode();
            } else if ("single_mode".equals(selectMode) || "1".equals(selectMode)) {
                setSelectSingleMode();
            } else {
                setSelectDefaultMode();
            }
        } else if (monthView instanceof RangeMonthView) {
            mSelectMode = MODE_RANGE;
        }
    }

    private static BaseView createMonthView(String className, Context context) {
        try {
            String name = className.startsWith(".") ? context.getPackageName() + className : className;
            return instantiate(Class.forName(name), context);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "month view class not found: " + className);
            return null;
        }
    }

    private static BaseView instantiate(Class<?> cls, Context context) {
        try {
            Constructor<?> constructor = cls.getConstructor(Context.class);
            Object view = constructor.newInstance(context);
            return view instanceof BaseView ? (BaseView) view : null;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "cannot create month view " + cls + ": " + e);
            return null;
        }
    }

    private void setMonthViewInstance(BaseView view) {
        if (mMonthView != null) {
            mContainer.removeView(mMonthView);
        }
        mMonthView = view;
        mMonthView.mHost = this;
        mContainer.addView(mMonthView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Sets the month view class (a MonthView or RangeMonthView subclass with a (Context) constructor). */
    public void setMonthView(Class<?> cls) {
        if (cls == null) {
            return;
        }
        BaseView view = instantiate(cls, getContext());
        if (view == null) {
            return;
        }
        setMonthViewInstance(view);
        if (view instanceof RangeMonthView) {
            mSelectMode = MODE_RANGE;
        } else if (mSelectMode == MODE_RANGE) {
            mSelectMode = MODE_DEFAULT;
            mRangeStart = null;
            mRangeEnd = null;
        }
        mModeExplicit = true;
        mMonthView.invalidate();
    }

    // ---- modes and selection -----------------------------------------------------------

    public void setSelectDefaultMode() {
        mSelectMode = MODE_DEFAULT;
        mModeExplicit = true;
        mRangeStart = null;
        mRangeEnd = null;
        if (mSelectedCalendar == null) {
            mSelectedCalendar = mToday;
        }
        invalidateMonth();
    }

    public void setSelectSingleMode() {
        mSelectMode = MODE_SINGLE;
        mModeExplicit = true;
        mRangeStart = null;
        mRangeEnd = null;
        invalidateMonth();
    }

    public void setSelectRangeMode() {
        mSelectMode = MODE_RANGE;
        mModeExplicit = true;
        mSelectedCalendar = null;
        invalidateMonth();
    }

    private boolean isRangeMode() {
        if (mSelectMode == MODE_RANGE) {
            return true;
        }
        // No mode given: a calendar that only has a range listener picks ranges.
        return !mModeExplicit && mSelectMode == MODE_DEFAULT
                && mCalendarRangeSelectListener != null && mCalendarSelectListener == null;
    }

    public void clearSelectRange() {
        mRangeStart = null;
        mRangeEnd = null;
        invalidateMonth();
    }

    public void clearSingleSelect() {
        mSelectedCalendar = null;
        invalidateMonth();
    }

    public Calendar getSelectedCalendar() {
        return mSelectedCalendar;
    }

    /** Every day of the picked range, first to last; empty while the range is open. */
    public List<Calendar> getSelectCalendarRange() {
        List<Calendar> days = new ArrayList<>();
        if (mRangeStart == null || mRangeEnd == null) {
            return days;
        }
        Calendar day = mRangeStart;
        while (day.compareTo(mRangeEnd) <= 0) {
            days.add(day);
            day = shiftDay(day, 1);
        }
        return days;
    }

    boolean isDaySelected(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        if (isRangeMode()) {
            if (mRangeStart == null) {
                return false;
            }
            if (mRangeEnd == null) {
                return calendar.equals(mRangeStart);
            }
            return calendar.compareTo(mRangeStart) >= 0 && calendar.compareTo(mRangeEnd) <= 0;
        }
        return calendar.equals(mSelectedCalendar);
    }

    void onDayClicked(Calendar clicked) {
        Calendar calendar = copyWithState(clicked);
        if (isRangeMode()) {
            boolean isEnd;
            if (mRangeStart == null || mRangeEnd != null || calendar.compareTo(mRangeStart) <= 0) {
                mRangeStart = calendar;
                mRangeEnd = null;
                isEnd = false;
            } else {
                mRangeEnd = calendar;
                isEnd = true;
            }
            if (!calendar.isCurrentMonth()) {
                showMonth(calendar.getYear(), calendar.getMonth());
            }
            invalidateMonth();
            if (mCalendarRangeSelectListener != null) {
                mCalendarRangeSelectListener.onCalendarRangeSelect(calendar, isEnd);
            }
            return;
        }
        mSelectedCalendar = calendar;
        if (!calendar.isCurrentMonth()) {
            showMonth(calendar.getYear(), calendar.getMonth());
        }
        invalidateMonth();
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(calendar, true);
        }
    }

    // ---- listeners ----------------------------------------------------------------------

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
        if (listener != null && !isRangeMode() && mSelectedCalendar != null) {
            listener.onCalendarSelect(copyWithState(mSelectedCalendar), false);
        }
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mCalendarRangeSelectListener = listener;
        invalidateMonth();
    }

    // ---- shown month --------------------------------------------------------------------

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    public void scrollToNext() {
        scrollToNext(false);
    }

    /**
     * smoothScroll is ignored here and in the other scroll methods: the month changes at once. The
     * library animates the month pager when it is true.
     */
    public void scrollToNext(boolean smoothScroll) {
        if (mShownMonth == 12) {
            showMonth(mShownYear + 1, 1);
        } else {
            showMonth(mShownYear, mShownMonth + 1);
        }
    }

    public void scrollToPre() {
        scrollToPre(false);
    }

    public void scrollToPre(boolean smoothScroll) {
        if (mShownMonth == 1) {
            showMonth(mShownYear - 1, 12);
        } else {
            showMonth(mShownYear, mShownMonth - 1);
        }
    }

    public void scrollToCurrent() {
        scrollToCurrent(false);
    }

    public void scrollToCurrent(boolean smoothScroll) {
        scrollToCalendar(mToday.getYear(), mToday.getMonth(), mToday.getDay(), smoothScroll);
    }

    public void scrollToCalendar(int year, int month, int day) {
        scrollToCalendar(year, month, day, false);
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll) {
        if (month < 1 || month > 12 || day < 1) {
            return;
        }
        int maxDay = daysInMonth(year, month);
        Calendar calendar = newDay(year, month, Math.min(day, maxDay));
        showMonth(year, month);
        if (!isRangeMode()) {
            mSelectedCalendar = calendar;
            invalidateMonth();
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarSelect(copyWithState(calendar), false);
            }
        }
    }

    private void showMonth(int year, int month) {
        boolean changed = year != mShownYear || month != mShownMonth;
        mShownYear = year;
        mShownMonth = month;
        invalidateMonth();
        if (changed && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
    }

    // ---- marks --------------------------------------------------------------------------

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        mSchemeDates.clear();
        if (schemeDates != null) {
            mSchemeDates.putAll(schemeDates);
        }
        invalidateMonth();
    }

    public void addSchemeDate(Calendar calendar) {
        if (calendar != null) {
            mSchemeDates.put(calendar.toString(), calendar);
            invalidateMonth();
        }
    }

    public void clearSchemeDate() {
        mSchemeDates.clear();
        invalidateMonth();
    }

    private void invalidateMonth() {
        if (mMonthView != null) {
            mMonthView.invalidate();
        }
    }

    // ---- day arithmetic -----------------------------------------------------------------

    List<Calendar> buildShownDays() {
        List<Calendar> days = new ArrayList<>(42);
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mShownYear, mShownMonth - 1, 1);
        int lead = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        first.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        for (int i = 0; i < 42; i++) {
            Calendar day = newDay(first.get(java.util.Calendar.YEAR), first.get(java.util.Calendar.MONTH) + 1,
                    first.get(java.util.Calendar.DAY_OF_MONTH));
            days.add(copyWithState(day));
            first.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private Calendar copyWithState(Calendar source) {
        Calendar day = newDay(source.getYear(), source.getMonth(), source.getDay());
        day.setCurrentMonth(day.getYear() == mShownYear && day.getMonth() == mShownMonth);
        day.setCurrentDay(day.equals(mToday));
        Calendar scheme = mSchemeDates.get(day.toString());
        if (scheme != null) {
            day.setScheme(scheme.getScheme());
            day.setSchemeColor(scheme.getSchemeColor());
        } else {
            day.setScheme(source.getScheme());
            day.setSchemeColor(source.getSchemeColor());
        }
        return day;
    }

    static Calendar newDay(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        int week = c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        calendar.setWeek(week);
        calendar.setWeekend(week == 0 || week == 6);
        return calendar;
    }

    static Calendar shiftDay(Calendar calendar, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return newDay(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private static int daysInMonth(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** An attribute's value by its name alone (aapt may rewrite the res-auto namespace). */
    private static String attrValue(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }
}

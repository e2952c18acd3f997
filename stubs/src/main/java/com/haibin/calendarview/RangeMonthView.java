// Stand-in for CalendarView (com.haibin:calendarview): month view for range selection; the
// hooks are told whether the days before/after a selected day are selected too, so the range
// can be drawn as one band.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class RangeMonthView extends BaseView {
    public RangeMonthView(Context context) {
        super(context);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                              boolean isSelectedPre, boolean isSelectedNext);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                       boolean isSelected);

    protected boolean isSelectPreCalendar(Calendar calendar) {
        return isSelectedDay(CalendarView.shiftDay(calendar, -1));
    }

    protected boolean isSelectNextCalendar(Calendar calendar) {
        return isSelectedDay(CalendarView.shiftDay(calendar, 1));
    }

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int index, int x, int y) {
        boolean hasScheme = calendar.hasScheme();
        boolean isSelected = isSelectedDay(calendar);
        boolean isPreSelected = isSelectPreCalendar(calendar);
        boolean isNextSelected = isSelectNextCalendar(calendar);
        if (hasScheme) {
            boolean isDrawSelected = false;
            if (isSelected) {
                isDrawSelected = onDrawSelected(canvas, calendar, x, y, true, isPreSelected, isNextSelected);
            }
            if (isDrawSelected || !isSelected) {
                if (calendar.getSchemeColor() != 0) {
                    mSchemePaint.setColor(calendar.getSchemeColor());
                }
                onDrawScheme(canvas, calendar, x, y, isSelected);
            }
        } else if (isSelected) {
            onDrawSelected(canvas, calendar, x, y, false, isPreSelected, isNextSelected);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }
}

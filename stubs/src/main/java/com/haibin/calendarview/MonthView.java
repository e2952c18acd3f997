// Stand-in for CalendarView (com.haibin:calendarview): month view for single-day selection;
// subclasses draw the selected state, the mark and the day text of each cell.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    /** Draws the selected background; return true to also draw the mark on a selected day. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme,
                                       boolean isSelected);

    @Override
    void drawDay(Canvas canvas, Calendar calendar, int index, int x, int y) {
        boolean hasScheme = calendar.hasScheme();
        boolean isSelected = isSelectedDay(calendar);
        if (hasScheme) {
            boolean isDrawSelected = false;
            if (isSelected) {
                isDrawSelected = onDrawSelected(canvas, calendar, x, y, true);
            }
            if (isDrawSelected || !isSelected) {
                if (calendar.getSchemeColor() != 0) {
                    mSchemePaint.setColor(calendar.getSchemeColor());
                }
                onDrawScheme(canvas, calendar, x, y);
            }
        } else if (isSelected) {
            onDrawSelected(canvas, calendar, x, y, false);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }
}

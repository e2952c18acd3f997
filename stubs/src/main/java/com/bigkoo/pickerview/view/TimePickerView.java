// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): the time picker as the
// app's modified picker uses it. A bottom dialog with a title bar (cancel, title, confirm), one
// NumberPicker wheel per shown field (year, month, day, hour, minute, second) kept inside the range
// date, the builder's bottom view under the wheels. Wheels may offer custom texts (e.g. "UK")
// before the numbers. Confirm reports the text "yyyy-MM-dd HH:mm:ss" made of the shown fields only
// (e.g. "2023-05", "14:30", "2023-05-07 14:30") to OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class TimePickerView {
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;

    private final TimePickerBuilder mBuilder;
    private final Context mContext;
    private final Dialog mDialog;
    private final LinearLayout mContainer;
    private final LinearLayout mWheelRow;
    private final TextView mTitleView;
    private final NumberPicker[] mWheels = new NumberPicker[6];
    /** The texts each wheel shows, custom texts first. */
    private final List<List<String>> mItems = new ArrayList<>();
    /** How many custom texts lead each wheel. */
    private final int[] mCustomCount = new int[6];
    private final Calendar mStart;
    private final Calendar mEnd;
    private boolean mUpdating;

    public TimePickerView(TimePickerBuilder builder) {
        mBuilder = builder;
        mContext = builder.context;
        float density = mContext.getResources().getDisplayMetrics().density;
        mStart = builder.startDate != null ? builder.startDate : defaultCalendar(1900, 0, 1);
        mEnd = builder.endDate != null ? builder.endDate : defaultCalendar(2100, 11, 31);

        mContainer = new LinearLayout(mContext);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(builder.bgColorWheel);

        LinearLayout titleBar = new LinearLayout(mContext);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(builder.bgColorTitle);
        int padding = (int) (15 * density);
        titleBar.setPadding(padding, 0, padding, 0);
        TextView cancel = barText(builder.textContentCancel, builder.textColorCancel, builder.textSizeSubmitCancel);
        mTitleView = barText(builder.textContentTitle, builder.textColorTitle, builder.textSizeTitle);
        mTitleView.setGravity(Gravity.CENTER);
        TextView confirm = barText(builder.textContentConfirm, builder.textColorConfirm, builder.textSizeSubmitCancel);
        titleBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        titleBar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mContainer.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (44 * density)));

        mWheelRow = new LinearLayout(mContext);
        mWheelRow.setOrientation(LinearLayout.HORIZONTAL);
        boolean[] type = builder.type != null ? builder.type : new boolean[6];
        for (int i = 0; i < mWheels.length; i++) {
            NumberPicker wheel = new NumberPicker(mContext);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            boolean shown = i < type.length && type[i];
            wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
            final int column = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(column));
            mWheels[i] = wheel;
            mItems.add(new ArrayList<>());
            mWheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mContainer.addView(mWheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (builder.bottomView != null) {
            if (builder.bottomView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.bottomView.getParent()).removeView(builder.bottomView);
            }
            mContainer.addView(builder.bottomView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        FrameLayout root = new FrameLayout(mContext);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.setOnClickListener(v -> {
            if (mBuilder.cancelable) {
                dismiss();
            }
        });
        mContainer.setClickable(true);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        mDialog.setCancelable(builder.cancelable);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            if (mBuilder.timeSelectListener != null) {
                mBuilder.timeSelectListener.onTimeSelect(getTime(), v);
            }
            dismiss();
        });

        setDate(builder.date != null ? builder.date : Calendar.getInstance());
    }

    private static Calendar defaultCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return calendar;
    }

    private TextView barText(String text, int color, int sizeSp) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    private boolean shown(int column) {
        return mWheels[column].getVisibility() == View.VISIBLE;
    }

    private List<String> customsFor(int column) {
        List<String> customs = mBuilder.customOptions;
        if (customs == null || (column == YEAR && !mBuilder.yearShowCustom)) {
            return new ArrayList<>();
        }
        return customs;
    }

    /** The number the wheel shows, or -1 when it shows a custom text. */
    private int number(int column) {
        if (!shown(column)) {
            return -1;
        }
        int index = mWheels[column].getValue();
        if (index < mCustomCount[column]) {
            return -1;
        }
        return Integer.parseInt(mItems.get(column).get(index));
    }

    private String text(int column) {
        List<String> items = mItems.get(column);
        int index = mWheels[column].getValue();
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }

    /** Fills a wheel with the custom texts then min..max, keeping the old text when still there. */
    private void fill(int column, int min, int max, String keep) {
        List<String> items = new ArrayList<>(customsFor(column));
        mCustomCount[column] = items.size();
        for (int n = min; n <= max; n++) {
            items.add(column == YEAR ? String.valueOf(n) : String.format(Locale.US, "%02d", n));
        }
        mItems.set(column, items);
        NumberPicker wheel = mWheels[column];
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.size() - 1);
        wheel.setDisplayedValues(items.toArray(new String[0]));
        int index = keep == null ? -1 : items.indexOf(keep);
        if (index < 0 && keep != null && keep.matches("\\d+")) {
            int wanted = Integer.parseInt(keep);
            index = mCustomCount[column] + Math.max(0, Math.min(max, wanted) - min);
        }
        wheel.setValue(Math.max(0, Math.min(items.size() - 1, index)));
    }

    /** Rebuilds the month and day wheels for the chosen year/month inside the range. */
    private void refreshDateWheels(String keepMonth, String keepDay) {
        int year = number(YEAR);
        int startYear = mStart.get(Calendar.YEAR);
        int endYear = mEnd.get(Calendar.YEAR);
        int monthMin = year == startYear ? mStart.get(Calendar.MONTH) + 1 : 1;
        int monthMax = year == endYear ? mEnd.get(Calendar.MONTH) + 1 : 12;
        fill(MONTH, monthMin, monthMax, keepMonth);
        int month = number(MONTH);
        int dayMax = 31;
        if (year > 0 && month > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(year, month - 1, 1);
            dayMax = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        int dayMin = 1;
        if (year == startYear && month == mStart.get(Calendar.MONTH) + 1) {
            dayMin = mStart.get(Calendar.DAY_OF_MONTH);
        }
        if (year == endYear && month == mEnd.get(Calendar.MONTH) + 1) {
            dayMax = Math.min(dayMax, mEnd.get(Calendar.DAY_OF_MONTH));
        }
        fill(DAY, dayMin, Math.max(dayMin, dayMax), keepDay);
    }

    private void onWheelChanged(int column) {
        if (mUpdating) {
            return;
        }
        mUpdating = true;
        try {
            if (column <= MONTH) {
                refreshDateWheels(text(MONTH), text(DAY));
            }
            int index = mWheels[column].getValue();
            if (mBuilder.controlTail && index < mCustomCount[column]) {
                String custom = mItems.get(column).get(index);
                for (int next = column + 1; next < mWheels.length; next++) {
                    int at = mItems.get(next).indexOf(custom);
                    if (shown(next) && at >= 0 && at < mCustomCount[next]) {
                        mWheels[next].setValue(at);
                    }
                }
            }
        } finally {
            mUpdating = false;
        }
    }

    /** The shown fields' texts: date part joined by "-", time part by ":", both by a space. */
    private String getTime() {
        StringBuilder date = new StringBuilder();
        for (int column = YEAR; column <= DAY; column++) {
            if (shown(column)) {
                if (date.length() > 0) {
                    date.append('-');
                }
                date.append(text(column));
            }
        }
        StringBuilder time = new StringBuilder();
        for (int column = HOUR; column <= SECOND; column++) {
            if (shown(column)) {
                if (time.length() > 0) {
                    time.append(':');
                }
                time.append(text(column));
            }
        }
        if (date.length() > 0 && time.length() > 0) {
            return date + " " + time;
        }
        return date.length() > 0 ? date.toString() : time.toString();
    }

    /** Turns the wheels to the given date (kept inside the range). */
    public void setDate(Calendar date) {
        Calendar value = date != null ? date : Calendar.getInstance();
        if (value.before(mStart)) {
            value = mStart;
        } else if (value.after(mEnd)) {
            value = mEnd;
        }
        mUpdating = true;
        try {
            fill(YEAR, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), String.valueOf(value.get(Calendar.YEAR)));
            refreshDateWheels(String.valueOf(value.get(Calendar.MONTH) + 1),
                    String.valueOf(value.get(Calendar.DAY_OF_MONTH)));
            fill(HOUR, 0, 23, String.valueOf(value.get(Calendar.HOUR_OF_DAY)));
            fill(MINUTE, 0, 59, String.valueOf(value.get(Calendar.MINUTE)));
            fill(SECOND, 0, 59, String.valueOf(value.get(Calendar.SECOND)));
        } finally {
            mUpdating = false;
        }
    }

    /** Wheels turn only while enabled (the app disables them while a bottom option is checked). */
    public void setWheelEnable(boolean enable) {
        for (NumberPicker wheel : mWheels) {
            wheel.setEnabled(enable);
        }
        mWheelRow.setAlpha(enable ? 1f : 0.4f);
    }

    public void setTitleText(String text) {
        mTitleView.setText(text);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    /** The dialog the picker is shown in. */
    public Dialog getDialog() {
        return mDialog;
    }

    /** The picker's own layout inside the dialog (a child of a FrameLayout). */
    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }
}

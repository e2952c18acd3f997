// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): collects the time
// picker's settings (the app's modified picker: custom option texts in the wheels, a bottom view,
// "UK" in the year column, tail columns following a custom choice); build() makes the
// TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.List;

public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener timeSelectListener;
    /** Shown columns: year, month, day, hour, minute, second. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar startDate;
    public Calendar endDate;
    public Calendar date;
    public List<String> customOptions;
    public boolean yearShowCustom = true;
    public boolean controlTail = true;
    public View bottomView;
    public boolean optionFlag;
    public boolean isCenterLabel = true;
    public boolean cancelable = true;
    public String textContentTitle = "";
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textSizeTitle = 18;
    public int textSizeSubmitCancel = 17;
    public int bgColorWheel = Color.WHITE;
    public int bgColorTitle = 0xFFF5F5F5;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.timeSelectListener = listener;
    }

    /** Which of year, month, day, hour, minute, second get a wheel. */
    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /** First and last selectable date. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** Texts offered at the top of each wheel besides the numbers (e.g. "UK"); null for none. */
    public TimePickerBuilder setCustomOptions(List<String> customOptions) {
        this.customOptions = customOptions;
        return this;
    }

    /** Whether the year wheel offers the custom texts too. */
    public TimePickerBuilder setYearShowCustom(boolean yearShowCustom) {
        this.yearShowCustom = yearShowCustom;
        return this;
    }

    /** When a wheel is turned to a custom text, the wheels after it follow to the same text. */
    public TimePickerBuilder setControlTail(boolean controlTail) {
        this.controlTail = controlTail;
        return this;
    }

    /** A view shown under the wheels (the app's row of option buttons); null for none. */
    public TimePickerBuilder setBottomView(View bottomView) {
        this.bottomView = bottomView;
        return this;
    }

    /** Set by the app's modified picker for some column sets; kept, no effect here. */
    public TimePickerBuilder setOptionFlag(boolean optionFlag) {
        this.optionFlag = optionFlag;
        return this;
    }

    /** Labels only on the selected row (the stand-in shows no unit labels). */
    public TimePickerBuilder isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public TimePickerBuilder setTitleText(String textContentTitle) {
        this.textContentTitle = textContentTitle;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int textColorConfirm) {
        this.textColorConfirm = textColorConfirm;
        return this;
    }

    public TimePickerBuilder setCancelColor(int textColorCancel) {
        this.textColorCancel = textColorCancel;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}

// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): collects the options
// picker's settings; build() makes the OptionsPickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    public final Context context;
    public final OnOptionsSelectListener optionsSelectListener;
    /**
     * In this stub isDialog is stored but OptionsPickerView never reads it. Android-PickerView
     * shows the picker in a Dialog only when isDialog is true; by default (false) it attaches the
     * picker to the activity's decor view.
     */
    public boolean isDialog;
    public boolean cancelable = true;
    public int option1;
    public int option2;
    public int option3;
    public String textContentTitle = "";
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textSizeTitle = 18;
    public int textSizeSubmitCancel = 17;
    /**
     * In this stub textSizeContent, textColorCenter, textColorOut, dividerColor and isCenterLabel
     * are only stored, because OptionsPickerView never applies them to its wheels.
     * Android-PickerView uses them to style its wheel text, divider lines and labels.
     */
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int bgColorWheel = Color.WHITE;
    public int bgColorTitle = 0xFFF5F5F5;
    public int dividerColor = 0xFFd5d5d5;
    public boolean isCenterLabel = true;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }

    public OptionsPickerBuilder isDialog(boolean isDialog) {
        this.isDialog = isDialog;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1) {
        this.option1 = option1;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2) {
        this.option1 = option1;
        this.option2 = option2;
        return this;
    }

    public OptionsPickerBuilder setSelectOptions(int option1, int option2, int option3) {
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String textContentTitle) {
        this.textContentTitle = textContentTitle;
        return this;
    }

    public OptionsPickerBuilder setSubmitText(String textContentConfirm) {
        this.textContentConfirm = textContentConfirm;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String textContentCancel) {
        this.textContentCancel = textContentCancel;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int textColorTitle) {
        this.textColorTitle = textColorTitle;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int textColorConfirm) {
        this.textColorConfirm = textColorConfirm;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int textColorCancel) {
        this.textColorCancel = textColorCancel;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int textSizeTitle) {
        this.textSizeTitle = textSizeTitle;
        return this;
    }

    public OptionsPickerBuilder setSubCalSize(int textSizeSubmitCancel) {
        this.textSizeSubmitCancel = textSizeSubmitCancel;
        return this;
    }

    public OptionsPickerBuilder setContentTextSize(int textSizeContent) {
        this.textSizeContent = textSizeContent;
        return this;
    }

    public OptionsPickerBuilder setTextColorCenter(int textColorCenter) {
        this.textColorCenter = textColorCenter;
        return this;
    }

    public OptionsPickerBuilder setTextColorOut(int textColorOut) {
        this.textColorOut = textColorOut;
        return this;
    }

    public OptionsPickerBuilder setBgColor(int bgColorWheel) {
        this.bgColorWheel = bgColorWheel;
        return this;
    }

    public OptionsPickerBuilder setTitleBgColor(int bgColorTitle) {
        this.bgColorTitle = bgColorTitle;
        return this;
    }

    /** Color of the lines around the selected row. */
    public OptionsPickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** Labels only on the selected row (the stand-in shows no unit labels). */
    public OptionsPickerBuilder isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(this);
    }
}

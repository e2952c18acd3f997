// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView): a bottom sheet dialog
// with a title bar (cancel, title, confirm) and one to three linked wheel columns
// (NumberPickers; the second/third column follow the choice in the one before). Confirm reports
// the chosen indexes to OnOptionsSelectListener. Items show IPickerViewData text or toString().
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

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mBuilder;
    private final Context mContext;
    private final Dialog mDialog;
    private final LinearLayout mContainer;
    private final TextView mTitleView;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
        mContext = builder.context;
        float density = mContext.getResources().getDisplayMetrics().density;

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

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // These NumberPickers keep the platform's default look. The builder's textSizeContent,
        // textColorCenter, textColorOut, dividerColor and isCenterLabel are ignored here, unlike
        // Android-PickerView, which styles its wheels with them.
        for (int i = 0; i < mWheels.length; i++) {
            NumberPicker wheel = new NumberPicker(mContext);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setVisibility(View.GONE);
            mWheels[i] = wheel;
            wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mWheels[0].setOnValueChangedListener((picker, oldVal, newVal) -> {
            updateWheel2(newVal, 0);
            updateWheel3(newVal, mWheels[1].getValue(), 0);
        });
        mWheels[1].setOnValueChangedListener((picker, oldVal, newVal) ->
                updateWheel3(mWheels[0].getValue(), newVal, 0));
        mContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout root = new FrameLayout(mContext);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        root.setOnClickListener(v -> {
            if (mBuilder.cancelable) {
                dismiss();
            }
        });
        mContainer.setClickable(true);

        // This stub always shows the picker in a Dialog, whatever builder.isDialog says, so
        // getDialog never returns null. Android-PickerView creates the Dialog only when isDialog
        // is set; otherwise it adds the picker to the activity's decor view and getDialog returns
        // null.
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
            if (mBuilder.optionsSelectListener != null) {
                mBuilder.optionsSelectListener.onOptionsSelect(value(0), value(1), value(2), v);
            }
            dismiss();
        });
    }

    private TextView barText(String text, int color, int sizeSp) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    private int value(int column) {
        NumberPicker wheel = mWheels[column];
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }

    private static String text(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item == null ? "" : item.toString();
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        if (items == null || items.isEmpty()) {
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(0);
            wheel.setDisplayedValues(new String[]{""});
            return;
        }
        String[] values = new String[items.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = text(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(Math.max(0, Math.min(values.length - 1, selected)));
    }

    private void updateWheel2(int option1, int selected) {
        if (mOptions2Items == null) {
            return;
        }
        fill(mWheels[1], option1 < mOptions2Items.size() ? mOptions2Items.get(option1) : null, selected);
    }

    private void updateWheel3(int option1, int option2, int selected) {
        if (mOptions3Items == null) {
            return;
        }
        List<List<T>> level = option1 < mOptions3Items.size() ? mOptions3Items.get(option1) : null;
        fill(mWheels[2], level != null && option2 < level.size() ? level.get(option2) : null, selected);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        mWheels[0].setVisibility(View.VISIBLE);
        mWheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        mWheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        fill(mWheels[0], mOptions1Items, mBuilder.option1);
        updateWheel2(mWheels[0].getValue(), mBuilder.option2);
        updateWheel3(mWheels[0].getValue(), mWheels[1].getValue(), mBuilder.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mBuilder.option1 = option1;
        mBuilder.option2 = option2;
        mBuilder.option3 = option3;
        if (mOptions1Items != null) {
            setPicker(mOptions1Items, mOptions2Items, mOptions3Items);
        }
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

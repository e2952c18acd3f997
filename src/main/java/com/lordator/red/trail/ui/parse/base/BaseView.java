/*
 * Abstract base for one form field view. The constructor inflates the subclass layout, lets the
 * subclass bind its widgets in bindViews, then runs initViews and initListeners, which read those
 * widgets. setData stores the ViewColumn config that the title, required marker, unit, range
 * checks and server calls all read. getValue packs contentStr, inputKeyStr, contentImage and the
 * unit into a ColumnValue, and setValue fills them back. Child fields sit in llChildContent,
 * tagged with their ViewColumn, and are shown or cleared from the selected options, while
 * calculation, show/hide and real-time checks go through parseDataListener and act on the form
 * root from getFormRoot.
 */
package com.lordator.red.trail.ui.parse.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lordator.red.trail.R;
import com.lordator.red.trail.bean.parse.CalculateColIdsValue;
import com.lordator.red.trail.bean.parse.ColumnValue;
import com.lordator.red.trail.bean.parse.LinkField;
import com.lordator.red.trail.bean.parse.Option;
import com.lordator.red.trail.bean.parse.RealTimeBean;
import com.lordator.red.trail.bean.parse.RealTimeResultBean;
import com.lordator.red.trail.bean.parse.ShowHideEntity;
import com.lordator.red.trail.bean.parse.UnitData;
import com.lordator.red.trail.bean.parse.ViewColumn;
import com.lordator.red.trail.ui.parse.view.UnClickableLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.CalculateColIdsListener;
import app.callback.ContentViewListener;
import app.callback.FormDataApi;
import app.callback.PhotoActionListener;
import app.callback.ShowHideListener;
import app.callback2.RealTimeCallback;
import app.form.FormFieldHelper;
import app.form2.FormViewUtils;
import app.form2.ViewVisibilityHelper;
import com.google.gson.Gson;

/**
 * 表单字段控件的基类：由 ParseViewFactory 按 ViewColumn 的 columnInputType 生成子类，
 * setData 绑定字段配置，getValue / setValue 读写 ColumnValue。
 * 子类提供布局（getLayoutId）、绑定控件（bindViews）和初始状态（initViews）。
 * 不可点击时（setUnClickableData(true)）由 UnClickableLinearLayout 拦截触摸并提示不可编辑。
 */
public abstract class BaseView extends UnClickableLinearLayout {

    /**
     * This stays null until setData runs; most readers below check for null and fall back to null,
     * "" or 0.
     */
    public ViewColumn viewColumn;

    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvUnit;
    public TextView tvWarnValue;
    public TextView tvWarnValueFont;
    public TextView tvRealTimeTips;
    public ViewGroup llItem;
    public LinearLayout baseLinearView;
    public LinearLayout llEtContent;
    public LinearLayout llChildContent;
    public ImageView igNext;
    public EditText etOtherUnit;

    public String titleStr;
    // 提交的值（InputValue）、显示的值（InputKey）和图片（InputImg）
    public String contentStr = "";
    public String inputKeyStr = "";
    public String contentImage = "";

    public PhotoActionListener parseListener;
    public FormDataApi parseDataListener;
    public ContentViewListener afterChangedListener;

    // 选中的选项
    public List<Option> selectData = new ArrayList<>();

    // 提交后（审核后）的表单
    public boolean commitAfter = false;
    // 由系统填入的字段，不可再修改
    public boolean needFul = false;
    // 选中了“其他”选项
    public boolean otherStr = false;
    // 单选
    public boolean single = false;
    // 年龄以月为单位（不满 3 岁）
    public boolean unitMonth = false;

    // 超出上下限（红色提示）
    public boolean warnRed = false;
    /**
     * This holds the text last passed to showWarnValue, or "" once the tip is cleared.
     */
    public String warnValueContent = "";
    // 实时域值校验是否通过
    public boolean realTimePass = true;

    public BaseView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes the layout's views children of this view, and the
        // returned view is this view itself. bindViews, initViews and initListeners run inside the
        // superclass constructor. Any subclass field with its own initializer is therefore set
        // again after bindViews has assigned it.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews(view);
        initViews();
        initListeners();
    }

    public abstract int getLayoutId();

    protected abstract void bindViews(@NonNull View view);

    /**
     * The tips start hidden; only showWarnValue and loadRealTimeData make them visible.
     */
    public void initViews() {
        if (tvWarnValue != null) {
            tvWarnValue.setVisibility(GONE);
        }
        if (tvWarnValueFont != null) {
            tvWarnValueFont.setVisibility(GONE);
        }
        if (tvRealTimeTips != null) {
            tvRealTimeTips.setVisibility(GONE);
        }
    }

    public void initListeners() {
        if (tvUnit != null) {
            tvUnit.setOnClickListener(new ActionClickListener(tvUnit, 300, this));
        }
    }

    /**
     * 只读字段点击时提示只读；其他字段由子类设置点击事件。
     */
    public void initItemClick() {
        // The read-only handler is set only when the whole form is unclickable or the field is
        // columnType 7; in every other case llItem's click is left to subclasses.
        if (llItem != null && (isUnClickable() || isSpecialColumnType())) {
            llItem.setOnClickListener(new ReadOnlyClickListener(llItem, 300, this));
        }
    }

    public void setItemClickListener() {
        initItemClick();
    }

    /**
     * viewColumn is stored before setTitle because setTitle calls isRequired, which reads it.
     */
    public void setData(@NonNull ViewColumn viewColumn) {
        this.viewColumn = viewColumn;
        setTitle(viewColumn.getColumnName());
        if (tvUnit != null) {
            List<UnitData> units = viewColumn.getUnit();
            // Only the first configured unit is shown; with no units the unit view is hidden. For
            // example, units [kg, g] show "kg".
            if (units != null && !units.isEmpty()) {
                tvUnit.setVisibility(VISIBLE);
                tvUnit.setText(units.get(0).getUnitName());
            } else {
                tvUnit.setVisibility(GONE);
            }
        }
        setItemClickListener();
    }

    public ViewColumn getViewColumn() {
        return viewColumn;
    }

    public ViewColumn getViewColumnData() {
        return viewColumn;
    }

    public String getFieldId() {
        return viewColumn == null ? null : viewColumn.getId();
    }

    public String getMapName() {
        return viewColumn == null ? "" : viewColumn.getMapName();
    }

    // ---------------------------------------------------------------- 标题

    public void setTitle(String title) {
        titleStr = title;
        if (tvTitle == null) {
            return;
        }
        tvTitle.setText(title == null ? "" : title);
        // Because isRequired reads viewColumn, calling setTitle before setData gives no star.
        if (isRequired()) {
            markRequired();
        }
    }

    public String getTitle() {
        return titleStr == null ? "" : titleStr;
    }

    /**
     * 必填字段的标题前加红色星号。
     */
    public void markRequired() {
        if (tvTitle == null || TextUtils.isEmpty(titleStr)) {
            return;
        }
        // For the title "Age" this builds "*Age" with a span over index 0 to 1, so only the star
        // turns red. It uses titleStr and replaces the plain text setTitle just set.
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder("*" + titleStr);
        builder.setSpan(new android.text.style.ForegroundColorSpan(Color.RED), 0, 1,
                android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(builder);
    }

    public void setTitleColor(String titleColor) {
        if (tvTitle == null || TextUtils.isEmpty(titleColor)) {
            return;
        }
        // A string parseColor cannot read throws IllegalArgumentException, which is caught, so the
        // old color stays.
        try {
            tvTitle.setTextColor(Color.parseColor(titleColor));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public boolean isRequired() {
        // Any non-zero isRequired value counts as required.
        return viewColumn != null && viewColumn.isRequired() != 0;
    }

    // ---------------------------------------------------------------- 状态

    public void setListener(PhotoActionListener parseListener) {
        this.parseListener = parseListener;
    }

    public void setDataListener(FormDataApi parseDataListener) {
        this.parseDataListener = parseDataListener;
    }

    public void setCommitAfterType(boolean commitAfter) {
        this.commitAfter = commitAfter;
    }

    public boolean isCommitAfter() {
        return commitAfter;
    }

    /**
     * 不可点击（只读）的表单：setUnClickableData 设置。
     */
    public boolean isUnClickable() {
        return getUnClickable();
    }

    /**
     * 只读：不可点击的表单，或只读字段（columnType 7）。
     */
    public boolean isReadOnly() {
        return getUnClickable() || isSpecialColumnType();
    }

    /**
     * columnType 7 的字段只显示，不可编辑。
     */
    public boolean isSpecialColumnType() {
        return viewColumn != null && viewColumn.getColumnType() == 7;
    }

    public void setNeedFul(boolean flag) {
        needFul = flag;
    }

    public boolean isNeedFul() {
        return needFul;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public boolean isSingle() {
        return single;
    }

    /**
     * 年龄字段：不满 3 岁时按月显示。
     */
    public void setUnitMonth(boolean unitMonth) {
        this.unitMonth = unitMonth;
        if (tvUnit != null) {
            tvUnit.setText(unitMonth ? "月" : "岁");
        }
    }

    public boolean isUnitMonth() {
        return unitMonth;
    }

    public void setOtherStr(boolean otherStr) {
        this.otherStr = otherStr;
    }

    public boolean isOtherStrActive() {
        return otherStr;
    }

    public boolean isVisibleValue() {
        return getVisibility() == VISIBLE;
    }

    public String getActivityName() {
        return viewColumn == null ? null : viewColumn.getActivityName();
    }

    public void setAfterContentChangedListener(ContentViewListener afterChangedListener) {
        this.afterChangedListener = afterChangedListener;
    }

    public ContentViewListener getAfterChangedListener() {
        return afterChangedListener;
    }

    public void setParseListener(PhotoActionListener parseListener) {
        this.parseListener = parseListener;
    }

    public PhotoActionListener getParseListener() {
        return parseListener;
    }

    public void setParseDataListener(FormDataApi parseDataListener) {
        this.parseDataListener = parseDataListener;
    }

    public FormDataApi getParseDataListener() {
        return parseDataListener;
    }

    public List<Option> getSelectData() {
        return selectData;
    }

    public void setSelectData(List<Option> selectData) {
        // The list is copied, and null becomes an empty list, so later changes to the caller's
        // list do not reach this view.
        this.selectData = selectData == null ? new ArrayList<>() : new ArrayList<>(selectData);
    }

    public String getOther() {
        return "";
    }

    // ---------------------------------------------------------------- 控件

    public TextView getTvTitle() {
        return tvTitle;
    }

    public void setTvTitle(TextView tvTitle) {
        this.tvTitle = tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public void setTvContent(TextView tvContent) {
        this.tvContent = tvContent;
    }

    public TextView getTvUnit() {
        return tvUnit;
    }

    public void setTvUnit(TextView tvUnit) {
        this.tvUnit = tvUnit;
    }

    public TextView getTvWarnValue() {
        return tvWarnValue;
    }

    public void setTvWarnValue(TextView tvWarnValue) {
        this.tvWarnValue = tvWarnValue;
    }

    public TextView getTvWarnValueFont() {
        return tvWarnValueFont;
    }

    public void setTvWarnValueFont(TextView tvWarnValueFont) {
        this.tvWarnValueFont = tvWarnValueFont;
    }

    public ViewGroup getLlItem() {
        return llItem;
    }

    public void setLlItem(ViewGroup llItem) {
        this.llItem = llItem;
    }

    public LinearLayout getBaseLinearView() {
        return baseLinearView;
    }

    public void setBaseLinearView(LinearLayout baseLinearView) {
        this.baseLinearView = baseLinearView;
    }

    public LinearLayout getLlEtContent() {
        return llEtContent;
    }

    public void setLlEtContent(LinearLayout llEtContent) {
        this.llEtContent = llEtContent;
    }

    public LinearLayout getLlChildContent() {
        return llChildContent;
    }

    public void setLlChildContent(LinearLayout llChildContent) {
        this.llChildContent = llChildContent;
    }

    /**
     * 隐藏子字段所在的布局（选项控件和范围值控件才有）。
     */
    public LinearLayout getChildLinearLayout() {
        return llChildContent;
    }

    public ImageView getIgNext() {
        return igNext;
    }

    public void setIgNext(ImageView igNext) {
        this.igNext = igNext;
    }

    /**
     * 在字段内容下方追加一个控件（底部图片、音频播放器）。
     */
    public void addChildView(View view) {
        if (baseLinearView != null) {
            baseLinearView.addView(view);
        } else {
            addView(view);
        }
    }

    public void setParentBackground() {
        if (baseLinearView != null) {
            baseLinearView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.parent_background));
        }
    }

    public void setChildBackground() {
        if (baseLinearView != null) {
            baseLinearView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.child_background));
        }
    }

    public void setRangeBackground() {
        if (llItem != null) {
            llItem.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.normal_bg));
        }
    }

    public void resetFocus() {
        clearFocus();
    }

    // ---------------------------------------------------------------- 值

    public String getTypeName() {
        return "";
    }

    public String getContentText() {
        // The trimmed visible text wins over contentStr whenever tvContent exists, even if the two
        // differ.
        if (tvContent != null) {
            return tvContent.getText().toString().trim();
        }
        return contentStr == null ? "" : contentStr;
    }

    /**
     * 输入的文本，没有内容控件时为 null。
     */
    public String getText() {
        return tvContent == null ? null : tvContent.getText().toString().trim();
    }

    /**
     * 内容文字的颜色（颜色资源）。
     */
    public void setTextColor(int colorRes) {
        if (tvContent != null) {
            tvContent.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    /**
     * 单位：显示的单位，否则字段配置的第一个单位。
     */
    public String getUnit() {
        // A visible unit view returns its text, except that the R.string.select placeholder gives
        // "". A hidden or missing unit view falls back to the first configured unit name, or ""
        // when there is none.
        if (tvUnit != null && tvUnit.getVisibility() == VISIBLE) {
            String unit = tvUnit.getText().toString().trim();
            if (!unit.equals(getContext().getString(R.string.select))) {
                return unit;
            }
            return "";
        }
        if (viewColumn != null && viewColumn.getUnit() != null && !viewColumn.getUnit().isEmpty()) {
            String unitName = viewColumn.getUnit().get(0).getUnitName();
            return unitName == null ? "" : unitName;
        }
        return "";
    }

    public String getFieldUnit() {
        return getUnit();
    }

    /**
     * The result is built from the stored strings, not from tvContent. A subclass whose input
     * lives only in tvContent gets empty value fields here unless it keeps contentStr updated.
     * Unit comes from getUnit, and the trailing arguments are always an empty list, five empty
     * strings and null.
     */
    public ColumnValue getValue() {
        ViewColumn column = viewColumn;
        return new ColumnValue(
                column == null ? null : column.getId(),
                column == null ? null : column.getMapName(),
                column == null ? null : column.getEnName(),
                column == null ? null : column.getColumnName(),
                column == null ? 0 : column.isRequired(),
                column == null ? 0 : column.getColumnInputType(),
                contentStr,
                inputKeyStr,
                contentImage,
                getUnit(),
                new ArrayList<>(),
                "", "", "", "", "", null
        );
    }

    public void setValue(ColumnValue columnValue) {
        // Nulls become "", so after this call getValue never carries null for these three values.
        contentStr = columnValue.getInputValue() == null ? "" : columnValue.getInputValue();
        inputKeyStr = columnValue.getInputKey() == null ? "" : columnValue.getInputKey();
        contentImage = columnValue.getInputImg() == null ? "" : columnValue.getInputImg();
        // An empty currentUnit leaves the unit on screen unchanged.
        if (tvUnit != null && !TextUtils.isEmpty(columnValue.getCurrentUnit())) {
            tvUnit.setText(columnValue.getCurrentUnit());
        }
    }

    /**
     * 计算、联动得到的值。
     */
    public void setValue(String value) {
        // Only contentStr changes here, and tvContent is not updated. The listener gets the raw
        // value, which may be null, together with the current unit.
        contentStr = value == null ? "" : value;
        if (afterChangedListener != null) {
            afterChangedListener.onViewContent(this, value, getUnit());
        }
    }

    public void setOcrValue(ColumnValue columnValue) {
        setValue(columnValue);
    }

    public void setReadValueOtherData(@NonNull String valueStr) {
        // The value is stored as given, with no null check and no listener call, unlike
        // setValue(String).
        contentStr = valueStr;
    }

    /**
     * isGetFocus is not used at this level, and null is shown as empty text.
     */
    public void setContentText(String content, boolean isGetFocus) {
        if (tvContent != null) {
            tvContent.setText(content == null ? "" : content);
        }
    }

    public void setContentText(String content) {
        setContentText(content, false);
    }

    public void setCalculateColIdsValue(String calculateValue) {
        // Calculated and radio-calculated values both end in setValue(String), so they reach
        // afterChangedListener.
        setValue(calculateValue);
    }

    public void setRadioCalculateColIdsValue(String radioValue) {
        setCalculateColIdsValue(radioValue);
    }

    /**
     * 填写格式是否正确。
     */
    public boolean canEdit() {
        return true;
    }

    /**
     * 日期等是否在允许的范围内。
     */
    public boolean isChangeable() {
        return true;
    }

    /**
     * 额外校验：key 为 false 时 value 为错误信息；空表示通过。
     */
    public HashMap<Boolean, String> getCheckMessages() {
        // A map keyed by Boolean holds at most two entries. A second failure put under false
        // replaces the earlier message.
        return new HashMap<>();
    }

    /**
     * 隐藏子字段的值（可见的）。
     */
    public List<ColumnValue> getValueColumn() {
        // Only direct children that are visible BaseViews are collected; their own children are
        // not gathered here.
        List<ColumnValue> values = new ArrayList<>();
        if (llChildContent == null) {
            return values;
        }
        for (int i = 0; i < llChildContent.getChildCount(); i++) {
            View child = llChildContent.getChildAt(i);
            if (child instanceof BaseView && child.getVisibility() == VISIBLE) {
                values.add(((BaseView) child).getValue());
            }
        }
        return values;
    }

    // ---------------------------------------------------------------- 隐藏子字段

    /**
     * 根据选中的选项显示 valueForShow 匹配的子字段，其他子字段清空并隐藏。
     */
    public void updateMatchedChildren(List<Option> options) {
        if (llChildContent == null) {
            return;
        }
        // Only non-empty selectValue strings take part in matching.
        List<String> values = new ArrayList<>();
        if (options != null) {
            for (Option option : options) {
                if (!TextUtils.isEmpty(option.getSelectValue())) {
                    values.add(option.getSelectValue());
                }
            }
        }
        for (int i = 0; i < llChildContent.getChildCount(); i++) {
            View child = llChildContent.getChildAt(i);
            // Children without a ViewColumn tag are left as they are.
            if (!(child.getTag() instanceof ViewColumn)) {
                continue;
            }
            String valueForShow = ((ViewColumn) child.getTag()).getValueForShow();
            // A child shows only when its valueForShow exactly equals one selected value. For
            // example, with selected values "1" and "3", a child with "3" shows, a child with "2"
            // is cleared and hidden, and a child with an empty valueForShow is always hidden.
            boolean show = !TextUtils.isEmpty(valueForShow) && values.contains(valueForShow);
            if (show) {
                child.setVisibility(VISIBLE);
            } else {
                hideChild(child);
            }
        }
    }

    public void refreshValueState() {
        updateMatchedChildren(selectData);
    }

    /**
     * 隐藏并清空 view 的全部子字段。
     */
    public void hideLinkedColumns(BaseView view) {
        LinearLayout childContent = view.getLlChildContent();
        if (childContent == null) {
            return;
        }
        for (int i = 0; i < childContent.getChildCount(); i++) {
            hideChild(childContent.getChildAt(i));
        }
    }

    private void hideChild(View child) {
        // Only a visible BaseView child is cleared and has its own children hidden in turn. An
        // already hidden child is just set to GONE, and its subtree is not revisited.
        if (child.getVisibility() == VISIBLE && child instanceof BaseView) {
            ((BaseView) child).setContentText("", false);
            hideLinkedColumns((BaseView) child);
        }
        child.setVisibility(GONE);
    }

    // ---------------------------------------------------------------- 范围校验

    /**
     * 按字段的上下限和预警值检查 content：超出上下限红色提示并返回 false，超出预警值橙色提示。
     */
    public boolean checkValueRange(String content) {
        // Empty, special or non-numeric input clears the tip and passes. Hard limits are checked
        // before warning limits: breaking a hard limit shows red and fails, while breaking a
        // warning limit shows orange and still passes. For example, with a max of 100 and a max
        // warning of 80, "120" fails, "90" warns and "70" clears the tip.
        if (viewColumn == null || TextUtils.isEmpty(content) || isSpecialText(content)
                || parseNumber(content) == null) {
            showWarnValue(null, false);
            return true;
        }
        String maxValue = viewColumn.getMaxValue();
        String minValue = viewColumn.getMinValue();
        String maxWarn = viewColumn.getMaxWarnvalue();
        String minWarn = viewColumn.getMinWarnvalue();
        if (!TextUtils.isEmpty(maxValue) && isGreaterThan(content, maxValue)) {
            showWarnValue(buildWarnText("输入值偏高，请核实，最大值为", maxValue), true);
            return false;
        }
        if (!TextUtils.isEmpty(minValue) && isLessThan(content, minValue)) {
            showWarnValue(buildWarnText("输入值偏低，请核实，最小值为", minValue), true);
            return false;
        }
        // A warning bound of exactly "0" is skipped like an empty one, but "0.0" is not.
        if (!TextUtils.isEmpty(maxWarn) && !"0".equals(maxWarn) && isGreaterThan(content, maxWarn)) {
            showWarnValue(buildWarnText("输入值偏高，请核实，预警值为", maxWarn), false);
            return true;
        }
        if (!TextUtils.isEmpty(minWarn) && !"0".equals(minWarn) && isLessThan(content, minWarn)) {
            showWarnValue(buildWarnText("输入值偏低，请核实，预警值为", minWarn), false);
            return true;
        }
        showWarnValue(null, false);
        return true;
    }

    /**
     * 两项输入（如 N×N）的第 index 项超出上下限时，map 里放入 false 和提示。
     */
    public void checkSubValue(int index, String value, HashMap<Boolean, String> map) {
        if (viewColumn == null || TextUtils.isEmpty(value) || isSpecialText(value)) {
            return;
        }
        // Index 1 reads the first pair of bounds, and any other index reads the second pair.
        String maxValue = index == 1 ? viewColumn.getMaxValue() : viewColumn.getSecondMaxValue();
        String minValue = index == 1 ? viewColumn.getMinValue() : viewColumn.getSecondMinValue();
        String name = index == 1 ? "第一项" : "第二项";
        // Max is checked before min, so at most one message is added per call.
        if (!TextUtils.isEmpty(maxValue) && isGreaterThan(value, maxValue)) {
            map.put(false, concatTipText(name + "最大值为", maxValue));
        } else if (!TextUtils.isEmpty(minValue) && isLessThan(value, minValue)) {
            map.put(false, concatTipText(name + "最小值为", minValue));
        }
    }

    public String buildWarnText(String text, String value) {
        return text + value;
    }

    public String concatTipText(String text, String value) {
        return text + (value == null ? "" : value);
    }

    public boolean isGreaterThan(String value, String limit) {
        BigDecimal v = parseNumber(value);
        BigDecimal l = parseNumber(limit);
        // Values are compared with compareTo, so "1.0" and "1" are equal. If either side cannot be
        // parsed, the result is false, so an unreadable limit never fails a value.
        return v != null && l != null && v.compareTo(l) > 0;
    }

    public boolean isLessThan(String value, String limit) {
        BigDecimal v = parseNumber(value);
        BigDecimal l = parseNumber(limit);
        return v != null && l != null && v.compareTo(l) < 0;
    }

    @Nullable
    private static BigDecimal parseNumber(String value) {
        if (value == null) {
            return null;
        }
        try {
            // The text is trimmed first; BigDecimal accepts forms like "1e3" but not "1,000",
            // which gives null.
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * NA / ND / UK / UC 等非正常值。
     */
    public boolean isSpecialText(String text) {
        // Empty text never counts as special.
        return !TextUtils.isEmpty(text) && FormFieldHelper.INSTANCE.isUnNormalContent(text);
    }

    /**
     * 去掉首尾的 pattern，如 trimPattern(",1,2,", ",") 得到 "1,2"。
     */
    public String trimPattern(String str, String pattern) {
        // An empty pattern returns str unchanged; otherwise startsWith("") would always be true
        // and the loop would never end.
        if (str == null || TextUtils.isEmpty(pattern)) {
            return str;
        }
        String result = str;
        // Repeated copies are all removed, so trimPattern(",,1,", ",") gives "1".
        while (result.startsWith(pattern)) {
            result = result.substring(pattern.length());
        }
        while (result.endsWith(pattern)) {
            result = result.substring(0, result.length() - pattern.length());
        }
        return result;
    }

    /**
     * 显示或清除字段下方的提示，isRed 为超出上下限。
     */
    public void showWarnValue(String warnText, boolean isRed) {
        // warnRed is true only for red tips that have text, so clearing the tip also resets it.
        warnRed = isRed && !TextUtils.isEmpty(warnText);
        warnValueContent = warnText == null ? "" : warnText;
        // The state is kept even without a tip view, so isWarnRed and getWarnValueContent still
        // report on layouts that lack one.
        if (tvWarnValue == null) {
            return;
        }
        if (TextUtils.isEmpty(warnText)) {
            tvWarnValue.setVisibility(GONE);
            if (tvWarnValueFont != null) {
                tvWarnValueFont.setVisibility(GONE);
            }
            return;
        }
        tvWarnValue.setVisibility(VISIBLE);
        tvWarnValue.setText(warnText);
        tvWarnValue.setTextColor(Color.parseColor(isRed ? "#FE330F" : "#FEA50F"));
        setWarnIcon(isRed ? 0 : 1);
    }

    public void setContentTextWarn(String warnText, boolean isRed) {
        showWarnValue(warnText, isRed);
    }

    public void setWarnValue(String warnText, boolean isRed) {
        showWarnValue(warnText, isRed);
    }

    /**
     * 提示图标：0 为红色（超限），其他为橙色（预警）；返回图标资源。
     */
    public int setWarnIcon(int status) {
        // showWarnValue passes 0 for red, giving nomal_ls, and 1 for orange, giving warn_ls.
        int icon = status == 0 ? R.drawable.nomal_ls : R.drawable.warn_ls;
        if (tvWarnValue != null) {
            tvWarnValue.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
        return icon;
    }

    public boolean isWarnRed() {
        return warnRed;
    }

    public String getWarnValueContent() {
        return warnValueContent;
    }

    public boolean getRealTimePass() {
        return realTimePass;
    }

    // ---------------------------------------------------------------- 联动

    /**
     * 把本字段的值交给服务器计算，结果按 FieldId 填入对应字段。
     */
    public void submitCalculation() {
        // Only fields with calculateColIds configured send a request.
        if (parseDataListener == null || viewColumn == null
                || TextUtils.isEmpty(viewColumn.getCalculateColIds())) {
            return;
        }
        final ViewGroup root = getFormRoot();
        // The whole form's values are sent as JSON, and a null list is sent as "[]".
        List<ColumnValue> values = FormFieldHelper.INSTANCE.collectColumnValues(root);
        String valueList = new Gson().toJson(values == null ? new ArrayList<>() : values);
        parseDataListener.loadCalculateColIds(viewColumn.getId(), valueList, new CalculateColIdsListener() {
            @Override
            public void onSuccess(@Nullable List<CalculateColIdsValue> optionList) {
                // A missing root or result list applies nothing, and onError ignores failures, so
                // field values stay as they were.
                if (optionList == null || root == null) {
                    return;
                }
                for (CalculateColIdsValue value : optionList) {
                    List<BaseView> views = ViewVisibilityHelper.INSTANCE.findViewsById(value.getFieldId(), root);
                    if (views == null) {
                        continue;
                    }
                    for (BaseView view : views) {
                        // The field that started the calculation is not overwritten by its own
                        // results; each other field with the returned FieldId is.
                        if (view != BaseView.this) {
                            view.setCalculateColIdsValue(value.getFieldValue());
                        }
                    }
                }
            }

            @Override
            public void onError(@NonNull String message) {
            }
        });
    }

    /**
     * 本字段参与显示隐藏规则时，把所在组的选项值交给服务器，按返回结果显示隐藏字段。
     */
    public void submitShowHideValues() {
        if (parseDataListener == null || viewColumn == null || TextUtils.isEmpty(viewColumn.getId())) {
            return;
        }
        final ViewGroup root = getFormRoot();
        if (root == null) {
            return;
        }
        String id = viewColumn.getId();
        // One request is sent for each link group whose tableId matches this field's id, so a
        // field in two groups sends two requests.
        for (List<LinkField> group : FormViewUtils.INSTANCE.buildLinkFieldGroups(root)) {
            boolean linked = false;
            for (LinkField field : group) {
                if (id.equals(field.getTableId())) {
                    linked = true;
                    break;
                }
            }
            if (!linked) {
                continue;
            }
            String json = new Gson().toJson(group);
            parseDataListener.loadShowHide(id, json, new ShowHideListener() {
                @Override
                public void onSuccess(@NonNull ShowHideEntity showHideEntity) {
                    ViewVisibilityHelper.INSTANCE.applyShowHide(showHideEntity, root);
                }

                @Override
                public void onError(@NonNull String message) {
                }
            });
        }
    }

    /**
     * 实时域值校验：服务器返回的提示显示在字段下方，有提示时保存不通过。
     */
    public void loadRealTimeData() {
        if (parseDataListener == null || viewColumn == null) {
            return;
        }
        final String id = viewColumn.getId();
        List<RealTimeBean> valueList = new ArrayList<>();
        // The request sends getContentText, which is the trimmed displayed text when tvContent
        // exists, not contentStr.
        valueList.add(new RealTimeBean(id, "", "", getContentText(), getUnit()));
        parseDataListener.loadRealTimeData(id, valueList, new RealTimeCallback() {
            @Override
            public void onRealTimeResult(@Nullable List<RealTimeResultBean> realTimeList) {
                String message = null;
                String color = null;
                if (realTimeList != null) {
                    for (RealTimeResultBean bean : realTimeList) {
                        // When several results match this id with a message, the last one wins.
                        if (bean != null && id != null && id.equals(bean.getFieldId())
                                && !TextUtils.isEmpty(bean.getErrMsg())) {
                            message = bean.getErrMsg();
                            color = bean.getColorAttr();
                        }
                    }
                }
                // realTimePass is set before the tip view is checked, so it still works without
                // one. onError leaves the previous result in place.
                realTimePass = TextUtils.isEmpty(message);
                if (tvRealTimeTips == null) {
                    return;
                }
                if (realTimePass) {
                    tvRealTimeTips.setVisibility(GONE);
                } else {
                    tvRealTimeTips.setVisibility(VISIBLE);
                    tvRealTimeTips.setText(message);
                    if (!TextUtils.isEmpty(color)) {
                        try {
                            // A color string parseColor cannot read keeps the previous text color.
                            tvRealTimeTips.setTextColor(Color.parseColor(color));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(@Nullable String message) {
            }
        });
    }

    /**
     * 表单的根布局：登记在 ViewVisibilityHelper 的，否则最外层的父布局。
     */
    @Nullable
    protected ViewGroup getFormRoot() {
        // The registered root wins; otherwise the code climbs to the topmost ViewGroup parent. A
        // detached view gets null, which makes submitShowHideValues return early.
        ViewGroup root = ViewVisibilityHelper.INSTANCE.getRootView(getContext());
        if (root != null) {
            return root;
        }
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        while (parent != null && parent.getParent() instanceof ViewGroup) {
            parent = (ViewGroup) parent.getParent();
        }
        return parent;
    }

    /**
     * 选择单位（配置了多个单位时）。
     */
    public void openUnitSelectorIfNeeded() {
        if (tvUnit == null || viewColumn == null || isReadOnly()) {
            return;
        }
        final List<UnitData> units = viewColumn.getUnit();
        // The dialog appears only when at least two units are configured.
        if (units == null || units.size() < 2) {
            return;
        }
        final String[] names = new String[units.size()];
        for (int i = 0; i < units.size(); i++) {
            names[i] = units.get(i).getUnitName() == null ? "" : units.get(i).getUnitName();
        }
        new android.app.AlertDialog.Builder(getContext())
                .setItems(names, (dialog, which) -> {
                    tvUnit.setText(names[which]);
                    // Picking any unit other than "其他" clears etOtherUnit, while picking "其他"
                    // keeps what was typed there.
                    if (etOtherUnit != null && !"其他".equals(names[which])) {
                        etOtherUnit.setText("");
                    }
                    resetFocus();
                })
                .show();
    }
}

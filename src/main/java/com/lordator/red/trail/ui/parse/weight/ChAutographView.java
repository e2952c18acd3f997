/*
 * Shows a signature field whose child columns are filled elsewhere, and lists their values as rows
 * under the title. Values arrive three ways: setValue pulls the column value list out of a saved
 * value, setChildValue filters a whole form's values down to the child column ids, and
 * setResultChildValue parses a JSON list. Each of these that runs to the end replaces childValue
 * and redraws through showChildValues. getContentText and getValue read the same childValue back,
 * so what is shown and what is saved come from one list. setData has to run before setChildValue,
 * because the child ids come from the column it stores.
 */
package com.lordator.red.trail.ui.parse.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordator.red.trail.R;
import com.lordator.red.trail.bean.parse.BasicColumnValue;
import com.lordator.red.trail.bean.parse.ColumnValue;
import com.lordator.red.trail.bean.parse.ViewColumn;
import com.lordator.red.trail.ui.parse.base.BaseView;
import com.lordator.red.trail.utils.AliHLUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * 签名控件：子字段（签名 57、签名日期 58）在 AutographInputActivity 中填写，
 * 返回的值显示在这里，保存时作为 columnValueList 一起提交。
 */
@SuppressLint("ViewConstructor")
public class ChAutographView extends BaseView {

    private TextView tvStartGraph;
    private TextView tvRemark;
    private LinearLayout llChildShow;

    // 签名的子字段和它们的值
    private List<ViewColumn> childViewColumn;
    /**
     * Starts as an empty list, not null, so showChildValues, getContentText and getValue can
     * iterate it before any value is set; the setters assign a new list rather than changing this
     * one in place.
     */
    private List<ColumnValue> childValue = new ArrayList<>();

    public ChAutographView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_autograph_title_view;
    }

    @Override
    protected void bindViews(@NonNull View view) {
        // The layout supplies both this view's own widgets and the fields declared in BaseView; an
        // id missing from the layout leaves its field null, which the null checks below allow for.
        tvTitle = view.findViewById(R.id.tv_title);
        tvStartGraph = view.findViewById(R.id.tv_start_graph);
        tvRemark = view.findViewById(R.id.tv_remark);
        llChildShow = view.findViewById(R.id.ll_child_content);
        llItem = view.findViewById(R.id.ll_item);
        igNext = view.findViewById(R.id.iv_next);
        tvWarnValue = view.findViewById(R.id.tv_warning);
        baseLinearView = view.findViewById(R.id.ll_BaseContent);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        if (llItem != null) {
            // A tap on the row starts signing only when the view is editable and a listener is
            // set; otherwise the tap is ignored.
            llItem.setOnClickListener(v -> {
                if (isReadOnly() || parseListener == null) {
                    return;
                }
                parseListener.onAutographSelected(this);
            });
        }
    }

    @Override
    public void setData(@NonNull ViewColumn viewColumn) {
        super.setData(viewColumn);
        // setChildValue matches values against these columns' ids, so it keeps nothing until
        // setData has stored them.
        childViewColumn = viewColumn.getTableColumn();
        String remark = getRemarkData();
        if (tvRemark != null) {
            tvRemark.setText(remark);
            tvRemark.setVisibility(TextUtils.isEmpty(remark) ? GONE : VISIBLE);
        }
        // Redraws with whatever childValue already holds, which is empty unless a value was set
        // earlier.
        showChildValues();
    }

    public List<ViewColumn> getChildViewColumn() {
        return childViewColumn;
    }

    public List<ColumnValue> getChildValue() {
        return childValue;
    }

    public String getRemarkData() {
        return viewColumn == null ? null : viewColumn.getRemark();
    }

    /**
     * Takes the values of the child columns out of a whole form's values.
     */
    public void setChildValue(List<ColumnValue> columnValues) {
        // Columns without an id are skipped, and with no child columns the id list stays empty, so
        // every value is dropped. Example: child ids [a, b] and form values with field ids a, c, b
        // keep the a and b values, in that order.
        List<String> ids = new ArrayList<>();
        if (childViewColumn != null) {
            for (ViewColumn column : childViewColumn) {
                if (column.getId() != null) {
                    ids.add(column.getId());
                }
            }
        }
        childValue = new ArrayList<>();
        if (columnValues != null) {
            for (ColumnValue value : columnValues) {
                // Values with a null or empty field id never match; values sharing a field id are
                // all kept.
                if (!TextUtils.isEmpty(value.getFieldID()) && ids.contains(value.getFieldID())) {
                    childValue.add(value);
                }
            }
        }
        showChildValues();
    }

    /**
     * The JSON list AutographInputActivity returns under resultValueList.
     */
    public void setResultChildValue(String json) {
        // A null or empty result leaves the current values and rows untouched.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<ColumnValue> list;
        try {
            // Malformed JSON makes Gson throw, which is caught and treated as no values, so the
            // list is cleared; a JSON null also ends up as an empty list.
            list = new Gson().fromJson(json, new TypeToken<List<ColumnValue>>() {
            }.getType());
        } catch (Exception e) {
            list = null;
        }
        childValue = list == null ? new ArrayList<>() : new ArrayList<>(list);
        showChildValues();
        // Only this setter follows the redraw with submitCalculation and submitShowHideValues;
        // setChildValue and setValue only redraw.
        submitCalculation();
        submitShowHideValues();
    }

    @Override
    public void setValue(ColumnValue columnValue) {
        super.setValue(columnValue);
        // Only a BasicColumnValue that carries a column value list replaces the children; any
        // other value leaves childValue as it was.
        if (columnValue instanceof BasicColumnValue && ((BasicColumnValue) columnValue).getColumnValueList() != null) {
            setChildValue(((BasicColumnValue) columnValue).getColumnValueList());
        }
    }

    private void showChildValues() {
        if (llChildShow == null) {
            return;
        }
        // Rows are rebuilt from scratch on each call, so repeated calls do not stack duplicate
        // rows.
        llChildShow.removeAllViews();
        boolean signed = false;
        for (ColumnValue value : childValue) {
            // inputImg wins over inputValue; a value with neither is skipped and does not count as
            // signed.
            String path = TextUtils.isEmpty(value.getInputImg()) ? value.getInputValue() : value.getInputImg();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            signed = true;
            // Inflated against llChildShow for its layout params but not attached; addView
            // attaches it once the row is filled in.
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_autograph_child_show, llChildShow, false);
            TextView title = item.findViewById(R.id.tv_title);
            if (title != null) {
                title.setText(value.getColumnName());
            }
            ImageView image = item.findViewById(R.id.ig_autograph_path);
            TextView text = item.findViewById(R.id.tv_value);
            // The row shows a value, so its own 点击签名 prompt stays hidden.
            View prompt = item.findViewById(R.id.tv_start_graph);
            if (prompt != null) {
                prompt.setVisibility(GONE);
            }
            // Values starting with "http" or "/" are loaded as images through aliPhotoUrlSize;
            // anything else is shown as text. For example, "/sdcard/x.png" shows as an image and
            // "abc" as text.
            if (path.startsWith("http") || path.startsWith("/")) {
                if (text != null) {
                    text.setVisibility(GONE);
                }
                if (image != null) {
                    image.setVisibility(VISIBLE);
                    Glide.with(image).load(AliHLUtilsKt.aliPhotoUrlSize(path)).into(image);
                }
            } else {
                if (image != null) {
                    image.setVisibility(GONE);
                }
                if (text != null) {
                    text.setVisibility(VISIBLE);
                    text.setText(path);
                }
            }
            llChildShow.addView(item);
        }
        if (tvStartGraph != null) {
            // The top-level prompt shows only when no row was added.
            tvStartGraph.setVisibility(signed ? GONE : VISIBLE);
        }
    }

    @Override
    public String getContentText() {
        StringBuilder builder = new StringBuilder();
        // Joins the non-empty inputValues with commas and ignores inputImg, so a child holding
        // only an image adds nothing. Values "x", "" and "y" give "x,y".
        for (ColumnValue value : childValue) {
            if (!TextUtils.isEmpty(value.getInputValue())) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(value.getInputValue());
            }
        }
        return builder.toString();
    }

    /**
     * The signature's own value lists the child values, so an unsigned view reads as empty.
     */
    @Override
    public ColumnValue getValue() {
        ViewColumn column = viewColumn;
        // The joined text fills both the input value and the key; with no column, the ids are null
        // and the flags are 0.
        BasicColumnValue value = new BasicColumnValue(
                column == null ? null : column.getId(),
                column == null ? null : column.getMapName(),
                column == null ? null : column.getEnName(),
                column == null ? null : column.getColumnName(),
                column == null ? 0 : column.isRequired(),
                column == null ? 0 : column.getColumnInputType(),
                getContentText(),
                getContentText(),
                "",
                new ArrayList<>(),
                null, null, null, null, null, null
        );
        // Attaches childValue itself, not a copy.
        value.setColumnValueList(childValue);
        return value;
    }
}

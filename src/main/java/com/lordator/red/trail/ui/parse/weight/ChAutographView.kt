package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.BasicColumnValue
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.aliPhotoUrlSize

/**
 * 签名控件：子字段（签名 57、签名日期 58）在 AutographInputActivity 中填写，
 * 返回的值显示在这里，保存时作为 columnValueList 一起提交。
 */
@SuppressLint("ViewConstructor")
class ChAutographView(context: Context) : BaseView(context) {

    private var tvStartGraph: TextView? = null
    private var tvRemark: TextView? = null
    private var llChildShow: LinearLayout? = null

    // 签名的子字段和它们的值
    var childViewColumn: List<ViewColumn>? = null
        private set
    var childValue: MutableList<ColumnValue> = ArrayList()
        private set

    override fun getLayoutId(): Int = R.layout.view_autograph_title_view

    override fun bindViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        tvStartGraph = view.findViewById(R.id.tv_start_graph)
        tvRemark = view.findViewById(R.id.tv_remark)
        llChildShow = view.findViewById(R.id.ll_child_content)
        llItem = view.findViewById(R.id.ll_item)
        igNext = view.findViewById(R.id.iv_next)
        tvWarnValue = view.findViewById(R.id.tv_warning)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }

    override fun initListeners() {
        super.initListeners()
        llItem?.setOnClickListener {
            if (isReadOnly) return@setOnClickListener
            parseListener?.onAutographSelected(this)
        }
    }

    override fun setData(viewColumn: ViewColumn) {
        super.setData(viewColumn)
        childViewColumn = viewColumn.tableColumn
        val remark = getRemarkData()
        tvRemark?.text = remark
        tvRemark?.visibility = if (remark.isNullOrEmpty()) View.GONE else View.VISIBLE
        showChildValues()
    }

    fun getRemarkData(): String? = viewColumn?.remark

    /**
     * Takes the values of the child columns out of a whole form's values.
     */
    fun setChildValue(columnValues: List<ColumnValue>?) {
        val ids = childViewColumn?.mapNotNull { it.id } ?: emptyList()
        childValue = columnValues?.filter { !it.fieldID.isNullOrEmpty() && ids.contains(it.fieldID) }
            ?.toMutableList() ?: ArrayList()
        showChildValues()
    }

    /**
     * The JSON list AutographInputActivity returns under resultValueList.
     */
    fun setResultChildValue(json: String?) {
        if (json.isNullOrEmpty()) return
        val list: List<ColumnValue>? = try {
            Gson().fromJson(json, object : TypeToken<List<ColumnValue>>() {}.type)
        } catch (e: Exception) {
            null
        }
        childValue = list?.toMutableList() ?: ArrayList()
        showChildValues()
        submitCalculation()
        submitShowHideValues()
    }

    override fun setValue(columnValue: ColumnValue) {
        super.setValue(columnValue)
        if (columnValue is BasicColumnValue && columnValue.columnValueList != null) {
            setChildValue(columnValue.columnValueList)
        }
    }

    private fun showChildValues() {
        val container = llChildShow ?: return
        container.removeAllViews()
        val signed = childValue.filter { !it.inputValue.isNullOrEmpty() || !it.inputImg.isNullOrEmpty() }
        tvStartGraph?.visibility = if (signed.isEmpty()) View.VISIBLE else View.GONE
        for (value in signed) {
            val item = LayoutInflater.from(context).inflate(R.layout.item_autograph_child_show, container, false)
            item.findViewById<TextView>(R.id.tv_title)?.text = value.columnName
            val path = if (value.inputImg.isNullOrEmpty()) value.inputValue else value.inputImg
            val image = item.findViewById<ImageView>(R.id.ig_autograph_path)
            val text = item.findViewById<TextView>(R.id.tv_value)
            if (!path.isNullOrEmpty() && (path.startsWith("http") || path.startsWith("/"))) {
                image?.visibility = View.VISIBLE
                text?.visibility = View.GONE
                if (image != null) Glide.with(image).load(path.aliPhotoUrlSize()).into(image)
            } else {
                image?.visibility = View.GONE
                text?.visibility = View.VISIBLE
                text?.text = path
            }
            container.addView(item)
        }
    }

    override fun getContentText(): String {
        return childValue.mapNotNull { it.inputValue?.takeIf { v -> v.isNotEmpty() } }.joinToString(",")
    }

    /**
     * The signature's own value lists the child values, so an unsigned view reads as empty.
     */
    override fun getValue(): ColumnValue {
        return BasicColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired ?: 0,
            viewColumn?.columnInputType ?: 0,
            getContentText(),
            getContentText(),
            "",
            ArrayList()
        ).apply {
            columnValueList = childValue
        }
    }
}

/*
 * Shows a read-only list of signature entries: an image where the stored path looks like a file or
 * web address, otherwise plain text, with an optional HTML remark below. The start method packs
 * the title, remark and entry list into the Intent, with the list as JSON. initIntent reads them
 * back into fields, and init builds the rows from those fields. init therefore needs initIntent to
 * have run first.
 */
package com.lordator.red.trail.ui.parse.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.databinding.ActivityAutographEditBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.aliPhotoUrlSize

/**
 * 查看签名：逐项显示签名图片和签名日期，下方是签名说明。
 */
class AutographEditActivity : BaseActivity() {

    companion object {
        private const val TITLE_KEY = "title"
        private const val REMARK_KEY = "remark"
        private const val VALUE_LIST_KEY = "valueList"

        fun start(context: Context, title: String?, remark: String?, valueList: List<ColumnValue>?) {
            context.startActivity(Intent(context, AutographEditActivity::class.java).apply {
                putExtra(TITLE_KEY, title)
                putExtra(REMARK_KEY, remark)
                // Gson writes a null list as the JSON text "null", which fromJson reads back as
                // null, so no rows are shown.
                putExtra(VALUE_LIST_KEY, Gson().toJson(valueList))
            })
        }
    }

    private lateinit var binding: ActivityAutographEditBinding
    private var remark: String? = null
    private var valueList: List<ColumnValue>? = null

    override fun getLayoutId(): Int = R.layout.activity_autograph_edit

    override fun initIntent() {
        // This sets the Activity's own title property, not a view in the binding.
        title = intent.getStringExtra(TITLE_KEY)
        remark = intent.getStringExtra(REMARK_KEY)
        // A list that cannot be read shows nothing rather than closing the screen.
        valueList = try {
            Gson().fromJson(intent.getStringExtra(VALUE_LIST_KEY), object : TypeToken<List<ColumnValue>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    override fun init() {
        // The binding is attached to the first child of the content frame, so the layout from
        // getLayoutId must be that child for the bound views to be found.
        binding = ActivityAutographEditBinding.bind(findViewById<View>(android.R.id.content)!!.let {
            (it as android.view.ViewGroup).getChildAt(0)
        })
        showValues()
        if (remark.isNullOrEmpty()) {
            binding.tvTips.visibility = View.GONE
        } else {
            // The remark is rendered as HTML with no base URL, so relative links or images in it
            // have nothing to resolve against.
            binding.tvTips.loadDataWithBaseURL(null, remark!!, "text/html", "utf-8", null)
        }
    }

    private fun showValues() {
        val container = binding.llContent
        // Clearing first lets showValues run again without duplicating rows.
        container.removeAllViews()
        valueList?.forEach { value ->
            val path = if (value.inputImg.isNullOrEmpty()) value.inputValue else value.inputImg
            if (path.isNullOrEmpty()) return@forEach
            val item = LayoutInflater.from(this).inflate(R.layout.item_autograph_child_show, container, false)
            item.findViewById<TextView>(R.id.tv_title)?.text =
                if (value.columnName.isNullOrEmpty()) value.fieldName else value.columnName
            val image = item.findViewById<ImageView>(R.id.ig_autograph_path)
            val text = item.findViewById<TextView>(R.id.tv_value)
            item.findViewById<View>(R.id.tv_start_graph)?.visibility = View.GONE
            // Signatures are image paths; a signing date may also be plain text.
            if (path.startsWith("http") || path.startsWith("/")) {
                text?.visibility = View.GONE
                // The path goes through aliPhotoUrlSize before Glide loads it; the text view was
                // hidden just above so only the image shows.
                if (image != null) Glide.with(image).load(path.aliPhotoUrlSize()).into(image)
            } else {
                image?.visibility = View.GONE
                text?.text = path
            }
            container.addView(item)
        }
    }
}

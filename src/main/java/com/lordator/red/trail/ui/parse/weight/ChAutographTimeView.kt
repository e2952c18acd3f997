/*
 * A form field that holds either a signature image URL or a date string, showing the image layout
 * or the date text depending on which is set. setValue decides between the two by looking for an
 * http or https prefix in the stored value, and setBitmapPath stores a new path or falls back to
 * today's date. updateVisibility applies that state, and getValue turns it back into a
 * ColumnValue, formatting the date through TimeUtils.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.aliPhotoUrlSize
import com.bumptech.glide.Glide
import java.util.Date

@SuppressLint("ViewConstructor")
class ChAutographTimeView(context: Context) : BaseView(context) {
    private var timeText: TextView? = null
    private var resultPathLayout: View? = null
    private var autographPathImage: ImageView? = null
    /**
     * timeValue and imagePath are kept mutually exclusive: setValue nulls one of them, and
     * updateVisibility clears timeValue once a path exists.
     */
    private var timeValue: String? = null
    private var imagePath: String? = null

    override fun initViews() {

    }

    /**
     * An empty path switches to the date text and refreshes it; otherwise the date is dropped and
     * the resized image URL is loaded.
     */
    private fun updateVisibility(){
        if(imagePath.isNullOrEmpty()){
            resultPathLayout?.visibility = View.GONE
            timeText?.visibility = View.VISIBLE
            updateTimeText()
            //清空glide加载的图片
            Glide.with(this).clear(this)
        }else{
            resultPathLayout?.visibility = View.VISIBLE
            timeText?.visibility = View.GONE
            timeValue = null
            autographPathImage?.let {
                Glide.with(it)
                    .load(imagePath?.let { path -> path.aliPhotoUrlSize() })
                    .into(it)
            }
        }
    }

    private fun updateTimeText(){
        timeText?.let {
            // With no date, a blank year-month-day placeholder is shown.
            it.text = if(timeValue.isNullOrEmpty()){
                "年    月    日"
            }else{
                timeValue
            }
        }
    }

    override fun bindViews(view: View) {
        tvTitle = view.findViewById(R.id.tv_title)
        timeText = view.findViewById(R.id.tv_time)
        resultPathLayout = view.findViewById(R.id.ll_result_path)
        autographPathImage = view.findViewById(R.id.ig_autograph_path)
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
        // Called at bind time, so with both fields still null the view starts on the date
        // placeholder.
        updateVisibility()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_autograph_time
    }

    override fun getValue(): ColumnValue {
        val value = ColumnValue(
            viewColumn?.id,
            viewColumn?.mapName,
            viewColumn?.enName,
            viewColumn?.columnName,
            viewColumn?.isRequired?:0,
            viewColumn?.columnInputType?:0,
            "",
            "",
            "",
            ArrayList()
        )
        // In date mode inputImg is null; in image mode the path is written to both fields, which
        // setValue can read back from either one.
        if(imagePath.isNullOrEmpty()){
            // 子view 传递出值
            val formatTimeResult = TimeUtils.valueToDateStr(timeValue)
             value.inputValue = formatTimeResult ?: ""
             value.inputImg = null
        }else{
            value.inputImg = imagePath
            value.inputValue = imagePath

        }
        return value
    }

    override fun initListeners() {
        super.initListeners()
        timeText?.let {
            it.setOnClickListener(ThrottledTimeClickListener(
                it,
                intervalMillis = 300
            ))
        }
    }

    fun setBitmapPath(path: String?) {
        L.d("autographPathTag","path:$path")
        imagePath = path
        if(imagePath.isNullOrEmpty()){
            // Clearing the signature fills in today's date rather than leaving the field blank.
            timeValue = TimeUtils.dataToStr(Date(),"yyyy年MM月dd日")
        }
        updateVisibility()
    }

    override fun setValue(columnValue: ColumnValue) {
        super.setValue(columnValue)
        // The fallback order is inputValue, then inputImg, then inputKey; inputKey may be null,
        // which the check below handles.
        var inputValue: String? = columnValue.inputValue ?: ""
        if(inputValue.isNullOrEmpty()){
            // 兼容另外一个字段
            inputValue = columnValue.inputImg ?: ""

            if(inputValue.isEmpty()){
                inputValue = columnValue.inputKey
            }

        }
        if (!inputValue.isNullOrEmpty() && (inputValue.contains("http://", ignoreCase = true)
                    || inputValue.contains("https://", ignoreCase = true))) {
            imagePath = inputValue
            timeValue = null
        }else{
            imagePath = null
            timeValue = inputValue
        }
        updateVisibility()

    }
    val savePath: String?
        get() = imagePath
}

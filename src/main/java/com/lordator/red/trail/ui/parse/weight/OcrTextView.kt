/*
 * Shows OCR recognition text as a tappable form row. setContentText stores the text and switches
 * the title, placeholder and arrow icon between an empty state and a filled state. Tapping the row
 * either shows a "no result" toast or passes the stored text to parseListener. bindViews must run
 * first, because every view reference is looked up there and stays null until then.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.parse.base.BaseTextView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils

@SuppressLint("ViewConstructor")
class OcrTextView(context: Context) : BaseTextView(context) {
    private var resultView: TextView? = null
    private var moreIcon: ImageView? = null
    private var titleView: TextView? = null
    override fun getLayoutId(): Int {
        return R.layout.view_layout_ocr_text
    }

    override fun setItemClickListener() {
        llItem?.setOnClickListener { view: View ->
            L.d(
                "ocrResultTag",
                "contentStr:$contentStr"
            )
            // contentStr is the last value given to setContentText, so null and empty both count
            // as having no result to open.
            if (contentStr == null || contentStr?.isEmpty() ?: true) {
                ToastUtils.showToast(context.getString(R.string.no_recognition_result))
            } else {
                parseListener?.onMessage(contentStr)
            }
        }
    }

    override fun initViews() {
        setItemClickListener()
    }

    override fun bindViews(view: View) {
        titleView = view.findViewById<TextView>(R.id.tv_ocr_title)
        resultView = view.findViewById<TextView>(R.id.tv_result_ocr)
        moreIcon = view.findViewById<ImageView>(R.id.iv_more)
        llItem = view.findViewById<ViewGroup>(R.id.ll_item)
        baseLinearView = view.findViewById<LinearLayout>(R.id.ll_BaseContent)
    }

    override fun setContentText(content: String?, isGetFocus: Boolean) {
        L.d("ocrTag", "content:$content")
        contentStr = content
        // Empty content restores the title last set through setOcrTitle, so titleStr must be kept.
        // Non-empty content swaps in the fixed recognition-result title instead.
        if (content == null || content.isEmpty()) {
            resultView?.setVisibility(VISIBLE)
            moreIcon?.setVisibility(GONE)
            titleView?.setText(titleStr)
        } else {
            resultView?.setVisibility(INVISIBLE)
            moreIcon?.setVisibility(VISIBLE)
            titleView?.setText(context.getString(R.string.ocr_recognition_result))
        }
    }

    fun setOcrTitle(title: String?) {
        titleStr = title
        titleView?.setText(title)
    }
}

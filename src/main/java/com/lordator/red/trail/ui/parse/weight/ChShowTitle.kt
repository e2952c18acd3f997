/*
 * Shows a title and a content value in an EditText that cannot be clicked or focused. bindViews
 * assigns the views, and initViews then disables interaction on etContent. If initViews runs
 * first, its safe calls do nothing.
 */
package com.lordator.red.trail.ui.parse.weight

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.parse.base.BaseShowView

@SuppressLint("ViewConstructor")
class ChShowTitle(context: Context) :
    BaseShowView(context) {

    private var etContent: EditText? = null

    override fun initViews() {
        etContent?.isClickable=false
        etContent?.isFocusableInTouchMode=false
        etContent?.isFocusable=false
    }

    override fun bindViews(view: View) {
        // Each cast throws if the layout lacks the id, because findViewById would then return
        // null.
        tvTitle = view.findViewById<View>(R.id.tv_title) as TextView
        etContent = view.findViewById<View>(R.id.et_content) as EditText
        baseLinearView = view.findViewById(R.id.ll_BaseContent)
    }


    override fun getLayoutId(): Int {
        return R.layout.view_layout_chedittext_text
    }

    /**
     * Sets the text only and re-applies the non-clickable state. Focus is still governed by
     * initViews.
     */
    fun setOnlyContent(content: String?) {
        etContent?.setText(content)
        etContent?.isClickable=false
    }

    fun setOnlyTitle(title: String?) {
        tvTitle?.text = title
    }
}

/*
 * Shows a modal ListPopupWindow under the anchor, with rows that reuse the select_visit_item
 * layout with its check icon hidden, and reports the tapped row's text to the ValueCallback. Each
 * call builds a new popup, and nothing is kept between calls.
 */
package com.lordator.red.trail.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import android.widget.TextView
import app.callback2.ValueCallback
import com.lordator.red.trail.R

/**
 * A drop-down list of plain texts anchored under a view, in the row style of
 * CommonDialog.showListPopupWindow.
 */
object ListPopupHelper {

    fun showListPopupWindow(
        context: Context, anchorView: View, list: List<String>, callback: ValueCallback<String>
    ) {
        val listPopupWindow = ListPopupWindow(context)
        val adapter = object : ArrayAdapter<String>(context, R.layout.select_visit_item, list) {
            @SuppressLint("ViewHolder")
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // A fresh row is inflated for every position and convertView is ignored, which is
                // what the SuppressLint covers.
                val view = LayoutInflater.from(context).inflate(R.layout.select_visit_item, parent, false)
                // The layout must contain iv_check and tv_visit; the !! calls throw otherwise.
                view.findViewById<View>(R.id.iv_check)!!.visibility = View.GONE
                val textView: TextView = view.findViewById<TextView>(R.id.tv_visit)!!
                textView.text = list[position]
                return view
            }
        }
        // Picking a row reports its text and then closes the popup.
        listPopupWindow.setOnItemClickListener { _, _, position, _ ->
            callback.onValue(list[position])
            listPopupWindow.dismiss()
        }
        listPopupWindow.anchorView = anchorView
        listPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        listPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        listPopupWindow.isModal = true
        listPopupWindow.setAdapter(adapter)
        // show comes last because the popup needs its anchor and adapter in place before it is
        // displayed.
        listPopupWindow.show()
    }
}

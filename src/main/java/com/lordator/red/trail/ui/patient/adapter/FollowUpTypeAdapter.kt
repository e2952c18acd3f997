/*
 * Shows follow-up visit types as one button per PatientDetailBean, labelled with its vistName.
 * setItems replaces the data and refreshes. getView inflates or reuses a row and binds its button,
 * and a click reports the position and bean to the listener from setListener.
 */
package com.lordator.red.trail.ui.patient.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.patient.PatientDetailBean

class FollowUpTypeAdapter(val context: Context) : BaseAdapter() {

    private var items: List<PatientDetailBean>? = null
    private var listener: OnTypeSelectedListener? = null

    fun setItems(followupVisitConfigs: List<PatientDetailBean>) {
        items = followupVisitConfigs
        notifyDataSetChanged()
    }

    fun setListener(itemClickListener: FollowUpTypeAdapter.OnTypeSelectedListener) {
        listener = itemClickListener
    }

    override fun getCount(): Int {
        // The count stays 0 until setItems is called.
        return items?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return items!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: Holder

        // Rows are inflated once and reused, and the Holder kept in the tag avoids repeating
        // findViewById.
        if (convertView == null) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.item_followuptype_layout, parent, false)
            holder = Holder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as Holder
        }
        val item = items?.get(position)
        // A null or empty name clears the text, so a reused row never keeps an old label.
        if (!item?.vistName.isNullOrEmpty()) {
            holder.button.text = item?.vistName

        } else {
            holder.button.text = ""
        }


        // The handler is replaced on every bind so it reports this row's item. Without a listener,
        // clicks do nothing.
        holder.button.setOnClickListener {
            if (item != null) {
                listener?.onItemSelected(position, item)
            }
        }

        return view

    }


    class Holder(itemView: View) {
        /**
         * The layout must contain a Button with id btn_sel, or creating the Holder throws.
         */
        var button = itemView.findViewById<Button>(R.id.btn_sel)!!
    }

    interface OnTypeSelectedListener {
        fun onItemSelected(position: Int, data: PatientDetailBean)
    }


}

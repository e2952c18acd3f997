/*
 * Feeds a BaseAdapter with CarryBean visit configs, showing one button per entry labelled with its
 * visitName. Rows reuse their inflated view through a Holder kept in the view tag. Each getView
 * call attaches a fresh ThrottledClickListener, which reports the position and bean to
 * itemClickListener. The listener reads that field directly, since it is internal.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.CarryBean

class FollowWindowAdapter(val context: Context?) : BaseAdapter() {

    private var visitConfigs: List<CarryBean>? = null

    /**
     * Setting a list calls notifyDataSetChanged, so callers need no separate refresh. Passing null
     * shows nothing, because getCount then returns 0.
     */
    fun setVisitConfigs(followupVisitConfigs: List<CarryBean>?) {
        this.visitConfigs = followupVisitConfigs
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return visitConfigs?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return visitConfigs!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        var convertView = view
        val holder: Holder?
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_followuptype_layout, null)
            holder = Holder(
                convertView
            )
            convertView.tag = holder
        } else {
            holder = convertView.tag as Holder
        }

        val bean = visitConfigs!![position]
        holder.button.text= bean.visitName
        // A new listener is set on every call, so a reused button reports the row it now shows;
        // repeat clicks within 300 ms are dropped.
        holder.button.setOnClickListener(
            ThrottledClickListener(holder.button, 300, this, position, bean)
        )

        return convertView
    }

    interface ItemClickListener {
        fun onItemClick(pos: Int, type: CarryBean)
    }

    internal var itemClickListener: ItemClickListener? = null

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    class Holder(itemView: View) {
        var button: Button = itemView.findViewById<Button>(R.id.btn_sel)!!

    }

}

package com.lordator.red.trail.ui.base.holder

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of BaseRecyclerAdapter: one row inflated from a layout id; its views are looked up once
 * by id and kept.
 */
class BaseRcvHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <V : View> findView(id: Int): V {
        var view = views.get(id)
        if (view == null) {
            view = itemView.findViewById(id)
            views.put(id, view)
        }
        return view as V
    }

    fun <V : View> getView(id: Int): V = findView(id)

    companion object {
        @JvmStatic
        fun create(context: Context, parent: ViewGroup, layoutId: Int): BaseRcvHolder {
            val itemView = LayoutInflater.from(context).inflate(layoutId, parent, false)
            return BaseRcvHolder(itemView)
        }
    }
}

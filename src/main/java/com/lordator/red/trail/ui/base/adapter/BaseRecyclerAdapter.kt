/*
 * Base for simple lists where every row uses the same layoutId. onCreateViewHolder builds holders
 * through BaseRcvHolder.create, and onBindViewHolder hands each row's item to the subclass's
 * onBind.
 */
package com.lordator.red.trail.ui.base.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.ui.base.holder.BaseRcvHolder

abstract class BaseRecyclerAdapter<T>( var context: Context,  var data: List<T>,var layoutId:Int) : RecyclerView.Adapter<BaseRcvHolder>() {

    abstract fun onBind(holder: BaseRcvHolder, item: T, position: Int)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRcvHolder {
        return BaseRcvHolder.create(context,parent, layoutId)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDatas(list:List<T>) {
        // Assigning data directly skips this notify, so the list shows stale rows until something
        // refreshes it.
        data = list
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: BaseRcvHolder, position: Int) {
        onBind(holder, data[position], position)
    }

}

/*
 * Shows a list of ProcessList steps in a RecyclerView, picking one of six row layouts from each
 * item's moduleStatus and isSecond values. getItemViewType maps an item to a TYPE_ constant,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder lets the holder
 * draw the row and then attaches a tap listener. Taps on first-stage rows flip the isOpen flags
 * kept on the shared items, so after any such tap at most one item is open. The info-click
 * callback is handed unchanged to every holder.
 */
package com.lordator.red.trail.ui.main.prescreen.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ProcessList

@SuppressLint("NotifyDataSetChanged")
class PrescreenProcessAdapter(
    private val items: MutableList<ProcessList>,
    private val handleInfoClick:(ProcessList)->Unit
): RecyclerView.Adapter<BaseProcessViewHolder>() {

    companion object {
        //第一条的单条 完整
        const val TYPE_BEGIN_FULL_LINE = 1
        //第一条的 两条和三条 虚线
        const val TYPE_BEGIN_DASHED_LINE = 2
        //中间部分男女结果的
        const val TYPE_RESULT_FULL_LINE = 3
        //中间和最后部分第二条 阴阳等 虚线
        const val TYPE_RESULT_DASHED_LINE = 4
        // 结束流程无法入组的
        const val TYPE_UNABLE_FULL_LINE = 5
        //最后
        const val TYPE_UNABLE_DASHED_LINE = 6
        //点击切换展开状态，只保留一个展开项
        private fun toggleItemOpen(baseProcessViewHolder: BaseProcessViewHolder, adapter: PrescreenProcessAdapter, position: Int, view: View) {
            // Only the two first-stage holder types toggle; taps on result or unable rows return
            // here and change nothing.
            if(baseProcessViewHolder !is BeginDashedLineViewHolder && baseProcessViewHolder !is BeginFullLineViewHolder){
                return
            }
            // Read before the loop below clears every flag; otherwise the tapped row would always
            // end up open. Example: tapping an already open row gives wasOpen true, so everything
            // is closed and the row stays closed.
            val wasOpen = adapter.items[position].isOpen
            adapter.items.forEach {
                it.isOpen = false
            }
            adapter.items[position].isOpen = !wasOpen
            // A full refresh is used because the previously open row's position is not tracked, so
            // both changed rows are redrawn this way.
            adapter.notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: BaseProcessViewHolder, position: Int) {
        holder.bind(position, this.items)
        holder.itemView.setOnClickListener {
            toggleItemOpen(holder, this@PrescreenProcessAdapter, position, it)
        }
    }

    /**
     * Each branch pairs one view type with its own layout and holder; anything not matched
     * earlier, including TYPE_UNABLE_DASHED_LINE, falls to the else branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseProcessViewHolder {
        val layoutIntance = LayoutInflater.from(parent.context)
        return when(viewType){
            TYPE_BEGIN_FULL_LINE->{
                BeginFullLineViewHolder(layoutIntance.inflate(R.layout.item_begin_fullline_layout, parent, false), handleInfoClick)
            }
            TYPE_BEGIN_DASHED_LINE->{
                BeginDashedLineViewHolder(layoutIntance.inflate(R.layout.item_begin_dashedline_layout, parent, false), handleInfoClick)
            }
            TYPE_RESULT_FULL_LINE->{
                ResultFullLineViewHolder(layoutIntance.inflate(R.layout.item_result_fullline_layout, parent, false),handleInfoClick)
            }
            TYPE_RESULT_DASHED_LINE->{
                ResultDashedLineViewHolder(layoutIntance.inflate(R.layout.item_result_dashedline_layout, parent, false),handleInfoClick)
            }
            TYPE_UNABLE_FULL_LINE->{
                UnableFullLineViewHolder(layoutIntance.inflate(R.layout.item_unable_fullline_layout, parent, false),handleInfoClick)
            }
            else->{
                UnableDashedLineViewHolder(layoutIntance.inflate(R.layout.item_unable_dashedline_layout, parent, false),handleInfoClick)
            }
        }
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * moduleStatus 1 gives a begin type, 2, 4, 5 or 6 a result type, and any other value an unable
     * type. isSecond equal to 1 picks the dashed variant, any other value the full one. Example:
     * moduleStatus 5 with isSecond 1 gives TYPE_RESULT_DASHED_LINE.
     */
    override fun getItemViewType(position: Int): Int {
        val moduleStatus = this.items[position].moduleStatus
        val second = this.items[position].isSecond
        return when(moduleStatus){
            1->{
                if(second == 1){
                    TYPE_BEGIN_DASHED_LINE
                }else{
                    TYPE_BEGIN_FULL_LINE
                }
            }

            2,4,5,6->{
                if(second == 1){
                    TYPE_RESULT_DASHED_LINE
                }else{
                    TYPE_RESULT_FULL_LINE
                }
            }

            else->{
                if(second == 1){
                    TYPE_UNABLE_DASHED_LINE
                }else{
                    TYPE_UNABLE_FULL_LINE
                }
            }

        }

    }
}

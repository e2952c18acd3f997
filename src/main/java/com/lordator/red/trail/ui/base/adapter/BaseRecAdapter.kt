/*
 * Shows a nullable, mutable item list in a RecyclerView through holders built by the subclass's
 * createHolder. Rows are bound by BaseRecHolder.bindItem, or by bindPayloads for partial
 * refreshes, and each item's itemType picks its view type. Click and long-click listeners are set
 * once per holder and read the row's position only when the event fires, via getHolderPosition.
 * The add and remove helpers edit the list in place, refresh everything, and skip the change while
 * the attached RecyclerView is computing a layout.
 */
package com.lordator.red.trail.ui.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.L
import app.callback2.lastClickTime

/**
 * RecyclerView适配器基类 - 提供通用功能和扩展性
 */
abstract class BaseRecAdapter<T : BaseBean> : RecyclerView.Adapter<BaseRecHolder<T>>() {

    /**
     * -----------------------数据-----------------------
     */
    // 数据列表
    private var mData: MutableList<T>? = null

    /**
     * The list as a property: reading gives the live list (as getData()), assigning goes through
     * setData, so the view is refreshed.
     */
    var data: MutableList<T>?
        @JvmName("dataValue") get() = mData
        @JvmName("dataAssign") set(value) = setData(value)

    // RecyclerView实例
    private var recyclerView: RecyclerView? = null

    /**
     * item视图点击回调接口<br></br>
     * 可通过[setItemClickListener]进行设置
     */
    private var itemClickListener: OnItemClickListener? = null

    /**
     * item视图长按回调接口<br></br>
     * 可通过[setItemLongClickListener]进行设置
     */
    private var itemLongClickListener: OnItemLongClickListener? = null

    /** ########################## 重写 ################### */
    /**
     * 获取数据项总数，支持null检查
     */
    override fun getItemCount(): Int = mData?.size ?: 0


    /**
     * 返回指定位置的数据项的布局类型，处理边界检查
     */
    override fun getItemViewType(position: Int): Int {
        // Out-of-range positions and a missing list give view type 0, so createHolder receives 0
        // for them.
        return mData?.getOrNull(position)?.itemType?:0
    }

    /**
     * 获取指定位置的数据项
     *
     * @param position 位置
     * @return 对应的数据项，若位置越界则返回null
     */
    fun getItem(position: Int): T? = mData?.getOrNull(position)
    fun getData():MutableList<T>? {
        return mData
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        L.d("notifyTag", "onAttachedToRecyclerView")
        // Kept so the edit helpers can check isComputingLayout; while it is null those checks
        // pass.
        this.recyclerView = recyclerView
    }
    /**
     * 数据绑定方法，数据为空时不绑定
     */
    override fun onBindViewHolder(holder: BaseRecHolder<T>, position: Int) {
        L.d("updateDataTag", "onBindViewHolder:$position")
        // The tag is written before the null check so getHolderPosition has a fallback. It is the
        // position at this bind and falls behind after later inserts or removals until the row is
        // rebound.
        holder.itemView.tag=position
        val items = mData?:return
        // Direct indexing: a position beyond the list throws rather than being skipped.
        holder.bindItem(items[position], position)
        // 完成绑定 通知子类
        onItemBound(holder,position)
    }

    /**
     * 绑定视图后的回调
     * 每次绑定数据后调用，子类可以重写此方法
     */
    open fun onItemBound(viewHolder: BaseRecHolder<T>, position: Int) {

    }
    /**
     * 部分更新布局，数据为空时不绑定
     */
    override fun onBindViewHolder(
        holder: BaseRecHolder<T>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        L.d("updateDataTag", "onBindViewHolder-payloads:$payloads")
        if (payloads.isEmpty()) {
            // 如果 payloads 为空，调用普通的 onBindViewHolder
            onBindViewHolder(holder, position)
        } else {
            val items = mData?: return
            // Only the first payload is passed on. If RecyclerView merges several pending payloads
            // for one row, such as two refreshItem(pos, payload) calls before a frame, the rest
            // are dropped.
            holder.bindPayloads(items[position], position, payloads[0])
        }
    }


    /**
     * 创建视图holder，并设置点击和长按事件
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRecHolder<T> {
        // 创建视图
        val holder = this.createHolder(parent, viewType)
        // 设置点击事件，300毫秒内的重复点击被忽略（Checkable视图除外）
        val itemView = holder.itemView
        itemView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime lives on the view and advances only on accepted clicks. Clicks at
            // 1000, 1200 and 1400 ms are accepted, ignored (200 ms), then accepted (400 ms after
            // 1000). Checkable views pass every click.
            if (currentTimeMillis - itemView.lastClickTime > 300L || itemView is Checkable) {
                itemView.lastClickTime = currentTimeMillis
                // 回调item点击事件
                getHolderPosition(holder).let {
                    if (it != RecyclerView.NO_POSITION) itemClickListener?.onItemClick(it)
                }
            }
        }
        // 设置长按事件
        holder.itemView.setOnLongClickListener{ v: View?->
            getHolderPosition(holder).let {
                if (it != RecyclerView.NO_POSITION) itemLongClickListener?.onItemLongClick(it)
            }
            // Returning true consumes the long press, so the same touch does not also fire the
            // click listener, even when no long-click listener is set.
            true
        }
        return holder
    }

    /************************* 回调接口  ********************************/
    /**
     * item点击回调接口
     */
    fun interface OnItemClickListener {
        /**
         * item被点击时回调
         *
         * @param position item位置
         */
        fun onItemClick(position: Int)
    }

    /**
     * The same item click callback under the name some screens implement.
     */
    interface ItemClickListener : OnItemClickListener

    /**
     * item长按回调接口
     */
    fun interface OnItemLongClickListener {
        /**
         * item被长按时回调
         *
         * @param position item位置
         */
        fun onItemLongClick(position: Int)
    }

    /**
     * 创建ViewHolder的抽象方法
     * 子类必须实现此方法来创建特定类型的ViewHolder
     *
     * @param parent 父容器
     * @param viewType 视图类型
     * @return 创建的ViewHolder
     */
    abstract fun createHolder(parent: ViewGroup, viewType: Int): BaseRecHolder<T>

    /************** 提供的接口   ********************/

    /**
     * 辅助函数：从ViewHolder获取有效位置
     * 依次使用bindingAdapterPosition、absoluteAdapterPosition和itemView的tag
     *
     * @param holder ViewHolder实例
     * @return 有效的位置，若无法获取则返回RecyclerView.NO_POSITION
     */
    fun getHolderPosition(holder: BaseRecHolder<T>): Int {
        return when {
            // Checked in order. The tag is used only when both adapter positions are NO_POSITION,
            // and it holds the position from this holder's last bind.
            holder.bindingAdapterPosition != RecyclerView.NO_POSITION -> holder.bindingAdapterPosition
            holder.absoluteAdapterPosition != RecyclerView.NO_POSITION -> holder.absoluteAdapterPosition
            holder.itemView.tag is Int -> holder.itemView.tag as Int
            else -> RecyclerView.NO_POSITION
        }
    }

    open fun setData(lists: MutableList<T>?) {
        L.d("notifyTag", "setData-isComputingLayout:" + recyclerView?.isComputingLayout)
        // Keeps the caller's list itself. The add and remove helpers later mutate that same list,
        // so the caller sees those edits too; null empties the view.
        this.mData = lists
        notifyDataSetChanged()
    }

    fun getItemClickListener(): OnItemClickListener? {
        return itemClickListener
    }

    /**
     * 设置item点击回调
     */
    fun setItemClickListener(d: OnItemClickListener?) {
        this.itemClickListener = d
    }

    fun setItemClickListenerNonNull(itemClickListener: OnItemClickListener) {
        this.itemClickListener = itemClickListener
    }


    /**
     * 设置item长按回调
     */
    fun setItemLongClickListener(d: OnItemLongClickListener) {
        this.itemLongClickListener = d
    }

    /**
     * 根据索引刷新
     */
    fun refreshItem(position: Int) {
        val items = this.mData?:return
        // A missing list or an out-of-range position is ignored instead of being passed to notify.
        if (position <0 || position >= items.size ) return
        notifyItemRangeChanged(position, 1)
    }
    /**
     * 根据索引刷新
     */
    fun refreshItem(position: Int,payloads:Any ) {
        val items = this.mData ?:return
        if (position <0 || position >= items.size) return
        // The payload reaches the three-argument onBindViewHolder and from there bindPayloads.
        notifyItemRangeChanged(position, 1,payloads)
    }
    fun refreshItem(changedItem: T?) {
        val items = this.mData ?: return
        if (changedItem == null) return
        // Matches by identity, so an equal but separate instance is not found and nothing is
        // refreshed.
        val index = items.indexOfFirst {
            it === changedItem
        }
        // 根据index刷新指定的item的数据
        if (index < 0 || index >=items.size) return
        notifyItemRangeChanged(index,1)
    }
    fun refreshItem(changedItem: T?,payloads:Any) {
        val items = this.mData ?: return
        if (changedItem == null) return
        val index = items.indexOfFirst {
            it === changedItem
        }
        // 根据index刷新指定的item的数据
        if (index < 0 || index >=items.size) return
        notifyItemRangeChanged(index,1,payloads)
    }
    fun removeItem(position: Int) {
        L.d("notifyTag", "removeItemData-isComputingLayout:" + recyclerView?.isComputingLayout)
        // 判断是否在进行布局计算
        if (recyclerView?.isComputingLayout == true) return
        val items = this.mData?:return
        if (items.isNullOrEmpty()||position <0||position >= items.size) return
        this.mData!!.removeAt(position)
        notifyDataSetChanged()
    }

    fun addItemData(data: T?) {
        L.d("notifyTag", "addItemData-isComputingLayout:" + recyclerView?.isComputingLayout)
        data ?:return
        // 判断是否在进行布局计算
        if (recyclerView?.isComputingLayout == true) return
        if (this.mData== null) this.mData= mutableListOf()
        // Appends at the end; the overload repeats the null and layout checks.
        addItemData(this.mData?.size ?: 0, data)
    }


    fun addItemData(position: Int, data: T?) {
        L.d("notifyTag", "addItemData-isComputingLayout:" + recyclerView?.isComputingLayout)
        data ?:return
        // 判断是否在进行布局计算
        if (recyclerView?.isComputingLayout == true) return
        if (this.mData== null) this.mData= mutableListOf()
        L.d("addItemTag", "position:$position")
        // add throws IndexOutOfBoundsException for a position below 0 or above size; size itself
        // appends.
        this.mData!!.add(position, data)
        notifyDataSetChanged()
    }
    fun addItemData(position: Int, data: MutableList<T>?) {
        L.d("notifyTag", "addItemData-isComputingLayout:" + recyclerView?.isComputingLayout)
        if (data.isNullOrEmpty()) return
        // 判断是否在进行布局计算
        if (recyclerView?.isComputingLayout == true) return
        if (this.mData== null) this.mData= mutableListOf()
        L.d("addItemTag", "position:$position,data:${data.size}")
        // Same range rule: with 3 items, positions 0 through 3 work and 4 throws.
        this.mData!!.addAll(position,data)
        notifyDataSetChanged()
    }
    fun addItemData(data: MutableList<T>?) {
        L.d("notifyTag", "addItemData-isComputingLayout:" + recyclerView?.isComputingLayout)
        if (data.isNullOrEmpty()) return
        // 判断是否在进行布局计算
        if (recyclerView?.isComputingLayout == true) return
        if (this.mData== null) this.mData= mutableListOf()
        addItemData(this.mData?.size ?: 0, data)
    }
    fun addItemDataSafely(data: MutableList<T>?,position: Int) {
        L.d("notifyTag", "addItemData-isComputingLayout:" + recyclerView?.isComputingLayout)
        if (data.isNullOrEmpty()) return
        // 判断是否在进行布局计算
        if (recyclerView?.isComputingLayout == true) return
        if (this.mData== null) this.mData= mutableListOf()
        //插入位置在有效范围内
        if (position> this.mData!!.size) return
        addItemData(position,data)
    }

    /**
     * 将给定的View加载为Item项
     *
     * @param layoutId 布局资源id
     * @param parent   父控件，如果为null则使用MyApp上下文进行填充
     * @return 生成的View
     */
    fun inflateItemView(layoutId: Int, parent: ViewGroup?): View {
        // With no parent the view is inflated without a root, so layout_* attributes on the
        // layout's root element are ignored.
        return if (parent == null) {
            LayoutInflater
                .from(MyApp.context)
                .inflate(layoutId, null)
        } else {
            // attachToRoot is false because RecyclerView adds the item view itself; the parent
            // only supplies layout params and the theme context.
            LayoutInflater
                .from(parent.context)
                .inflate(layoutId, parent, false)
        }
    }
}

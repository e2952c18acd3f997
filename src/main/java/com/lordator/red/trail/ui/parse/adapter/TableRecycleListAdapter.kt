/*
 * Lists table rows (InputTableValueBean) as cards. Each card has a title, an invalid marker,
 * status tags, a throttled "more" button and a nested TableRecycleAdapter for the row's cells. The
 * outer adapter owns the title list and the isFlip flag and hands both to each holder in
 * createHolder. onItemBound connects each holder's child-cell clicks and more-button clicks to one
 * OnItemChildClickListener, tagged with the row position. bindItem sets the title and status, then
 * removes cells with a repeated fieldID before passing them to the child adapter.
 */
package com.lordator.red.trail.ui.parse.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.callback2.ViewClickUtils
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.StatusBean
import com.lordator.red.trail.databinding.ViewTableListBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.Utils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.lordator.red.trail.ui.main.weight.applyStatusStyle

/**
 * @Description: 表格列表适配器,标题优先使用数据中的title
 */
class TableRecycleListAdapter(private val isShowMore:Boolean) :
    BaseRecAdapter<InputTableValueBean>() {

    /**
     * One list instance is shared by reference with every holder, so it is cleared and refilled in
     * place and never reassigned.
     */
    private val holderTitles = mutableListOf<String>()

    /**
     * Read only in createHolder; each holder copies it at construction, so setFlip affects only
     * holders created afterwards.
     */
    private var isFlip = false

    fun setDataWithTitles(data: MutableList<InputTableValueBean>?,titles: List<String>?) {
        // Titles are set before the data so that holders created by this update receive them.
        // Holders created earlier share the same list and see the new titles as well.
        holderTitles.clear()
        titles?.let { holderTitles.addAll(it) }
        super.setData(data)
    }

    fun setFlip(isFlip: Boolean) {
        this.isFlip = isFlip
    }

    /**
     * Listeners are replaced on every bind, so dataPosition always refers to the row now shown;
     * listener is read at click time, so a listener set later still receives clicks. For example,
     * tapping cell 2 in row 5 calls onChildClick(5, 2).
     */
    override fun onItemBound(
        viewHolder: BaseRecHolder<InputTableValueBean>,
        dataPosition: Int
    ) {
        if (viewHolder is TableRecycleListHolder) {
            viewHolder.setChildClickListener(object : BaseRecAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    listener?.onChildClick(dataPosition, position)
                }

            })

            viewHolder.setDebouncedClickListener {
                listener?.onDataItemClick(dataPosition)
            }
        }
    }

    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<InputTableValueBean> {
        return TableRecycleListHolder(
            isFlip,isShowMore, holderTitles,
            ViewTableListBinding.inflate(
                LayoutInflater.from(
                    viewGroup.context
                ),
                viewGroup,
                false
            )
        )
    }

    class TableRecycleListHolder(private val isFlip: Boolean,private val isShowMore:Boolean, private val titles: List<String>?,
                                 private val binding: ViewTableListBinding)
        : BaseRecHolder<InputTableValueBean>(binding.root) {
        private var adapter: TableRecycleAdapter? = null

        /**
         * The child adapter and layout manager are created once per holder and reused for every
         * row bound to it.
         */
        init {
            binding.rcChild.layoutManager = LinearLayoutManager(mContext)
            adapter = TableRecycleAdapter(isFlip)
            // Nested scrolling is off, so the cell list is scrolled by the outer list rather than
            // on its own.
            binding.rcChild.isNestedScrollingEnabled = false
            binding.rcChild.adapter = adapter
            binding.rcChild.itemAnimator = DefaultItemAnimator()

        }

        /**
         * 更新状态标签
         */
        fun updateStatus(statusList: MutableList<StatusBean>?, isInvalid: Int) {
            // Returns early without clearing the tags, which stay hidden until a later bind shows
            // them again.
            if (statusList.isNullOrEmpty() || isInvalid == 1) { // 无状态或失效时隐藏
                binding.llStatus.visibility = View.GONE
                return
            }
            binding.llStatus.removeAllViews() // 清空重复渲染
            // 使用适配器显示状态标签
            binding.llStatus.adapter = StatusTagAdapter(statusList, this)
            binding.llStatus.visibility = View.VISIBLE
        }

        /**
         * 状态标签适配器
         */
        class StatusTagAdapter(
            list: List<StatusBean>,
            private val holder: TableRecycleListHolder
        ) : TagAdapter<StatusBean>(list) {
            /**
             * Each tag is inflated without a parent and labelled with statusDes, or an empty
             * string when the status is null.
             */
            override fun getView(parent: FlowLayout?, position: Int, t: StatusBean?): View {
                val tagView = LayoutInflater.from(holder.mContext)
                    .inflate(R.layout.layout_module_status, null)
                val tvTag = tagView.findViewById<TextView>(R.id.tv_patient_state)!!
                tvTag.text = t?.statusDes ?: ""

                // 应用样式
                applyStatusStyle(tvTag, t?.statusDes, t?.statusColor)

                // 冻结状态显示图标
                if (t?.statusDes == "冻结") {
                    // Only the "冻结" status gets the frozen icon to the left of its text.
                    holder.setCompoundDrawable(tvTag, R.mipmap.frozen)
                }

                return tagView
            }
        }

        fun setChildClickListener(itemClickListener: BaseRecAdapter.OnItemClickListener) {
            // Forwards cell clicks to the child adapter; onItemBound wraps them so the row
            // position is added.
            adapter?.setItemClickListenerNonNull(itemClickListener)
        }

        /**
         * Rows with isInvalid == 1 get the disabled background and the invalid label, and their
         * status tags are hidden by updateStatus.
         */
        override fun bindItem(data: InputTableValueBean, position: Int) {

            //设置背景和无效文案
            binding.rlTableContent.setBackgroundResource(
                if (data.isInvalid == 1) R.drawable.view_table_disable_bg else R.drawable.view_table_bg
            )
            binding.tvInvalid.visibility = if (data.isInvalid == 1) View.VISIBLE else View.GONE
            //展示更多按钮
            binding.ivMore.visibility = if (isShowMore && !isFlip) View.VISIBLE else View.GONE
            //优先使用数据中的title,否则使用titles列表中对应位置的标题
            if(!data.title.isNullOrEmpty()){
                binding.tvTitle.visibility = View.VISIBLE
                binding.tvTitle.text = data.title
            }else if(!titles.isNullOrEmpty()
                && position < titles.size){
                // A titles entry is used only when its index exists; for example, with titles
                // ["A","B"], row 2 with no title of its own hides the title view.
                binding.tvTitle.text = titles[position]
                binding.tvTitle.visibility = View.VISIBLE
            }else{
                binding.tvTitle.text = ""
                binding.tvTitle.visibility = View.GONE
            }

            updateStatus(
                data.statusList,
                data.isInvalid
            )

            if (adapter != null) {
                //按fieldID去重后再交给子adapter
                var filterList: MutableList<ColumnValue>? = null
                // Keeps the first cell for each fieldID and drops later ones; null counts as one
                // key. For example, IDs a, b, a, null, null become a, b, null. A null
                // fieldCollection passes null, and the child adapter then shows no cells.
                if(data.fieldCollection != null){
                    val records = HashSet<String?>()
                    val fieldCollection = mutableListOf<ColumnValue>()
                    for (columnValue in data.fieldCollection!!) {
                        if(records.add(columnValue.fieldID)){
                            fieldCollection.add(columnValue)
                        }
                    }
                    filterList = fieldCollection.toMutableList()
                }
                adapter?.setData(filterList)
            }

        }

        /**
         * 设置左侧图标
         */
        fun setCompoundDrawable(tvTag: TextView, imgId: Int) {
            // setCompoundDrawables does not size the drawable, so its bounds are set to its
            // minimum size first; a missing drawable leaves no icon.
            val drawable = ContextCompat.getDrawable(mContext, imgId)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            tvTag.setCompoundDrawables(drawable, null, null, null)
            // Sets a 2dp gap, converted to pixels, between the icon and the text.
            tvTag.compoundDrawablePadding = Utils.dip2px(2f)
        }

        /**
         * 设置防抖点击事件
         */
        fun setDebouncedClickListener(listener: View.OnClickListener) {
            // 防抖点击
            ViewClickUtils.setThrottledClickListener(binding.ivMore, listener)
        }
    }

    /**
     * Cell clicks and more-button clicks come through separate callbacks, each carrying the row
     * position.
     */
    interface OnItemChildClickListener {
        /**
         * 子项item点击事件
         */
        fun onChildClick(dataPosition: Int, childPosition: Int)
        /**
         * 展示更多的接口回调
         */
        fun onDataItemClick(dataPosition: Int)
    }

    /**
     * Nullable; when it is null, clicks are ignored.
     */
    private var listener: OnItemChildClickListener? = null

    /**
     * 注意区分子条目点击事件和外部的点击事件
     */
    fun setItemChildClickListener(itemChildClickListener: OnItemChildClickListener?) {
        listener = itemChildClickListener
    }
}

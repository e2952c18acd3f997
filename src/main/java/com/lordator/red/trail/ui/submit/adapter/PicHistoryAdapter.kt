/*
 * Lists picture edit-history entries, each row holding its own nested RecyclerView of images
 * driven by a PicHistoryChildAdapter. On each bind the outer adapter sets the row's connector
 * lines by position and gives the child adapter a fresh listener. That listener turns an image
 * click into onItemChildClick(groupPosition, childPosition) on whatever listener was set through
 * setOnItemChildClickListener. The holder's bindData fills the text fields, hiding each view whose
 * value is empty, then hands the entry's image contents to the child adapter.
 */
package com.lordator.red.trail.ui.submit.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.submission.PicNewHistoryBean
import com.lordator.red.trail.databinding.ItemPicNewHostoryBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

/**
 * 编辑历史图片
 */
class PicHistoryAdapter : BaseRecAdapter<PicNewHistoryBean>() {

    /**
     * Read at click time, not at bind time, so a listener set or cleared later still applies to
     * rows already bound; when it is null, clicks are ignored.
     */
    private var itemChildListener: OnItemChildClickListener? = null

    fun setOnItemChildClickListener(itemChildListener: OnItemChildClickListener?) {
        this.itemChildListener = itemChildListener
    }

    override fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseRecHolder<PicNewHistoryBean> {
        return PicHistoryAdapter.PicHistoryHolder(inflateItemView(R.layout.item_pic_new_hostory, viewGroup))
    }

    override fun onItemBound(viewHolder: BaseRecHolder<PicNewHistoryBean>, position: Int) {
        // The base implementation runs before the divider and listener setup.
        super.onItemBound(viewHolder, position)
        data?.let { list ->
            if (viewHolder is PicHistoryAdapter.PicHistoryHolder) {
                // For a list of 4, row 0 gets an invisible top line and row 3 loses its bottom
                // line; rows 1 and 2 show both.
                viewHolder.updateDividers(position == list.size - 1, position == 0)
                // A new listener is made on every bind and captures this bind's position, e.g.
                // clicking image 1 in row 3 reports (3, 1).
                viewHolder.setChildItemListener(object : PicHistoryChildAdapter.ChildClickListener {
                    override fun onChildClick(childPosition: Int) {
                        itemChildListener?.onItemChildClick(position, childPosition)
                    }
                })
            }

        } ?: return

    }

    class PicHistoryHolder(containerView: View) : BaseRecHolder<PicNewHistoryBean>(containerView) {

        val binding: ItemPicNewHostoryBinding = ItemPicNewHostoryBinding.bind(containerView)

        /**
         * Property initializers and init blocks run in declaration order, so binding exists here
         * and the child adapter is created and attached only after the layout manager and the 5dp
         * transparent spacing are in place.
         */
        init {
            binding.recChild.layoutManager = LinearLayoutManager(mContext)
            //将图片和图片之间的分割线设置都透明,和父类div 做区别
            binding.recChild.addItemDecoration(HorizontalDividerItemDecoration.Builder(mContext)
                    .size(Utils.dip2px(5F))
                    .colorResId(R.color.transparent)
                    .build())
        }

        /**
         * Created once per holder and reused; every bind replaces its data and listener.
         */
        var childAdapter: PicHistoryChildAdapter? = PicHistoryChildAdapter()

        init {
            binding.recChild.adapter = childAdapter
        }

        fun setChildItemListener(childItemListener: PicHistoryChildAdapter.ChildClickListener?) {
            childAdapter?.setChildListener(childItemListener)
        }

        @SuppressLint("SetTextI18n")
        override fun bindData(data: PicNewHistoryBean, position: Int) {
            //颜色
            setOperationColor(data.operationColor)

            if (!data.uploadUser.isNullOrEmpty()) {
                binding.tvName.text = data.uploadUser
                binding.tvName.visibility = View.VISIBLE
            } else {
                binding.tvName.visibility = View.GONE
            }


            if (!data.operation.isNullOrEmpty()) {
                binding.tvOperation.visibility = View.VISIBLE
                if (!data.uploadRole.isNullOrEmpty()) {
                    // Role and operation are joined by one space, e.g. "A" and "B" give "A B".
                    binding.tvOperation.text = "${data.uploadRole} ${data.operation}"
                } else {
                    binding.tvOperation.text = data.operation
                }
            } else {
                binding.tvOperation.visibility = View.GONE
            }

            if (!data.questionType.isNullOrEmpty()) {
                binding.tvType.visibility = View.VISIBLE
                binding.tvType.text = data.questionType
            } else {
                binding.tvType.visibility = View.GONE
            }


            if (!data.operationRemark.isNullOrEmpty()) {
                binding.tvOperationRemark.visibility = View.VISIBLE
                binding.tvOperationRemark.text = data.operationRemark
            } else {
                binding.tvOperationRemark.visibility = View.GONE
            }

            if (data.uploadTime.isNullOrEmpty()) {
                binding.tvTime.visibility = View.GONE
                binding.tvDate.visibility = View.GONE
            } else {
                // Time and date are derived separately from the same uploadTime, and each view is
                // hidden on its own when its helper returns an empty result.
                val picTime = TimeUtils.getPicTime(data.uploadTime)
                if (!picTime.isNullOrEmpty()) {
                    binding.tvTime.text = picTime
                    binding.tvTime.visibility = View.VISIBLE
                } else {
                    binding.tvTime.visibility = View.GONE
                }

                val picDate = TimeUtils.getPicDate(data.uploadTime)
                if (!picDate.isNullOrEmpty()) {
                    binding.tvDate.text = picDate
                    binding.tvDate.visibility = View.VISIBLE
                } else {
                    binding.tvDate.visibility = View.GONE
                }
            }

            //图片适配器更新
            childAdapter?.setData(data.imgContents)

        }

        /**
         * Both lines are set in every call, so recycled rows lose the state of their previous
         * position. The first row's top line stays INVISIBLE, keeping its space, while the last
         * row's bottom line is GONE.
         */
        fun updateDividers(isNoShow: Boolean, isFirst: Boolean) {
            if (isFirst) {
                binding.vLineTop.visibility = View.INVISIBLE
            } else {
                binding.vLineTop.visibility = View.VISIBLE
            }
            if (!isNoShow) {
                binding.vLine.visibility = View.VISIBLE
            } else {
                binding.vLine.visibility = View.GONE
            }
        }


        /**
         * Color.parseColor throws on a string it cannot parse; the exception is caught, so tvType
         * keeps its previous colour.
         */
        fun setOperationColor(color: String?) {
            try {
                binding.tvType.setTextColor(Color.parseColor(color))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    /**
     * groupPosition is the row position captured when the row was last bound.
     */
    interface OnItemChildClickListener {
        /**
         * 点击了哪一个图片
         * @param groupPosition  大 item 位置
         * @param childPosition  小 item 位置
         */
        fun onItemChildClick(groupPosition: Int, childPosition: Int)
    }


}

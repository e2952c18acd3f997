/*
 * Lists the user's own projects as swipeable rows, each with a title, a pin action and a wrapping
 * strip of logos. The adapter gives each holder two callbacks. One passes the pin action to
 * OnProjectClickListener. The other lets the adapter keep at most one row swiped open, by closing
 * the previous row when another opens. Logo clicks inside a row go back to the adapter's own item
 * click listener with the row's position.
 */
package com.lordator.red.trail.ui.main.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callback2.setOnSingClickListener
import com.lordator.red.trail.bean.select.SelectProjectBean
import com.lordator.red.trail.databinding.ItemSelectChildBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.main.widget.ProjectSwipeLayout
import com.lordator.red.trail.utils.L
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import project.top.ProjectTopHelper

class SelectChildAdapter : BaseRecAdapter<SelectProjectBean.OwnProjectBean>() {
    private var listener: OnProjectClickListener? = null
    /**
     * Row whose swipe menu was last reported open; it is used only to close that row when a
     * different row opens.
     */
    private var openedSwipeLayout: ProjectSwipeLayout? = null

    fun setOnProjectClickListener(listener: OnProjectClickListener) {
        this.listener = listener
    }

    override fun onItemBound(viewHolder: BaseRecHolder<SelectProjectBean.OwnProjectBean>, position: Int) {
        super.onItemBound(viewHolder, position)
        if (viewHolder is SelectChildHolder) {
            // The listener is set on every bind, so a reused holder reports the position it shows
            // now rather than an earlier one.
            viewHolder.setItemClickListener(object :BaseRecAdapter.OnItemClickListener{
                // a logo click is reported as a click on the bound row
                override fun onItemClick(logoPosition: Int) {
                    L.d("selectTag","viewHolder-position:"+position)
                    getItemClickListener()?.onItemClick(position)
                }
            })
        }
    }

    override fun createHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): BaseRecHolder<SelectProjectBean.OwnProjectBean> {
        val binding = ItemSelectChildBinding.inflate(LayoutInflater.from(viewGroup.context),viewGroup,false)
        return SelectChildHolder(
            binding,
            onTopClick = { data: SelectProjectBean.OwnProjectBean ->
                listener?.onProjectClick(data)
            },
            onSwipeOpen = { swipeLayout ->
                if (openedSwipeLayout !== swipeLayout) {
                    // Closing the old row before replacing the reference keeps at most one row
                    // open; reopening the same row changes nothing.
                    openedSwipeLayout?.close()
                    openedSwipeLayout = swipeLayout
                }
            }
        )
    }

    class SelectChildHolder(
        val binding: ItemSelectChildBinding,
        private val onTopClick: (SelectProjectBean.OwnProjectBean) -> Unit,
        private val onSwipeOpen: (ProjectSwipeLayout) -> Unit
    ) :
        BaseRecHolder<SelectProjectBean.OwnProjectBean>(binding.root) {
        private var logoAdapter: LogoAdapter? = null
        /**
         * Each holder creates its own LogoAdapter once here; later binds only swap its data.
         */
        init {
            val layoutManager = FlexboxLayoutManager(mContext)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.flexWrap = FlexWrap.WRAP
            // Logos flow left to right, wrap onto new lines and align to the top of each line.
            layoutManager.alignItems = AlignItems.FLEX_START
            binding.logoList.setHasFixedSize(true)
            binding.logoList.layoutManager = layoutManager
            logoAdapter = LogoAdapter()
            binding.logoList.adapter = logoAdapter
            (binding.root as? ProjectSwipeLayout)?.onOpenListener = onSwipeOpen
        }
        /**
         * Swipe state is reset first because a recycled row may still be open from its previous
         * item. For the title, name "Alpha" with a null scheme gives "Alpha  " with two trailing
         * spaces. An empty or null name shows "- -" and ignores the scheme.
         */
        @SuppressLint("SetTextI18n")
        override fun bindItem(data: SelectProjectBean.OwnProjectBean, position: Int) {
            (binding.root as? ProjectSwipeLayout)?.reset()
            if (!data.projectName.isNullOrEmpty()) {
                binding.titleText.text = "${data.projectName}  ${data.schemeNumber ?: ""}"
            } else {
                binding.titleText.text = "- -"
            }
            // Background color, flag visibility and action label all come from ProjectTopHelper
            // based on isTop.
            val topState = ProjectTopHelper.buildPinState(data.isTop)
            binding.contentLayout.setBackgroundColor(Color.parseColor(topState.backgroundColor))
            binding.topFlagText.visibility = if (topState.showTopFlag) View.VISIBLE else View.GONE
            binding.topText.text = topState.actionText
            binding.topText.setOnSingClickListener {
                (binding.root as? ProjectSwipeLayout)?.close()
                onTopClick.invoke(data)
            }
            bindLogos(data.projectLogo)
        }
        private fun bindLogos(logos: List<SelectProjectBean.ProjectLogoBean>?) {
            // Null or empty logos hide the strip. The logo adapter keeps its old data but is not
            // shown.
            if (logos.isNullOrEmpty()) {
                binding.logoList.visibility = View.GONE
                return
            }
            binding.logoList.visibility = View.VISIBLE
            // A mutable copy is passed, so the adapter never works on the bean's own list.
            logoAdapter?.setData(logos.toMutableList())
        }
        fun setItemClickListener(l: BaseRecAdapter.OnItemClickListener) {
            logoAdapter?.setItemClickListenerNonNull(l)
        }
    }

    interface OnProjectClickListener {
        fun onProjectClick(project: SelectProjectBean.OwnProjectBean)
    }
}

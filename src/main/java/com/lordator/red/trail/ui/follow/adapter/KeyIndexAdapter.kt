/*
 * Lists ModuleBean entries, showing each module name in a row bound from
 * R.layout.item_key_index_view.
 */
package com.lordator.red.trail.ui.follow.adapter

import android.view.View
import android.view.ViewGroup
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.ModuleBean
import com.lordator.red.trail.databinding.ItemKeyIndexViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class KeyIndexAdapter : BaseRecAdapter<ModuleBean>() {
    override fun createHolder(viewGroup: ViewGroup, viewType: Int): KeyIndexHolder {

        return KeyIndexHolder(
            inflateItemView(R.layout.item_key_index_view, viewGroup)
        )

    }

    class KeyIndexHolder(containerView: View) : BaseRecHolder<ModuleBean>(containerView) {
        private val binding = ItemKeyIndexViewBinding.bind(containerView)
        override fun bind(data: ModuleBean, position: Int) {
            // A null moduleName gives an empty label, so text from an earlier item is also
            // cleared.
            binding.name.text = data.moduleName ?: ""
        }

    }

}

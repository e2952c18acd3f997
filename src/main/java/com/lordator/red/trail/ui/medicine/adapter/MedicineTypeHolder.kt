/*
 * Renders one visit row: the visit name, then either the drug number with a copy button when
 * status is 1, or, for any other status, a load button on the first row and placeholder text on
 * later rows. The copy button debounces through last-click times that ViewClickUtils keeps for
 * each view.
 */
package com.lordator.red.trail.ui.medicine.adapter

import android.view.View
import android.widget.Checkable
import com.lordator.red.trail.bean.medicine.MedicineTypeModel
import com.lordator.red.trail.databinding.ItemMedicineTypeViewBinding
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.utils.Utils
import app.callback2.ViewClickUtils

class MedicineTypeHolder(containerView: View) : BaseRecHolder<MedicineTypeModel>(containerView) {
    private val binding: ItemMedicineTypeViewBinding = ItemMedicineTypeViewBinding.bind(containerView)

    /**
     * 子View的View初始化操作
     * @param position position
     */
    override fun bindItem(data: MedicineTypeModel, position: Int) {
        this.binding.tvName.text = data.visitName ?: ""
        // Example: status 0 at position 0 shows tvLoadNew, status 0 at position 3 shows tvNoGet,
        // and status 1 at any position shows llNumber.
        if (data.status == 1) {
            showDrugNumber(data.drugNumber)
            binding.llNumber.visibility = View.VISIBLE
            binding.tvNoGet.visibility = View.GONE
            binding.tvLoadNew.visibility = View.GONE
        } else {
            binding.llNumber.visibility = View.GONE
            binding.tvNoGet.visibility = if (position == 0) View.GONE else View.VISIBLE
            binding.tvLoadNew.visibility = if (position == 0) View.VISIBLE else View.GONE
        }
    }

    fun setClickListener(clickListener: View.OnClickListener) {
        // Only tvLoadNew gets this throttled listener, and the adapter calls this on each bind.
        ViewClickUtils.setThrottledClickListener(binding.tvLoadNew, clickListener)
    }

    /**
     * 显示药品编号
     */
    private fun showDrugNumber(numberList: Any?) {
        // On null, the number text and copy listener keep whatever a previously bound item set,
        // since holders are reused.
        if (numberList == null) return
        binding.tvNumber.text = numberList.toString()
        // 点击复制
        binding.tvCopy.setOnClickListener(
            DebouncedClickListener(
                binding.tvCopy,
                300,
                numberList
            )
        ) // 设置防抖间隔为300ms
    }

    private class DebouncedClickListener
        (
        private val target: View,
        private val delay: Long,
        private val data: Any
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // Example with delay 300: a last copy at 1000 ms and a tap at 1250 ms give 250, so the
            // tap is ignored; a tap at 1400 ms gives 400 and copies. Checkable targets skip the
            // wait.
            if (currentTime - ViewClickUtils.getLastClickTime(target) > delay || target is Checkable) {
                ViewClickUtils.setLastClickTime(target, currentTime)
                Utils.copyText(data.toString())
            }
        }
    }
}

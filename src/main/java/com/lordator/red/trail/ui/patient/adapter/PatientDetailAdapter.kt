/*
 * Lists a patient's visits with two row types, picked per item by its isQuickEntry flag. A
 * quick-entry row shows a title and subtitle with fallback text. Tapping it writes the row's IDs
 * into PrescreenRepository and opens QuickTakePhotosActivity with the adapter's title. Every other
 * row shows the visit date, name, signature mark and a rebuilt list of status views. These rows
 * are dimmed when they have no dataId, and their root click goes to the base adapter's item click
 * listener.
 */
package com.lordator.red.trail.ui.patient.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.patient.PatientDetailBean
import com.lordator.red.trail.bean.patient.StatusBean
import com.lordator.red.trail.databinding.ItemPatientDetailViewBinding
import com.lordator.red.trail.databinding.LayoutQuickPhotoItemBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.main.weight.ModuleStatusNameView
import com.lordator.red.trail.ui.patient.activity.QuickTakePhotosActivity
import com.lordator.red.trail.utils.AnkoInternals

/**
 * 患者详情适配器
 */
class PatientDetailAdapter(private val context: Context,
                           private val title: String,
                           private val patientId:String):BaseRecAdapter<PatientDetailBean>() {

    companion object {
        const val TYPE_QUICK_PHOTO = 1
        const val TYPE_DETAIL = 2
    }

    override fun getItemViewType(position: Int): Int {
        // A null data list, an out-of-range position or a null flag all give TYPE_DETAIL. Only an
        // explicit true gives the quick-photo layout.
        return if (data?.getOrNull(position)?.isQuickEntry == true) TYPE_QUICK_PHOTO else TYPE_DETAIL
    }

    override fun onItemBound(holder: BaseRecHolder<PatientDetailBean>, position: Int) {
        if (holder is PatientDetailHolder) {
            // Only detail rows get this root click. Quick-photo rows set their own click in bindItem.
            holder.itemView.findViewById<View>(com.lordator.red.trail.R.id.ll_root)?.setOnClickListener {
                // The position is read when the click happens, and NO_POSITION is dropped, so a
                // click during a removal or rebind never reaches onItemClick.
                getHolderPosition(holder).takeIf { it != RecyclerView.NO_POSITION }?.let { getItemClickListener()?.onItemClick(it) }
            }
        }
    }

    override fun createHolder(parent: ViewGroup, viewType: Int): BaseRecHolder<PatientDetailBean> {
        // createHolder relies on getItemViewType, so each layout gets the holder whose binding
        // type matches it.
        return if (viewType == TYPE_QUICK_PHOTO) {
            QuickPhotoHolder(
                LayoutQuickPhotoItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                context, title, patientId
            )
        } else {
            PatientDetailHolder(ItemPatientDetailViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    class PatientDetailHolder(private val binding: ItemPatientDetailViewBinding) : BaseRecHolder<PatientDetailBean>(binding.root) {
        override fun bindItem(model: PatientDetailBean, position: Int) {
            // visitDate wins when it is non-empty. The range is used only when visitDate is null
            // or empty. If both are missing the placeholder is shown.
            binding.visitTime.text = when {
                !model.visitDate.isNullOrEmpty() -> model.visitDate
                !model.visitDateRange.isNullOrEmpty() -> model.visitDateRange
                else -> "- -"
            }
            binding.visitName.text = if (!model.vistName.isNullOrEmpty()) model.vistName else "- -"

            // 设置文字颜色
            if (!model.isBeyondRange.isNullOrEmpty() && model.isBeyondRange == "1") {
                binding.visitTime.setTextColor(ContextCompat.getColor(MyApp.instance, R.color.red))
            } else {
                binding.visitTime.setTextColor(ContextCompat.getColor(MyApp.instance, R.color.black_33))
            }

            binding.sign.visibility = if (!model.signatureId.isNullOrEmpty()) View.VISIBLE else View.GONE

            // A row without dataId hides its status strip and is drawn at half opacity. The other
            // branch restores full opacity and makes the strip visible again through
            // addStatusViews, which undoes both changes on recycled rows.
            if (model.dataId.isNullOrEmpty() ) {
                binding.llStatus.visibility = View.GONE
                binding.llRoot.alpha = 0.5f
            } else {
                binding.llRoot.alpha = 1f
                addStatusViews(binding.llStatus,model.statusList)
            }
            // The first row uses the top drawable and every later row uses the list drawable.
            binding.leftImage.setImageResource(
                if (position == 0) R.drawable.vistait_top else R.drawable.vistait_list
            )
        }

         fun addStatusViews(group: ViewGroup?, statusList: List<StatusBean>?) {
            // The strip is cleared before statuses are added, so rebinding never piles up old
            // views. A null statusList leaves the strip visible but empty. Each status becomes one
            // ModuleStatusNameView.
            group ?: return
            group.visibility =  View.VISIBLE
            group.removeAllViews()

            statusList?.forEach { data ->
                ModuleStatusNameView(group.context).apply {
                    setStatus(data.statusDes, data.statusColor)
                    setMargins(0,4,0,0)
                    group.addView(this)
                }
            }
        }

    }

    class QuickPhotoHolder(private val binding: LayoutQuickPhotoItemBinding,
                           private val context: Context,
                           private val title: String,
                           private val patientId: String) :
                                        BaseRecHolder<PatientDetailBean>(binding.root) {

        override fun bindItem(data: PatientDetailBean, position: Int) {
            // A null name or date falls back to the fixed default title and prompt text.
            binding.tvTitle.text = data.vistName ?: "病历相册"
            setHighlightedText(data.visitDate ?: "上传病历，系统自动分配，快来试试吧～")

            // The listener is set again on each bind, so it captures the current data.
            // clearPrescreen runs first, and then the four IDs are written, with null ones written
            // as empty strings. The activity therefore starts after these writes and receives the
            // adapter's title plus this row's hosId as extras.
            itemView.setOnClickListener {
                clearPrescreen()
                PrescreenRepository.getInstance().setDataId(data.dataId ?: "")
                PrescreenRepository.getInstance().setPatientId(patientId)
                PrescreenRepository.getInstance().setVisitId(data.visitId ?: "")
                PrescreenRepository.getInstance().setModuleId(data.moduleId ?: "")
                AnkoInternals.internalStartActivity(
                    context, QuickTakePhotosActivity::class.java,
                    arrayOf("title" to title, "hosId" to data.hosId)
                )
            }
        }

        fun setHighlightedText(text: String) {
            // Only text containing the marker phrase gets a span. indexOf returns -1 when the
            // character is missing and 0 when it starts the text, and both skip colouring. If the
            // character is at index 5, characters 0 to 4 turn red.
            if (text.contains("存在异常")) {
                val spannable = SpannableString(text)
                // 将“张”字之前的文字标红
                val name = text.indexOf("张")
                if (name > 0) {
                    spannable.setSpan(
                        ForegroundColorSpan(Color.RED), 0, name,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                binding.tvSubTitle.text = spannable
            } else {
                binding.tvSubTitle.text = text
            }
        }
    }

}

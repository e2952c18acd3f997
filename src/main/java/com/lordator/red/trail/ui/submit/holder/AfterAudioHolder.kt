/*
 * Renders one submitted form field that can carry audio, as a RecyclerView row. The row shows a
 * coloured title, either a text value or a nested list of audio clips, and a flow layout of status
 * tags. bindItem fills all three from a ColumnDataBean. bindPayloads handles partial updates by
 * reading a string payload and forwarding it to the nested AudioVoiceAdapter. That adapter is
 * created once per holder, and setItemClickListener attaches a listener to it.
 */
package com.lordator.red.trail.ui.submit.holder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.form.FormFieldHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.StatusBean
import com.lordator.red.trail.bean.submission.ColumnDataBean
import com.lordator.red.trail.databinding.ItemFieldAudioBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder
import com.lordator.red.trail.ui.parse.adapter.AudioVoiceAdapter
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.lordator.red.trail.ui.main.weight.applyStatusStyle

class AfterAudioHolder(containerView: View) : BaseRecHolder<ColumnDataBean>(containerView) {
    val binding: ItemFieldAudioBinding = ItemFieldAudioBinding.bind(containerView)
    /**
     * Attached to the list in init and never replaced; bindItem only swaps its data, so this one
     * instance serves every field bound to the holder.
     */
    var audioAdapter: AudioVoiceAdapter? = AudioVoiceAdapter(true)

    init {
        binding.audioList.layoutManager = LinearLayoutManager(mContext)
        // A white divider 10dp tall acts as spacing between audio clips.
        binding.audioList.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.white)
                .size(Utils.dip2px(10f))
                .build()
        )
        binding.audioList.adapter = audioAdapter
    }

    override fun bindItem(data: ColumnDataBean, position: Int) {
        binding.titleText.text = data.columnName ?: ""
        // Falls back to #333333 when no label colour is set; a colour string that Color.parseColor
        // cannot read makes it throw IllegalArgumentException.
        binding.titleText.setTextColor(
            Color.parseColor(
                if (data.labelColor.isNullOrEmpty()) "#333333" else data.labelColor.toString()
            )
        )
        // The text value shows only when the field has no audio. Otherwise the text is cleared and
        // hidden so a recycled row keeps no earlier value.
        if (data.columnAudio.isNullOrEmpty()) {
            // Values that FormFieldHelper flags as unusual are reformatted for display; other
            // values are shown as they are, with null shown as empty.
            val contentText =
                if (FormFieldHelper.isUnNormalContent(data.columnValue ?: "")) FormFieldHelper.formatDisplayValueNoColumn(
                    data.columnValue
                ) else data.columnValue ?: ""
            binding.contentText.text = contentText
            binding.contentText.visibility = View.VISIBLE
        } else {
            binding.contentText.text = ""
            binding.contentText.visibility = View.GONE
        }
        // Runs on every bind so a recycled holder does not keep the previous field's clips.
        audioAdapter?.setData(data.columnAudio)
        // False when statusList is null; true only when some entry's description equals that exact
        // text.
        val containQC = data.statusList?.any { it.statusDes == "QC有质疑" } == true

        // The input type only decides visibility. For example, a frozen field of type 23 with
        // statuses still shows the row, and its statuses are added as tags.
        binding.statusTagFlowLayout.visibility =
            if ((data.statusList?.isNotEmpty() == true && data.columnInputType != 23
                        && data.columnInputType != 11)
                || data.isFrozen == 1
            ) {
                val tagList = arrayListOf<StatusBean>()
                // With statuses [QC query, other], only the QC query tag is kept.
                if (containQC) {
                    // Only the QC query tags are shown when any exist
                    tagList.addAll(data.statusList?.filter { it.statusDes == "QC有质疑" }
                        ?.toMutableList() ?: arrayListOf())
                } else {
                    data.statusList?.let { tagList.addAll(it) }
                }

                if (data.isFrozen == 1) {
                    val freezeStateBean =
                        StatusBean().apply {
                            statusDes = "冻结"
                            statusColor = "#0096FF"
                        }
                    tagList.add(freezeStateBean)
                }
                // The locked tag is added only inside this branch, so isLocked alone never makes
                // the tags visible.
                if (data.isLocked == 1) {
                    val lockStateBean = StatusBean().apply {
                        statusDes = "已锁库"
                        statusColor = "#FC65A2"
                    }
                    tagList.add(lockStateBean)
                }
                // A new adapter on each bind replaces the previous tag set.
                val tagAdapter = StatusTagAdapter(tagList, this@AfterAudioHolder)
                binding.statusTagFlowLayout.adapter = tagAdapter
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    inner class StatusTagAdapter(
        list: List<StatusBean>,
        private val holder: AfterAudioHolder
    ) : TagAdapter<StatusBean>(list) {
        override fun getView(parent: FlowLayout?, position: Int, t: StatusBean?): View {
            val inflate = LayoutInflater.from(holder.mContext)
                .inflate(R.layout.layout_module_status, null)
            val statusText = inflate.findViewById<TextView>(R.id.tv_patient_state)!!
            statusText.text = t?.statusDes ?: ""
            applyStatusStyle(statusText, t?.statusDes, t?.statusColor)
            // The frozen tag is matched by its description text and also gets the frozen icon on
            // its left.
            if (t?.statusDes == "冻结") {
                holder.setCompoundIcon(statusText, R.mipmap.frozen)
            }
            return inflate
        }
    }

    fun setCompoundIcon(view: TextView, res: Int) {
        val drawable = ContextCompat.getDrawable(mContext, res)
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's existing bounds, so they must be set
            // first. A null drawable removes the left icon.
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        }
        view.setCompoundDrawables(drawable, null, null, null)
        view.compoundDrawablePadding = Utils.dip2px(2f)
    }

    fun setItemClickListener(listener: BaseRecAdapter.OnItemClickListener) {
        audioAdapter?.setItemClickListenerNonNull(listener)
    }

    /**
     * The payload is matched on its toString(). "audioRefresh" and "refreshStopState" redraw every
     * clip. "refreshProgress:N" and "refreshState:N" refresh only clip N, passing "processPay" or
     * "isPlay" to it.
     */
    override fun bindPayloads(data: ColumnDataBean, position: Int, payloads: Any) {
        super.bindPayloads(data, position, payloads)
        L.d("updateDataTag", "payloads:$payloads")
        L.d("updateDataTag", "toString:${payloads.toString()}")
        when (payloads.toString()) {
            "audioRefresh" -> audioAdapter?.notifyDataSetChanged()
            "refreshStopState" -> audioAdapter?.notifyDataSetChanged()
            else -> if (payloads.toString().contains("refreshProgress:")) {
                // The contains check guarantees a colon, so split has at least two parts. For
                // example, "refreshProgress:3" gives ["refreshProgress", "3"], and clip 3 is
                // refreshed.
                val split = payloads.toString().split(":")
                L.d("updateDataTag", "split:$split")
                val positionText = split[1]
                L.d("updateDataTag", "s:$positionText")
                // An index that is not a number gives null, and the payload is then ignored.
                val itemPosition = positionText.toIntOrNull()
                L.d("updateDataTag", "toIntOrNull:$itemPosition")
                itemPosition?.let {
                    audioAdapter?.refreshItem(itemPosition, "processPay")
                }
            } else if (payloads.toString().contains("refreshState:")) {
                val split = payloads.toString().split(":")
                L.d("updateDataTag", "split:$split")
                val positionText = split[1]
                L.d("updateDataTag", "s:$positionText")
                val itemPosition = positionText.toIntOrNull()
                L.d("updateDataTag", "toIntOrNull:$itemPosition")
                itemPosition?.let {
                    audioAdapter?.refreshItem(itemPosition, "isPlay")
                }
            }
        }
    }
}

/*
 * Draws one audio row (name, play or pause icon, and an optional delete button) and forwards
 * delete taps to a listener the adapter sets on each bind. The play icon follows data.isPlay both
 * on full binds and on an "isPlay" payload.
 */
package com.lordator.red.trail.ui.parse.adapter

import android.view.View
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.databinding.ItemAudioVoiceViewBinding
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class AudioVoiceHolder(val binding: ItemAudioVoiceViewBinding, private val isAfterSubmit : Boolean = false): BaseRecHolder<AudioVoiceModel>(binding.root) {

    private fun onDeleteClick(position: Int) {
        deleteListener?.onDeleteClick(position)
    }

    interface OnDeleteClickListener {
        fun onDeleteClick(position: Int)
    }

    /**
     * Splits milliseconds into fields, with hours wrapping every 24, and shows the hours field
     * only when it is nonzero: 3,725,000 gives "01:02:05" and 65,000 gives "01:05".
     */
    fun formatDuration(timeInMillis: Long): String {
        val seconds = (timeInMillis / 1000) % 60 // 秒
        val minutes = (timeInMillis / (1000 * 60)) % 60 // 分钟
        val hours = (timeInMillis / (1000 * 60 * 60)) % 24 // 小时

        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    override fun bindData(data: AudioVoiceModel, position: Int) {
        binding.audioName.text = data.audioName ?: ""
        binding.play.setImageResource(if (data.isPlay) R.drawable.audio_voice_pause else R.drawable.audio_voice_start)
        binding.close.visibility = if (isAfterSubmit) View.GONE else View.VISIBLE
        // The lambda keeps the position from this bind, so the row must be rebound after the list
        // shifts.
        binding.close.setOnClickListener {
            onDeleteClick(position)
        }
    }

    override fun bindPayloads(data: AudioVoiceModel, position: Int, payloads: Any) {
        when (payloads) {
            "isPlay" -> binding.play.setImageResource(if (data.isPlay) R.drawable.audio_voice_pause else R.drawable.audio_voice_start)
            "processPay" -> {

            }
        }
    }

    private var deleteListener: OnDeleteClickListener? = null

    fun setOnDeleteClickListener(onDeleteClickListener: OnDeleteClickListener) {
        deleteListener = onDeleteClickListener
    }

}

/*
 * Lists recorded audio items, each drawn by AudioVoiceHolder, and handles their removal and
 * play-state reset. isAfterSubmit is passed to every new holder to hide its delete button.
 * Deleting an item that is playing first pauses the shared player from AudioPlayerManager.
 */
package com.lordator.red.trail.ui.parse.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.form.AudioPlayerManager
import com.lordator.red.trail.bean.parse.AudioVoiceModel
import com.lordator.red.trail.databinding.ItemAudioVoiceViewBinding
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.base.holder.BaseRecHolder

class AudioVoiceAdapter(var isAfterSubmit : Boolean = false) : BaseRecAdapter<AudioVoiceModel>() {
    override fun createHolder(viewGroup: ViewGroup, viewType: Int): AudioVoiceHolder {
        val binding = ItemAudioVoiceViewBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return AudioVoiceHolder(binding, isAfterSubmit)
    }

    /**
     * Resets every item's play flag and playback time and redraws the whole list.
     */
    fun clearPlaying() {
        data?.forEach {
            it.isPlay = false
            it.playerTime = 0
        }
        notifyDataSetChanged()
    }

    override fun onItemBound(viewHolder: BaseRecHolder<AudioVoiceModel>, position: Int) {
        if (viewHolder is AudioVoiceHolder) {
            viewHolder.setOnDeleteClickListener(object : AudioVoiceHolder.OnDeleteClickListener {
                // position comes from the holder's last bind; the full refresh after removal
                // rebinds every row, so later deletes get current indices.
                override fun onDeleteClick(position: Int) {
                    val audioVoiceModel = getItem(position) ?: return
                    if (audioVoiceModel.isPlay) {
                        AudioPlayerManager.getOrCreate().pause()
                        audioVoiceModel.isPlay = false
                    }
                    data?.removeAt(position)
                    notifyDataSetChanged()
                }
            })
        }
    }
}

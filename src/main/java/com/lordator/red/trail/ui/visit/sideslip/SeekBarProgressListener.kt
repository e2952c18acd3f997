/*
 * Keeps a row's elapsed-time label in step with its seek bar, including progress set by the
 * adapter's timer, and, when the user releases the thumb, seeks that row's player to the bar's
 * progress; rows without a player only update the label.
 */
package com.lordator.red.trail.ui.visit.sideslip

import android.widget.SeekBar
import android.widget.TextView
import com.lordator.red.trail.utils.TimeUtils

class SeekBarProgressListener(
    private val textView: TextView,
    private val adapter: MyAdapter,
    private val position: Int

) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        textView.text = TimeUtils.getTimeStrBySecond(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val player = adapter.voidManagerMap[position]?.manager?.player
        if (player != null && seekBar != null) {
            player.seekTo(seekBar.progress)
        }
    }
}

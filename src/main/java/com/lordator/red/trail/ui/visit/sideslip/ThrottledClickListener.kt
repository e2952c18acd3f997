package com.lordator.red.trail.ui.visit.sideslip

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import android.widget.TextView
import app.callback2.getLastClickTime
import app.callback2.setLastClickTime
import com.lordator.red.trail.bean.TelephoneDataBean
import com.lordator.red.trail.bean.VoidManagerBean

class ThrottledClickListener(
    private val view: View,
    private val interval: Long,
    private val adapter: MyAdapter,
    private val position: Int,
    private val textView: TextView,
    private val bean: TelephoneDataBean?,
    private val imageView: ImageView
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currTime = System.currentTimeMillis()
        // Checkable views bypass the throttle; otherwise the last accepted tap time is stored on
        // the view, e.g. with interval 300 a tap at 1000 ms blocks one at 1200 ms, while one at
        // 1301 ms passes.
        if (currTime - view.getLastClickTime() > interval || view is Checkable) {
            view.setLastClickTime(currTime)
            val imageView = view as ImageView
            val voidManagerBean = adapter.voidManagerMap[position]
            // A missing entry or player counts as not playing, which leads to starting playback.
            val isPlaying = voidManagerBean != null && voidManagerBean.manager != null && voidManagerBean.manager!!.playing
            if (isPlaying) {
                adapter.pausePlayback(position)
            } else {
                // Pausing every other row first keeps only this row sounding; their entries and
                // saved times stay in the map.
                for (child in adapter.voidManagerMap) {
                    if (child.key != position) {
                        val playback: VoidManagerBean = child.value
                        playback.manager?.pause()
                    }
                }
                // The recording's URL comes from the bean; a null bean or URL reaches
                // startPlayback as null, and then nothing plays.
                adapter.startPlayback(position, textView, bean?.recordUrl, this.imageView)
            }
        }
    }
}

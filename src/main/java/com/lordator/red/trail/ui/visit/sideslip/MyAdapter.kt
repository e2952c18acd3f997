/*
 * Binds a list of call records to rows that each play an audio recording, with a seek bar, a
 * play/pause icon and an elapsed-time label. Per-row state lives in two maps keyed by adapter
 * position: voidManagerMap holds each row's player and last polled progress, and seekBarMap holds
 * the bar currently bound to that position. Row taps reach startPlayback or pausePlayback through
 * ThrottledClickListener; both end with notifyDataSetChanged, so onBindViewHolder redraws every
 * icon and bar from the maps. One shared Timer polls the most recently started player once a
 * second, and setData and removeItem reset both maps because positions shift.
 */
package com.lordator.red.trail.ui.visit.sideslip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.visit.AudioPlayerImpl
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.TelephoneDataBean
import com.lordator.red.trail.bean.VoidManagerBean
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import java.util.Timer
import java.util.TimerTask

class MyAdapter(
    private val mContext: Context,
    private val dataList: MutableList<TelephoneDataBean>?
) : RecyclerView.Adapter<MyAdapter.VoidViewHolder>() {
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * An entry is created on a row's first play and dropped by the loadSource callback; its time
     * is the last polled position, used to restore the bar on rebind.
     */
    var voidManagerMap: MutableMap<Int, VoidManagerBean> = LinkedHashMap()
    /**
     * Overwritten on every bind; the timer compares the stored bar's tag with its key to tell
     * whether the bar still shows that row.
     */
    var seekBarMap: MutableMap<Int, SeekBar> = LinkedHashMap()
    /**
     * Only one timer exists at a time: startPlayback cancels the old one before making a new one,
     * so only the latest started row is polled.
     */
    var refreshTimer: Timer? = null

    /**
     * findViewCached looks each id up once per holder and keeps it; the !! throws for an id
     * missing from the item layout.
     */
    inner class VoidViewHolder(view: View?) : RecyclerView.ViewHolder(view!!) {
        private val viewCache = mutableMapOf<Int, View>()
        fun findViewCached(id: Int): View? = viewCache.getOrPut(id) { itemView.findViewById<View>(id)!! }
    }

    var editMode = false
    /**
     * Cancels the refresh timer and stops every player but leaves the map entries; setData and
     * removeItem clear them afterwards.
     */
    fun releaseAllPlayers() {
        refreshTimer?.cancel()
        for (child in voidManagerMap) {
            child.value.manager?.stop()
        }
    }

    fun cancelRefreshTimer() {
        refreshTimer?.cancel()
    }

    fun getItem(position: Int): TelephoneDataBean {
        // Throws when the list is null or the position is out of range.
        return dataList?.get(position)!!
    }

    override fun getItemCount(): Int {
        return if (dataList != null) dataList.size else 0
    }

    override fun onBindViewHolder(holder: VoidViewHolder, position: Int) {
        val bean = dataList?.get(position)
        // Keeps RecyclerView from recycling this holder, so a bar and listeners bound to one
        // position are not reused for another.
        holder.setIsRecyclable(false)
        val imgControl = holder.findViewCached(R.id.img_control) as ImageView
        val seekbar = holder.findViewCached(R.id.seekbar) as SeekBar
        val tvEndTime = holder.findViewCached(R.id.tvEndTime) as TextView
        val tvCodeTitle = holder.findViewCached(R.id.tvCodeTitle) as TextView
        val tvVoidName = holder.findViewCached(R.id.tvVoidName) as TextView
        val tvOrder = holder.findViewCached(R.id.tv_order) as TextView
        // Read by the timer tick in startPlayback to confirm the bar still belongs to this
        // position.
        seekbar.tag = position
        val tvMediaTime = holder.findViewCached(R.id.tv_media_time) as TextView
        tvVoidName.text = "文件名称：" + bean?.callNum
        tvCodeTitle.text = bean?.callNum
        tvOrder.text = "${position + 1}"
        seekBarMap[position] = seekbar
        val voidManagerBean = voidManagerMap[position]
        // The stop icon is shown only while this row's player reports playing; a missing entry or
        // player counts as not playing.
        val isPlaying = voidManagerBean != null && voidManagerBean.manager != null && voidManagerBean.manager?.playing?:false
        if (isPlaying) {
            imgControl.setImageResource(R.mipmap.icon_void_stop_s)
        } else {
            imgControl.setImageResource(R.mipmap.icon_shop)
        }
        seekbar.setOnSeekBarChangeListener(SeekBarProgressListener(tvMediaTime, this, position))

        tvEndTime.text = TimeUtils.getTimeStrBySecond((bean?.callSeconds ?: 0) * 1000)
        // Both the end label and max use callSeconds times 1000, the unit the timer writes from
        // currentPosition; e.g. 65 seconds gives max 65000, and a null bean gives 0.
        seekBarMap[position]!!.max = (bean?.callSeconds ?: 0) * 1000

        //恢复播放进度
        if ((voidManagerMap[position]?.time ?: 0) > 0) {
            tvMediaTime.text = TimeUtils.getTimeStrBySecond(voidManagerMap[position]?.time?:0)
            seekBarMap[position]!!.progress = voidManagerMap[position]?.time?:0
        } else {
            tvMediaTime.text = TimeUtils.getTimeStrBySecond(0)
            seekBarMap[position]!!.progress = 0
        }

        // Taps on the icon within 300 ms of the previous accepted tap are dropped.
        imgControl.setOnClickListener(ThrottledClickListener(imgControl, 300, this, position, tvMediaTime, bean, imgControl))
    }

    fun startPlayback(position: Int, textView: TextView, url: String?, imgControl: ImageView) {
        val voidManagerBean = voidManagerMap[position]
        if (voidManagerBean == null) {
            // A new entry starts at time 0 with a fresh player.
            voidManagerMap[position] = VoidManagerBean(0, AudioPlayerImpl())
        }

        // Stops polling the previously started row before this one loads.
        refreshTimer?.cancel()
        url?.let {
            // The lambda given to loadSource resets this row: bar to 0, player stopped, entry
            // removed, polling stopped, all rows rebound, then a toast.
            voidManagerMap[position]!!.manager?.loadSource(it) {
                seekBarMap[position]?.progress = 0
                voidManagerMap[position]!!.manager?.stop()
                voidManagerMap.remove(position)
                refreshTimer?.cancel()
                notifyDataSetChanged()
                ToastUtils.showToast("操作频繁")
            }
        }
        // Without a loaded player (no source, or one that failed to load and was removed above)
        // nothing is played; otherwise the timer below reads from this instance.
        val mediaPlayer = voidManagerMap[position]?.manager?.player ?: return

        // The first tick runs immediately (delay 0), then every 1000 ms on the timer's own thread,
        // so the label text is posted to the view's thread.
        refreshTimer = Timer()
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                try {
                    val view = seekBarMap[position]
                    // If the bar at this key now shows another position, or none is stored,
                    // polling stops.
                    if (view?.tag == position) {
                        // Reaching the end (currentPosition equal to duration) stops polling
                        // without updating the bar.
                        if (mediaPlayer.duration == mediaPlayer.currentPosition) {
                            refreshTimer?.cancel()
                            return
                        }
                        seekBarMap[position]?.progress = mediaPlayer.currentPosition
                        println("哈哈" + mediaPlayer.currentPosition + "               " + mediaPlayer.duration + "                      " + (seekBarMap[position]?.progress))
                        voidManagerMap[position]?.time = mediaPlayer.currentPosition//记录播放时间
                        val time = TimeUtils.getTimeStrBySecond(mediaPlayer.currentPosition)
                        textView.post { textView.text = time }
                    } else {
                        refreshTimer?.cancel()
                    }
                } catch (e: Exception) {
                    println("Exception" + "")
                }
            }
        }, 0, 1000)

        //播放完毕或者播放错误
        voidManagerMap[position]?.manager?.player?.setOnCompletionListener {
            seekBarMap[position]?.progress = 0
            println("播放结束了")
            voidManagerMap[position]?.time = 0
            voidManagerMap[position]!!.manager?.stop()
            notifyDataSetChanged()
        }

        // Rebinds all rows so the started row shows the stop icon and the others their current
        // state.
        notifyDataSetChanged()
    }

    fun pausePlayback(position: Int) {
        // The !! throws if this position has no entry.
        voidManagerMap[position]!!.manager?.pause()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoidViewHolder {
        return VoidViewHolder(inflater.inflate(R.layout.item_rc_telephone_follow_layout, parent, false))
    }

    fun setData(data: List<TelephoneDataBean>?) {
        // Players are stopped before the maps are cleared, since cleared entries can no longer be
        // reached to stop them.
        releaseAllPlayers()
        voidManagerMap.clear()
        seekBarMap.clear()
        // With a null list nothing is stored and the count stays 0.
        dataList?.clear()
        if (data != null) {
            dataList?.addAll(data)
        }
        notifyDataSetChanged()
    }
    //删除数据
    fun removeItem(position: Int) {
        // As in setData, the rows after this one move up and no longer match their keys, so every
        // player, the removed row's included, is stopped, both maps are cleared and every row is
        // rebound with its new position.
        releaseAllPlayers()
        voidManagerMap.clear()
        seekBarMap.clear()
        // Throws when the position is out of range.
        dataList?.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(0, itemCount)
    }
}

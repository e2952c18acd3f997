/*
 * Binds a list of voice records to rows that can play, pause and seek each record, shows a
 * retry-upload row for records flagged again, and shows or hides delete and rename by the two
 * permission flags. Per-row playback state lives in managers, keyed by adapter position and
 * created on first play in playRecord. seekBars holds each bound row's SeekBar so that the one
 * shared playTimer can write player positions into it every second. Starting a row pauses every
 * other manager, clicks are refused while recording is true, and playback steps also drive the
 * object returned by a_2.z(). Most state changes end with notifyDataSetChanged, which rebinds
 * every row from managers.
 */
package com.lordator.red.trail.ui.visit.sideslip

import android.graphics.Color
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lordator.red.trail.R
import com.lordator.red.trail.bean.RecordMyItem
import com.lordator.red.trail.bean.VoidManagerBean
import com.lordator.red.trail.ui.visit.activity.SoundRecordingActivity
import com.lordator.red.trail.utils.TimeUtils
import com.lordator.red.trail.utils.ToastUtils
import com.imuxuan.floatingview.a_2

import com.imuxuan.floatingview.ActivityCallback
import com.imuxuan.floatingview.PlayCompleteCallback
import com.imuxuan.floatingview.StopCallback

import app.callback2.ViewClickUtils

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

import com.blankj.utilcode.util.StringUtils

import app.visit.AudioPlayerImpl

import app.visit.ErrorCallback
import recording.UploadRequestListener

class MyRecordAdapter(
    /** 界面上下文 */
    private val mContext: SoundRecordingActivity,
    /** 数据源 */
    val records: MutableList<RecordMyItem>?,
    // 是否可以删除
    val deleteVisitRecord: Boolean,
    // 是否可以编辑
    val modifyVisitRecordTitle: Boolean) : RecyclerView.Adapter<MyRecordAdapter.VoidViewHolder>() {

    /** 打气筒，用于创建Item的View */
    private val inflater: LayoutInflater = LayoutInflater.from(mContext)

    /**
     * An entry appears only after its row is first played through playRecord. It is removed on a
     * load error, cleared by replaceData, and re-keyed by removeItem.
     */
    var managers: MutableMap<Int, VoidManagerBean> = LinkedHashMap()

    /**
     * Holds the SeekBar of the row last bound at each position. onBindViewHolder refills it, so
     * after a clear the entries return only through the rebind that notifyDataSetChanged triggers.
     */
    var seekBars: MutableMap<Int, SeekBar> = LinkedHashMap()

    var selectedPosition = -1

    /**
     * A single timer shared by all rows; playRecord replaces it each time playback starts.
     */
    var playTimer: Timer? = null

    var isPlaying = false

    /**
     * While true, the play button shows a toast and does nothing else; it is set through
     * setRecordingFlag.
     */
    var recording: Boolean = false
        get() = field
        set(recording) {
            field = recording
        }

    /**
     * Receives the file path, id and duration when a retry row is clicked; with no listener the
     * click does nothing.
     */
    var listener: UploadRequestListener? = null


    fun setItemListener(listener: UploadRequestListener?) {
        this.listener = listener
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoidViewHolder {
        val itemView: View? =
                inflater.inflate(R.layout.item_rc_record_layout, parent, false)
        return VoidViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: VoidViewHolder, position: Int) {
        val record: RecordMyItem? = records?.get(position)
        // A recording kept only on the device (its upload failed) plays its own file.
        fun playUrl() = if (StringUtils.isEmpty(record?.recordUrl)) record?.filePath else record?.recordUrl
        // 不复用item
        holder.setIsRecyclable(false)
        // Views come through the holder's per-id cache, so repeated binds skip findViewById.
        val imageStatus = holder.getView(R.id.imageStatus) as ImageView
        val itemDelete = holder.getView(R.id.item_delete) as TextView
        val itemRename = holder.getView(R.id.item_rename) as TextView


        val seekBar = holder.getView(R.id.seekbar) as SeekBar
        val tvEndTime = holder.getView(R.id.tvEndTime) as TextView
        val tvRecordTitle = holder.getView(R.id.tvRecordTitle) as TextView
        val tvRecordTime = holder.getView(R.id.tvRecordTime) as TextView
        val linearLayout = holder.getView(R.id.item_sr_layout) as LinearLayout

        // Each action is shown or hidden from the constructor flags alone, for every row alike.
        if(!deleteVisitRecord){
            itemDelete.visibility=View.GONE
        }else{
            itemDelete.visibility=View.VISIBLE
        }

        if(!modifyVisitRecordTitle){
            itemRename.visibility=View.GONE
        }else{
            itemRename.visibility=View.VISIBLE
        }

        // The row body is hidden when the record has neither a remote URL nor a local file, since
        // playUrl would have nothing to play.
        if (StringUtils.isEmpty(record?.recordUrl) && StringUtils.isEmpty(record?.filePath)) {
            linearLayout.visibility = View.GONE
        } else {
            linearLayout.visibility = View.VISIBLE
        }


        // 绑定进度条的tag
        seekBar.tag = position

        val tvMediaTime = holder.getView(R.id.tv_media_time) as TextView

        val againView = holder.getView(R.id.againView) as View

        tvRecordTitle.text = record?.title
        tvRecordTime.text = record?.RecordTime


        // Registers this row's bar so the timer in playRecord can find it under the same key.
        seekBars[position] = seekBar
        // A row that has never been played has no manager entry, so it reads as not playing and
        // gets the start icon.
        val playing = managers[position]?.manager?.playing ?: false
        if (playing) {
            imageStatus.setImageResource(R.mipmap.zanting)
        } else {
            imageStatus.setImageResource(R.mipmap.icon_recoder_start)
        }
        // A record flagged again overrides the play or pause icon, hides the seek bar and turns
        // the time text into a red retry label.
        if (record != null && record.again) {
            imageStatus.setImageResource(R.mipmap.tip)
            linearLayout.setBackgroundColor(Color.parseColor("#FBE7E7"))

            againView.visibility=View.VISIBLE
            seekBar.visibility=View.GONE

            tvRecordTime.setText(mContext.getString(R.string.re_upload))
            tvRecordTime.setTextColor(Color.parseColor("#F34444"))
        } else {
            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"))

            againView.visibility=View.GONE
            seekBar.visibility=View.VISIBLE

            tvRecordTime.setTextColor(Color.parseColor("#333333"))
        }

        // The retry listener is attached only to rows that are flagged again when bound.
        if (record != null) {
            if (record.again){

                tvRecordTime.setOnClickListener(object : View.OnClickListener {

                    override fun onClick(v: View) {
                        // 两次点击按钮之间的点击间隔不能少于300毫秒
                        val currentClickTime = System.currentTimeMillis()
                        // Repeat-click guard. For example, with a last accepted click at 1000 ms,
                        // a click at 1200 ms gives 200 and is ignored without updating the stored
                        // time, so a click at 1400 ms gives 400 and is accepted.
                        val elapsedTime = currentClickTime - ViewClickUtils.getLastClickTime(tvRecordTime)

                        if (elapsedTime > 300 || tvRecordTime is Checkable) {
                            ViewClickUtils.setLastClickTime(tvRecordTime, currentClickTime)
                        } else {
                            return
                        }

                        val tvRecordTime = tvRecordTime as TextView

                        // again is read once more at click time, so a record whose flag was
                        // cleared after binding sends no upload request.
                        if(record.again){

                            listener?.onUploadRequest(record.filePath,record.recordId,record.recordDuration)

                            return
                        }
                    }
                })
            }
        }



        //  SeekBar进度改变事件
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The label is given progress plus 1000, so a progress of 4500 is passed as 5500.
                tvMediaTime.text = TimeUtils.getTimeStrBySecond(progress + 1000)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            // Seeking happens only when the drag ends, and only if this row already has a player.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // 随着拖动更新播放位置
                val player = managers[position]?.manager?.player
                if (player != null && seekBar != null) {
                    player.seekTo(seekBar.progress)
                }
            }
        })

        // 设置总时长
        tvEndTime.text = TimeUtils.getTimeStrBySecond((record?.recordDuration ?: 0) * 1000)
        // 设置进度条最大值
        seekBars[position]!!.max = (record?.recordDuration ?: 0) * 1000

        // 设置当前播放时间
        if ((managers[position]?.time ?: 0) > 0) {
            // Restores the last saved position from managers, so a rebind after
            // notifyDataSetChanged keeps the bar and label where playback stopped.
            tvMediaTime.text = TimeUtils.getTimeStrBySecond(managers[position]?.time ?: 0)
            // 设置进度条进度
            seekBars[position]!!.progress = managers[position]?.time ?: 0
        } else {
            // With no entry, or a saved time of 0, the row starts at zero.
            tvMediaTime.text = TimeUtils.getTimeStrBySecond(0)
            // 设置进度条进度
            seekBars[position]!!.progress = 0
        }


        // 点击播放按钮的监听
        imageStatus.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                // 两次点击按钮之间的点击间隔不能少于300毫秒
                val currentClickTime = System.currentTimeMillis()
                val elapsedTime = currentClickTime - ViewClickUtils.getLastClickTime(imageStatus)

                if (elapsedTime > 300 || imageStatus is Checkable) {
                    ViewClickUtils.setLastClickTime(imageStatus, currentClickTime)
                } else {
                    return
                }

                val imageStatus = imageStatus as ImageView

                // 如果正在录音，则提示用户并返回
                if (recording) {
                    // The check comes before any playback change, so nothing starts or pauses
                    // while recording.
                    ToastUtils.showToast(mContext.getString(R.string.recording))
                    return
                }

                // The toggle follows the manager's playing state, not the icon shown.
                val playing = managers[position]?.manager?.playing ?: false
                if (playing) {
                    // 是否正在播放,显示为播放，则暂停播放

                    a_2.z().remove()
                    a_2.z().setType(1)

                    // pausePlayback cancels the shared timer, pauses this row's player and rebinds
                    // all rows.
                    pausePlayback(position)

                    a_2.z().f(false)
                } else {
                    // 显示为暂停，则开始播放
                    // 记录当前被选中的item位置
                    selectedPosition = position

                    a_2.z().h(mContext)

                    a_2.z().setType(1)


                    a_2.z().f(true)

                    // Every other row is paused so that only the clicked row plays. Entries
                    // without a manager are skipped through the safe call.
                    for (entrys in managers) {

                        //如果map中的position不等于点击时的position，则暂停
                        if (entrys.key != position) {
                            //再取出对象中的音频操作类，暂停
                            entrys.value.manager?.pause()
                        }
                    }

                    // These callbacks are registered again each time a row starts. The
                    // StopCallback reopens SoundRecordingActivity, and the ActivityCallback calls
                    // stopRecordingOrExit on the activity.
                    a_2.z().g(object : StopCallback {

                        override fun stop() {

                            SoundRecordingActivity.start(mContext)
                        }

                    })


                    a_2.z().i(object : ActivityCallback {

                        override fun onClose() {

                            mContext.stopRecordingOrExit()

                        }
                    })


                    // onPlayClick repeats this row's own toggle, using the position, tvMediaTime
                    // and imageStatus captured at bind time.
                    a_2.z().p(object : PlayCompleteCallback {
                        override fun onPlayClick() {
                            // 悬浮窗控制播放或暂停
                            val playing = managers[position]?.manager?.playing ?: false
                            if (playing) {
                                // 是否正在播放,显示为播放，则暂停播放

                                a_2.z().setType(1)

                                pausePlayback(position)

                                a_2.z().f(false)

                            } else {
                                // 否则显示悬浮窗并播放

                                a_2.z().h(mContext)

                                a_2.z().setType(1)


                                a_2.z().f(true)

                                for (entrys in managers) {

                                    //如果map中的position不等于点击时的position，则暂停
                                    if (entrys.key != position) {
                                        //再取出对象中的音频操作类，暂停
                                        entrys.value.manager?.pause()
                                    }
                                }

                                playRecord(position, tvMediaTime, playUrl(), imageStatus)
                            }
                        }

                    })

                    // 播放录音
                    playRecord(position, tvMediaTime, playUrl(), imageStatus)
                }
            }
        })


    }

    /**
     * Playback is stopped and the position-keyed maps are cleared before the list changes, because
     * the old keys would not match the new rows.
     */
    fun replaceData(data: MutableList<RecordMyItem>?) {
        stopAllPlayback()


        managers.clear()

        seekBars.clear()
        records?.clear()

        data?.let { records?.addAll(it) }

        notifyDataSetChanged()
    }

    /**
     * Creates a manager with time 0 and a new AudioPlayerImpl on first play of a position, then
     * loads the URL and starts a one-second progress timer on the player.
     */
    fun playRecord(position: Int, tvMediaTime: TextView, url: String?, imageStatus: ImageView) {

        // 如果取出来的对象为空
        if (managers[position] == null) {
            //　则bean类重新赋初始值
            managers.put(position, VoidManagerBean(0,AudioPlayerImpl()))

        }




        playTimer?.cancel()

        // With a null URL no source is loaded. Any player that this position already has is still
        // used for the timer below.
        if (url != null) {
            val manager = managers[position]!!.manager
            manager?.loadSource(url, object : ErrorCallback{
                // On a load error the row is reset and its manager is removed, so the next click
                // builds a fresh player.
                override fun onError() {

                    // 设置进度条进度
                    seekBars[position]?.progress = 0
                    managers[position]!!.manager?.stop()

                    managers.remove(position)
                    playTimer?.cancel()
                    a_2.z().remove()
                    notifyDataSetChanged()
                    ToastUtils.showToast("操作频繁")
                }

            })
        }



        // The player is read after loadSource, so the timer and completion listener use whatever
        // player the manager holds at this point.
        val player = managers[position]?.manager?.player

        if (player != null) {
            playTimer = Timer()
            // The task runs on the Timer's own thread, with no delay, every 1000 ms.
            playTimer?.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        seekBars[position]?.max = player.getDuration()
                        // If the bar stored under this key is no longer tagged with this position,
                        // the timer stops itself.
                        if (seekBars[position]?.tag == position) {

                            seekBars[position]?.progress = player.getCurrentPosition()

                            println("哈哈" + player.getCurrentPosition() + "               " + player.getDuration() + "                      " + seekBars[position]?.progress)


                            // 将当前时间存入
                            managers[position]?.time = player.getCurrentPosition()

                            a_2.z()
                                .k(TimeUtils.getTimeStrBySecond(player.getCurrentPosition()))


                            // 如果播放时间到达总时长,结束定时器
                            if (player.getDuration() == player.getCurrentPosition()) {
                                // 停止播放定时器
                                playTimer?.cancel()
                            }
                        } else {
                            playTimer?.cancel()
                        }


                    } catch (e: Exception) {
                        println("录音列表" + e.toString())
                    }
                }
            },
                0,
                1000
            )
        }

        // On completion the saved time goes back to 0 and the player is stopped, so the rebind
        // shows the start icon and a zero position.
        player?.setOnCompletionListener(MediaPlayer.OnCompletionListener {
            println("播放结束了")
            //播放完成后停止定时器
            playTimer?.cancel()

            // 时间恢复初始值,并更改UI
            managers[position]?.time = 0
            managers[position]!!.manager?.stop()
            a_2.z().k(TimeUtils.getTimeStrBySecond(0))

            a_2.z().f(false)

            notifyDataSetChanged()
        })

        // Rebinds right away so this row shows the pause icon.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return records?.size ?: 0
    }

    fun getItem(position: Int): RecordMyItem {
        // Throws if records is null or the position is out of range.
        return records?.get(position)!!
    }


    /**
     * Unlike pausePlayback, this stops every manager, not only one.
     */
    fun stopAllPlayback() {
        playTimer?.cancel()

        for (entry in managers.entries) {
            val manager = entry.value.manager
            manager?.stop()
        }

        a_2.z().f(false)


        notifyDataSetChanged()
    }

    fun cancelPlayTimer() {
        playTimer?.cancel()
    }

    fun setRecordingFlag(isRecord: Boolean) {
        recording = isRecord
    }

    /**
     * All playback is stopped here. Keys in managers are shifted for the rows after the removed
     * one, and seekBars is refilled by the rebind.
     */
    fun removeItem(position: Int) {
        // Everything is stopped first, so no timer tick writes into a row that is being removed.
        stopAllPlayback()
        // 如果被删除的item正在播放，则先停止播放
        if (managers[position]?.manager?.playing ?: false) {

            managers[position]?.manager?.stop()
        }

        records?.removeAt(position)

        // Keys above the removed position move down by one and its own key is dropped. For
        // example, keys {0, 2, 3} with position 2 become {0, 2}, where the new 2 holds the old 3.
        val shifted: MutableMap<Int, VoidManagerBean> = LinkedHashMap()
        for ((key, value) in managers) {
            if (key < position) shifted[key] = value else if (key > position) shifted[key - 1] = value
        }
        managers = shifted
        seekBars.clear()

        notifyDataSetChanged()
    }

    fun pausePlayback(position: Int) {
        playTimer?.cancel()

        managers[position]!!.manager?.pause()

        notifyDataSetChanged()
    }

    /**
     * A null itemView throws here, because the base class needs a non-null view.
     */
    inner class VoidViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        private val viewCache: MutableMap<Int, View?> = HashMap()

        /**
         * A lookup that finds nothing stores null, which counts as missing, so that id is searched
         * again on the next call.
         */
        fun getView(resId: Int): View? {
            var view = viewCache[resId]
            if (view == null) {
                view = itemView.findViewById(resId)
                viewCache[resId] = view
            }
            return view
        }


    }
}

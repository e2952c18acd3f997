/*
 * Shows one video follow-up record that was passed in whole as a serialized extra, so it needs no
 * network call. loadData puts the record's historyDetails in the list. init binds the header text
 * from the same record and, when the record has video entries, inflates a GSY player as the list
 * header for the first entry's URL. Both of these read recordBean, so they depend on loadData
 * having set it first. The player's orientation helper stays off until the video is prepared.
 * onPause, onResume, onBackPressed and onDestroy pass lifecycle events to the player and the
 * helper.
 */
package com.lordator.red.trail.ui.follow.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.follow.HistoryDetail
import com.lordator.red.trail.bean.follow.VideoFollowUpRecordBean
import com.lordator.red.trail.databinding.ActivityVideoFollowUpRecordDetailBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.databinding.LayoutRecViewBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import com.lordator.red.trail.ui.follow.adapter.VideoFollowUpRecordDetailAdapter
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack

/**
 * 随访，视频随访记录
 */
class VideoFollowUpRecordDetailActivity : BaseRecActivity<HistoryDetail>() {

    /**
     * Bound to the first child of the content view, which is the root of the layout from
     * getLayoutId.
     */
    private lateinit var binding: ActivityVideoFollowUpRecordDetailBinding// 根布局binding
    private lateinit var headBinding: LayoutHeadViewBinding
    private lateinit var recBinding: LayoutRecViewBinding

    /**
     * Set only in loadData from the extra; until then the text in bindRecordInfo shows "null".
     */
    var recordBean: VideoFollowUpRecordBean? = null

    /**
     * Created in initVideoPlayer, so it stays null when the record has no video and every use is
     * null-safe.
     */
    private var orientationUtils: OrientationUtils? = null
    /**
     * Set to true in onPrepared, so it means the video was prepared, not that playback finished;
     * onDestroy checks it before releasing the player.
     */
    private var isCompleted = false

    private var videoPlayer: StandardGSYVideoPlayer? = null

    override fun loadData() {
        // A missing extra makes getSerializableExtra return null, and the cast to the non-null
        // type then throws.
        recordBean = intent.getSerializableExtra(EXTRA_ITEM_DATA) as VideoFollowUpRecordBean
        showData(recordBean?.historyDetails)
    }

    /**
     * Nothing is added when records is null or empty, so videoPlayer stays null.
     */
    private fun addVideoPlayer() {
        val record = recordBean?.records
        if (!record.isNullOrEmpty() && record.isNotEmpty()) {
            // 创建视频播放控件
            val inflater = LayoutInflater.from(this)
            // Passing false for attach lets the header mechanism place the view instead of the
            // inflater.
            val playerView = inflater.inflate(
                R.layout.video_playback_layout,
                recBinding.rvData,
                false
            )
            // 初始化播放器并添加到列表
            videoPlayer = playerView.findViewById(R.id.gsyPlayer)
            // The player goes above the history rows as a header, so it scrolls with the list.
            recBinding.rvData.addHeaderView(playerView)
            initVideoPlayer()
        }
    }

    override fun init() {
        super.init()
        // The !! throws if the content frame is missing; getChildAt(0) is the activity's inflated
        // layout.
        val rootView = (findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(
            0
        )
        binding = ActivityVideoFollowUpRecordDetailBinding.bind(rootView)

        headBinding = LayoutHeadViewBinding.bind(
            (rootView.findViewById<View>(R.id.toolbar)!!.parent) as View
        )
        // The list views are bound from the included rlRecView, not from the root.
        recBinding = LayoutRecViewBinding.bind(rootView.findViewById<View>(R.id.rlRecView)!!)

        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        setSupportActionBar(headBinding.toolbar)
        headBinding.toolbar.setNavigationOnClickListener {
            finish()
        }

        headBinding.tvTitle.text = resources.getString(R.string.record_history)
        bindRecordInfo()

        addVideoPlayer()
    }

    @SuppressLint("SetTextI18n")
    private fun bindRecordInfo() {
        // The template prints "null" when a field is missing, for example a null name gives
        // "null的视频随访".
        binding.tvName.text = "${recordBean?.name}的视频随访"
        binding.tvTime.text = recordBean?.videoDate
        // Builds "date (week) start - end  |  duration" from five separate record fields.
        binding.tvDate.text =
            "${recordBean?.videoDate} (${recordBean?.videoWeek}) ${recordBean?.videoStartTime} - ${recordBean?.videoEndTime}  |  ${recordBean?.videoDuration}"
        binding.tvCount.text = "${recordBean?.userCount} 人"
    }

    private fun initVideoPlayer() {
        // Wraps the player so the library can rotate the screen for full screen.
        orientationUtils = OrientationUtils(this, videoPlayer)

        // 禁止自动旋转
        orientationUtils?.isEnable = false

        // 是否横屏
        orientationUtils?.isLand

        // 找到返回按钮并设置不可见
        videoPlayer?.backButton?.visibility = View.GONE

        // 创建视频播放控制器
        val builder = GSYVideoOptionBuilder()
        // An empty ImageView is set as the thumbnail, so nothing shows before playback.
        val imgView = ImageView(this)
        builder.setThumbImageView(imgView)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(false)
            .setUrl(recordBean?.records?.get(0)?.videoUrl)
            .setCacheWithPlay(false)
            .setVideoTitle("")
            //设置全屏按键功能
            .setEnlargeImageRes(R.mipmap.fullscreen)
            .setShrinkImageRes(R.mipmap.fullscreen)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                // Only after prepare may rotation and full screen be used, so the helper is turned
                // on here.
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils?.isEnable = true
                    isCompleted = true
                }

                override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                    super.onQuitFullscreen(url, *objects)
                    if (orientationUtils != null) {
                        // Leaving full screen puts the screen back to portrait.
                        orientationUtils?.backToProtVideo()
                    }
                }
            }).setLockClickListener { view, lock ->
                if (orientationUtils != null) {
                    // A locked screen turns rotation off, and unlocking turns it back on.
                    orientationUtils?.isEnable = !lock
                }
            }.build(videoPlayer)
        //设置全屏按键功能
        videoPlayer?.fullscreenButton?.setOnClickListener {
            // The orientation is resolved first, and then the player opens in a full-screen
            // window.
            orientationUtils?.resolveByClick()
            videoPlayer?.startWindowFullscreen(
                this,
                true,
                true
            )
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(this)
    }

    override fun onBackPressed() {
        orientationUtils?.backToProtVideo()
        // When the player was in full screen, back only leaves full screen and the activity stays
        // open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only if it was prepared, and the orientation listener is always
        // released.
        if (isCompleted) videoPlayer?.currentPlayer?.release()
        orientationUtils?.releaseListener()
    }

    override fun onPause() {
        // The player pauses before the base class pauses, and onResume resumes it in the mirror
        // order.
        videoPlayer?.currentPlayer?.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        videoPlayer?.currentPlayer?.onVideoResume(false)
        super.onResume()
    }

    override fun createAdapter(): BaseRecAdapter<HistoryDetail> {
        return VideoFollowUpRecordDetailAdapter()
    }

    /**
     * Detail rows have no click action.
     */
    override fun onListItemClick(position: Int) {

    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_follow_up_record_detail
    }

    companion object {
        const val EXTRA_ITEM_DATA = "item_data"
        /**
         * The bean must be Serializable, because loadData reads it back with getSerializableExtra
         * under the same key.
         */
        fun start(context: Context, itemData: VideoFollowUpRecordBean) {
            val intent = Intent(context, VideoFollowUpRecordDetailActivity::class.java)
            intent.putExtra(
                EXTRA_ITEM_DATA,
                itemData
            )
            context.startActivity(intent)
        }
    }

}

/*
 * Plays one video from a URL handed over in the launching intent, using an ExoPlayer instance
 * attached to the layout's player view. start puts the URL under KEY_VIDEO_URL and initIntent
 * reads it back. init binds the layout, shows the loading view and builds the toolbar and player,
 * so initIntent has to run before init for preparePlayback to see the URL. The activity listens to
 * its own player and hides the loading view once playback is ready; onResume and onPause play and
 * pause it, and onDestroy releases it.
 */
package com.lordator.red.trail.ui.camera.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.ActivityVideoPlayerBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

class VideoPlayerActivity : BaseActivity(), Player.Listener {

    private lateinit var binding: ActivityVideoPlayerBinding

    private var videoUrl: String? = null

    private var player: SimpleExoPlayer? = null

    fun bindView() {
        // Takes the root of the layout already set as content, so the content view must be in
        // place before this runs.
        val view = (findViewById<ViewGroup>(android.R.id.content))!!.getChildAt(0)
        binding = ActivityVideoPlayerBinding.bind(view)
    }

    companion object {
        const val KEY_VIDEO_URL = "video_url"
        fun start(context: Context?, videoUrl: String) {
            // A null context launches nothing and raises no error.
            if (null == context) return
            AnkoInternals.internalStartActivity(
                context,
                VideoPlayerActivity::class.java,
                arrayOf(KEY_VIDEO_URL to videoUrl)
            )
        }
    }

    override fun init() {
        bindView()
        setBarColor(R.color.black)
        getLoadView().visibility = View.VISIBLE
        initUi()
    }

    override fun initIntent() {
        videoUrl = intent.getStringExtra(KEY_VIDEO_URL)
    }

    override fun getLayoutId() = R.layout.activity_video_player

    fun getLoadView() = binding.loadView

    fun getPlayerView() = binding.playerView

    fun getToolbar() = binding.toolbar

    fun initUi() {
        initToolbar()
        initPlayer()
    }

    fun initPlayer() {
        // run is a plain scope function here, so the block executes at once on the calling thread,
        // not in a coroutine.
        lifecycleScope.run {
            getPlayerView().setShowNextButton(false)
            getPlayerView().setShowPreviousButton(false)
            player = SimpleExoPlayer.Builder(this@VideoPlayerActivity).build()
            player?.addListener(this@VideoPlayerActivity)
            getPlayerView().setPlayer(player)
            preparePlayback()
        }
    }

    fun preparePlayback() {
        // A missing or empty URL closes the screen instead of preparing an empty player.
        if (this.videoUrl.isNullOrEmpty()) {
            finish()
            return
        }
        player?.setMediaItem(MediaItem.fromUri(this.videoUrl!!))
        // This only loads the media; play() in onResume is what starts it.
        player?.prepare()
    }

    fun initToolbar() {
        getToolbar().apply {
            setNavigationIcon(R.drawable.ac_default_back)
            setTitle("")
            setSupportActionBar(this)
            setNavigationOnClickListener { finish() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.let {
            it.stop()
            player?.release()
            player = null
            getPlayerView().setPlayer(null)
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            if (player?.isPlaying == true) {
                player?.pause()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // The check is also true when player is null, and then the null-safe play() call does
            // nothing.
            if (player?.isPlaying != true) {
                player?.play()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }


    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        when (state) {
            // Only STATE_READY is handled, so a later buffering state does not bring the loading
            // view back.
            com.google.android.exoplayer2.Player.STATE_READY -> {
                if (getLoadView().visibility != View.GONE) {
                    getLoadView().visibility = View.GONE
                }
            }
        }
    }
}

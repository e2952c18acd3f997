package com.lordator.red.trail.ui.follow.service

import android.app.Service
import android.content.Intent
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.lordator.red.trail.R
import com.lordator.red.trail.databinding.AlertFloatVideoLayoutBinding
import com.lordator.red.trail.ui.follow.activity.StartVideoFollowActivity
import com.tencent.rtmp.ui.TXCloudVideoView

/**
 * Shows the running video follow-up call in a small overlay window while StartVideoFollowActivity is
 * in the background. The activity binds it when the call leaves the screen and unbinds it in
 * onRestart; tapping the window brings the call screen back.
 */
class FloatVideoWindowService : Service() {

    private var windowManager: WindowManager? = null
    private var binding: AlertFloatVideoLayoutBinding? = null
    private var muted = false

    /**
     * The remote stream is rendered here while the window shows (startRemoteView in the activity).
     */
    val videoView: TXCloudVideoView?
        get() = binding?.floatVideoview

    inner class LocalBinder : Binder() {
        val service: FloatVideoWindowService
            get() = this@FloatVideoWindowService
    }

    override fun onBind(intent: Intent?): IBinder {
        showFloatWindow()
        return LocalBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        removeFloatWindow()
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        removeFloatWindow()
        super.onDestroy()
    }

    private fun showFloatWindow() {
        if (binding != null) return
        val manager = getSystemService(WINDOW_SERVICE) as WindowManager
        windowManager = manager
        val floatBinding = AlertFloatVideoLayoutBinding.inflate(LayoutInflater.from(this))
        binding = floatBinding
        floatBinding.tvNickNames.text = nickName
        floatBinding.root.setOnClickListener {
            val intent = Intent(this, StartVideoFollowActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            StartVideoFollowActivity.isShowFloatWindow = false
            startActivity(intent)
        }
        val params = WindowManager.LayoutParams()
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        params.format = PixelFormat.RGBA_8888
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        params.gravity = Gravity.END or Gravity.TOP
        params.width = WindowManager.LayoutParams.WRAP_CONTENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        manager.addView(floatBinding.root, params)
        StartVideoFollowActivity.isShowFloatWindow = true
    }

    private fun removeFloatWindow() {
        val floatBinding = binding ?: return
        binding = null
        windowManager?.removeView(floatBinding.root)
        StartVideoFollowActivity.isShowFloatWindow = false
    }

    /**
     * Shows the remote stream when the remote camera is on, otherwise the nickname panel.
     */
    fun setVideoVisible(visible: Boolean) {
        binding?.floatVideoview?.visibility = if (visible) View.VISIBLE else View.GONE
        binding?.frameLayout?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        binding?.imageStatus?.setImageResource(if (muted) R.mipmap.mute else R.mipmap.voice)
        binding?.imageStatus?.visibility = View.VISIBLE
    }

    /**
     * While the remote user is not muted the icon shows only when they speak.
     */
    fun setStatusIcon(audio: Boolean) {
        if (muted) return
        binding?.imageStatus?.setImageResource(R.mipmap.voice)
        binding?.imageStatus?.visibility = if (audio) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        /**
         * Name of the remote user, set by StartVideoFollowActivity before binding.
         */
        var nickName: String = ""
    }
}

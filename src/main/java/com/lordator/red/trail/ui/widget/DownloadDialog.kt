/*
 * Shows a non-cancelable dialog with a progress bar and text for the downloaded size, the total
 * size and the percentage. setProgressMax, updateProgress and finishProgress write to the bar,
 * then post message 0 to a main-looper Handler, which reads the bar's current values and refreshes
 * the three texts. The Handler exists only between onCreate and dismiss, so updates made before
 * the dialog is created or after it is dismissed change no text.
 */
package com.lordator.red.trail.ui.widget

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ProgressBar
import android.widget.TextView

import com.lordator.red.trail.R

import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * Find: 升级下载dialog
 */
class DownloadDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    private var totalBytesText: TextView? = null
    private var soFarBytesText: TextView? = null
    private var progressBar: ProgressBar? = null
    private var percentText: TextView? = null
    private var handler: Handler? = null

    @SuppressLint("HandlerLeak")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_download_dialog)
        initView()
        handler = object : Handler(Looper.getMainLooper()) {
            @SuppressLint("SetTextI18n")
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                val bar = progressBar ?: return
                val max = bar.max
                val progress = bar.progress
                "max:$max"
                // A zero max would divide by zero in the percentage, so nothing is refreshed until
                // a max is set.
                if (max == 0) {
                    return
                }
                val math = formatSize(max.toLong())
                totalBytesText?.text = math

                val soFar = formatSize(progress.toLong())
                soFarBytesText?.text = soFar
                // For example, progress 512 of max 2048 gives 0.25 × 100 = 25%.
                val per = ((progress / max.toFloat()) * 100).toInt()
                percentText?.text = "$per%"
            }
        }

        setCancelable(false)
    }

    fun initView() {
        percentText = findViewById(R.id.tv_pro)
        progressBar = findViewById(R.id.pro_value)
        soFarBytesText = findViewById(R.id.tv_soFarBytes)
        totalBytesText = findViewById(R.id.tv_totalBytes)
    }

    override fun dismiss() {
        super.dismiss()
        // Drops any pending refresh and nulls the Handler, so later progress calls return early in
        // sendUpdateMessage.
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    fun sendUpdateMessage() {
        val tmpHandler = handler ?: return
        // Coalesces updates: while a refresh is queued, new calls add none, and the queued one
        // reads the latest bar values when it runs.
        if (!tmpHandler.hasMessages(0)) {
            tmpHandler.sendEmptyMessage(0)
        }
    }

    fun setProgressMax(max: Int) {
        progressBar?.max = max
        sendUpdateMessage()
    }

    fun updateProgress(progress: Int) {
        progressBar?.progress = progress
        sendUpdateMessage()
    }


    fun finishProgress() {
        val bar = progressBar ?: return
        bar.progress = bar.max
        sendUpdateMessage()
    }

    companion object {
        /**
         * Uses 1024-based units, with two decimals from 1 KB up: 500 gives 500B, 1536 gives 1.50KB
         * and 1048576 gives 1.00MB.
         */
        fun formatSize(size: Long): String {
            val df: NumberFormat = DecimalFormat("#.00")

            return when {
                size < 1024 -> {
                    size.toString() + "B"
                }

                (size.toFloat() / 1024f).let { it in 1.0f..<1024f } -> {
                    df.format((size.toFloat() / 1024f)) + "KB"
                }

                (size.toFloat() / (1024f * 1024f)).let { it >= 1.0f && it < 1024f } -> {
                    df.format((size.toFloat() / (1024f * 1024f))) + "MB"
                }

                (size.toFloat() / (1024f * 1024f * 1024f)) >= 1.0f -> {
                    df.format((size.toFloat() / (1024f * 1024f * 1024f))) + "GB"
                }

                else -> {
                    ""
                }
            }
        }
    }

}

/*
 * Runs as a foreground service with an ongoing notification for the video follow-up call, keeping
 * the process at foreground priority while the call screen is in the background. Each start
 * command posts under the same notification id, so repeated starts update one notification. It
 * refuses binding, and START_NOT_STICKY keeps the system from restarting it after it is killed.
 */
package com.lordator.red.trail.ui.follow.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.lordator.red.trail.ui.follow.activity.StartVideoFollowActivity

/**
 * Keeps the process in the foreground while a video follow-up call runs. StartVideoFollowActivity
 * starts it when the call screen sets up and stops it in finishAc.
 */
class KeepService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, buildNotification())
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // true also removes the notification.
        stopForeground(true)
        super.onDestroy()
    }

    /**
     * Tapping the notification brings the call screen back.
     */
    private fun buildNotification(): Notification {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does nothing, so calling this on every start
            // keeps the first settings.
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "视频随访", NotificationManager.IMPORTANCE_LOW)
            )
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }
        val intent = Intent(this, StartVideoFollowActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Request code 0 with FLAG_UPDATE_CURRENT means one PendingIntent is reused and its extras
        // updated.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Uses the app icon when it is set, otherwise a system call icon.
        return builder
            .setSmallIcon(applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.sym_call_outgoing)
            .setContentTitle("视频随访")
            .setContentText("视频随访进行中")
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val CHANNEL_ID = "video_follow_keep"
        private const val NOTIFICATION_ID = 1101
    }
}

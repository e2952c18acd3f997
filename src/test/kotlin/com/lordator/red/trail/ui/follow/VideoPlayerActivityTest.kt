/*
 * Checks that VideoPlayerActivity.start packs the URL into the started intent under KEY_VIDEO_URL,
 * and that a player built from that intent either shows its loading view with a player attached or
 * finishes at once when the URL is empty. Each test starts from a plain host activity and reads
 * the intent that start queued on the host's shadow. It then builds the player screen from that
 * intent, so start must run before nextStartedActivity is read.
 */
package com.lordator.red.trail.ui.follow

import android.view.View
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.camera.activity.VideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Video playback: the player screen opened by VideoPlayerActivity.start shows the loading view until the video is ready. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {

    @Test
    fun startOpensThePlayerWithTheUrl() {
        val app = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        VideoPlayerActivity.start(app, "http://127.0.0.1:9/record.mp4")
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("http://127.0.0.1:9/record.mp4", intent.getStringExtra(VideoPlayerActivity.KEY_VIDEO_URL))
        // The player is built from the very intent start produced, so a change to how start fills
        // the intent shows up here.
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        // Right after setup nothing has reported the video ready, so the loading view must still
        // be visible.
        assertEquals(View.VISIBLE, activity.getLoadView().visibility)
        assertTrue(activity.getPlayerView().player != null)
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun emptyUrlClosesTheScreen() {
        val app = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The empty URL goes through start unchanged; the check that closes the screen runs when
        // it is created from this intent.
        VideoPlayerActivity.start(app, "")
        val intent = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()
        assertTrue(activity.isFinishing)
    }
}

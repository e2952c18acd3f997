package com.lordator.red.trail.ui.main.activity

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.FollowTestSupport
import com.lordator.red.trail.ui.login.activity.SignIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's first start opens the help page (its two images, then closed) once; a later start does not. */
@RunWith(RobolectricTestRunner::class)
class HelpFirstStartTest {

    @Test
    fun firstStartShowsHelpOnce() {
        val select = Robolectric.buildActivity(SelectProjectActivity::class.java, SignIn.seeded()).setup().get()
        val list = select.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(select).peekNextStartedActivity() != null }
        val intent = shadowOf(select).nextStartedActivity

        val first = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val help = Robolectric.buildActivity(HelpActivity::class.java, FollowTestSupport.started(first, HelpActivity::class.java)!!).setup().get()
        // The help page fills the screen with its first image; a tap shows the second, another closes it.
        val image = help.findViewById<ImageView>(R.id.iv)!!
        FollowTestSupport.layout(help)
        assertEquals((image.parent as View).height, image.height)
        assertEquals(R.drawable.home_help_one, shadowOf(image.drawable).createdFromResId)
        SignIn.tap(help, image)
        assertEquals(R.drawable.home_help_two, shadowOf(image.drawable).createdFromResId)
        Thread.sleep(350) // taps within 300 ms of real time count once
        SignIn.tap(help, image)
        assertTrue(help.isFinishing)
        val second = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertNull(FollowTestSupport.started(second, HelpActivity::class.java))
    }
}

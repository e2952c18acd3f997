package com.lordator.red.trail.ui.main.activity

import androidx.recyclerview.widget.RecyclerView
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.follow.FollowTestSupport
import com.lordator.red.trail.ui.login.activity.SignIn
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's first start opens the help page once; a later start does not. */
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
        assertNotNull(FollowTestSupport.started(first, HelpActivity::class.java))
        val second = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        assertNull(FollowTestSupport.started(second, HelpActivity::class.java))
    }
}

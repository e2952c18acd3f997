package com.lordator.red.trail.ui.main.activity

import androidx.recyclerview.widget.RecyclerView
import app.zenvira.AppPreferences
import com.lordator.red.trail.R
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.utils.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Project pick after sign-in: the list comes from User/GetProject, a tap switches project and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class SelectProjectActivityTest {

    @Test
    fun pickingTheSeededProjectStoresProjectTokenAndOpensMain() {
        val intent = SignIn.seeded()
        val activity = Robolectric.buildActivity(SelectProjectActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rec_data)!!
        SignIn.waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        SignIn.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("P1", Constants.UserCommon.projectBean?.id)
        assertFalse(AppPreferences.loginToken.isNullOrEmpty())
    }
}

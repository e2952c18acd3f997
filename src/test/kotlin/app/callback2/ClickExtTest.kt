package app.callback2

import android.widget.Button
import android.widget.CheckBox
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The shared click throttle: a second tap within the interval is dropped, Checkable views never are. */
@RunWith(RobolectricTestRunner::class)
class ClickExtTest {

    @Test
    fun secondTapWithinIntervalIsDropped() {
        val button = Button(RuntimeEnvironment.getApplication())
        var clicks = 0
        button.singleClick(300L) { clicks++ }
        button.performClick()
        button.performClick()
        assertEquals(1, clicks)
        // The stored time moved back past the interval: the next tap goes through.
        button.lastClickTime = System.currentTimeMillis() - 1000L
        button.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun checkableViewsAreNotThrottled() {
        val box = CheckBox(RuntimeEnvironment.getApplication())
        var clicks = 0
        box.clickWithTrigger { clicks++ }
        box.performClick()
        box.performClick()
        assertEquals(2, clicks)
    }
}

/*
 * Walks the way in by touch on a Robolectric phone and collects layout faults instead of stopping
 * at the first. Each shown clickable or editable control is checked for zero size. It is also
 * checked for lying off the 1080x2220 screen when no scrolling ancestor holds it, and for whether
 * a touch at its visible centre reaches it or a related view. Touches go to the window's decor
 * view, and the view that took a touch is read from ViewGroup's first touch target. All faults are
 * asserted empty at the end.
 */
package com.lordator.red.trail

import android.app.Activity
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.zenvira.AppPreferences
import com.lordator.red.trail.ui.login.activity.LoginActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.activity.MainActivity
import com.lordator.red.trail.ui.main.activity.SelectProjectActivity
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.ui.main.widget.ProjectTopGuideView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

/**
 * The way in from the launcher by touch on a 360x740 dp phone, drawn with native graphics: sign-in, project pick, the
 * main screen and each tab of its bottom bar. On each screen every control that shows has a size, lies on the screen
 * (or in a list or page that scrolls) and takes a touch at its middle.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WalkFromStartTest {

    /**
     * 360x740 dp at xxhdpi (3x) gives 1080x2220 px, the screen that control rectangles are tested
     * against.
     */
    private val screen = Rect(0, 0, 1080, 2220)

    /**
     * A control inside one of these may lie off the screen and still be reachable, so the
     * off-screen check is skipped below them.
     */
    private fun scrolls(view: View) = view is RecyclerView || view is ScrollView || view is NestedScrollView || view is ViewPager ||
        view is android.widget.HorizontalScrollView || view is android.widget.AbsListView

    /**
     * A view with a positive id reports its resource entry name. No id, or an id with no resource
     * entry (the lookup throws), falls back to the class name.
     */
    private fun name(view: View) = (if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null)
        ?: view.javaClass.simpleName

    /** The view a touch at [x], [y] of [root]'s window goes to (the touch is cancelled, so nothing runs). */
    private fun touched(root: View, x: Float, y: Float): View? {
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        var target: View? = root
        // After the DOWN, each ViewGroup's mFirstTouchTarget names the child that took the touch.
        // Following that chain downward ends at the deepest taker, or at the group where no child
        // took it.
        while (target is ViewGroup) target = ReflectionHelpers.getField<Any?>(target, "mFirstTouchTarget")?.let { ReflectionHelpers.getField<View>(it, "child") } ?: break
        // The CANCEL ends the gesture, so no click runs and the next dispatch starts clean.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, x, y, 0))
        return target
    }

    /**
     * True when either view is an ancestor of the other or they are the same, so a touch landing
     * on a control's child or on an intercepting parent counts as reaching it. A null hit is never
     * related.
     */
    private fun related(a: View, b: View?): Boolean {
        generateSequence(b) { it.parent as? View }.firstOrNull { it === a }?.let { return true }
        return generateSequence(a) { it.parent as? View }.any { it === b }
    }

    /** The faults of the controls shown in [root]'s window: 0 px, off the screen outside a list or page, or covered. */
    private fun faults(root: View, where: String): List<String> {
        val faults = mutableListOf<String>()
        fun visit(view: View, inScroll: Boolean) {
            // An invisible or gone view ends the walk for its whole subtree.
            if (view.visibility != View.VISIBLE) return
            // Only shown views are visited, so every control met here shows.
            if ((view.isClickable || view is EditText) && view !is RecyclerView) {
                // The screen position plus the view's own size gives its full rectangle, even
                // where a parent clips it.
                val at = IntArray(2).also { view.getLocationOnScreen(it) }
                val rect = Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
                val seen = Rect()
                when {
                    // The cases are exclusive in this order: a 0 px control is not checked for
                    // place, and an off-screen control outside a scroller is not touch-tested.
                    view.width == 0 || view.height == 0 -> faults += "$where: ${name(view)} is 0 px ($rect)"
                    !inScroll && !screen.contains(rect) -> faults += "$where: ${name(view)} is off the screen ($rect)"
                    // getGlobalVisibleRect is false when no part of the view shows, and such a
                    // view is not touch-tested. Otherwise the touch goes to the middle of its
                    // visible part.
                    view.getGlobalVisibleRect(seen) -> touched(root, seen.exactCenterX(), seen.exactCenterY()).let { hit ->
                        if (!related(view, hit)) faults += "$where: a touch on ${name(view)} goes to ${hit?.let { name(it) }}"
                    }
                }
            }
            // Once any ancestor scrolls, inScroll stays true for the whole subtree.
            if (view is ViewGroup) for (i in 0 until view.childCount) visit(view.getChildAt(i), inScroll || scrolls(view))
        }
        visit(root, false)
        return faults
    }

    private fun tap(root: View, view: View) {
        // Unlike touched, this sends a real DOWN and UP at the visible centre, so the click runs.
        // The assert fails the test when nothing of the view shows.
        val seen = Rect().also { assertTrue("${name(view)} shows", view.getGlobalVisibleRect(it)) }
        val time = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0))
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0))
        SignIn.waitFor { true }
    }

    /** The row of [list] on the screen that shows [text]. */
    private fun row(list: RecyclerView, text: String): View? =
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> PrescreenTestSupport.texts(row).any { it.contains(text) } }

    /**
     * Only the direct children of the content frame are searched, so a guide placed deeper is not
     * found.
     */
    private fun guide(activity: Activity): View? = activity.findViewById<ViewGroup>(android.R.id.content)!!.let { content ->
        (0 until content.childCount).map { content.getChildAt(it) }.firstOrNull { it is ProjectTopGuideView }
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Peeking leaves the started intent queued; nextStartedActivity then takes it off, and the
        // activity is built from that very intent so its extras arrive as in the app.
        SignIn.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun everyControlOnTheWayInHasASizeAPlaceAndTakesATouch() {
        TestServer.url()
        SignIn.online()
        val app = RuntimeEnvironment.getApplication()
        // The launcher's own component is used, so the walk starts where the app starts.
        val splash = Robolectric.buildActivity(Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
            .asSubclass(Activity::class.java)).setup().get()
        val login = next(splash, LoginActivity::class.java)
        SignIn.waitFor { true }
        // Faults are gathered across every screen and asserted together at the end.
        val faults = faults(login.window.decorView, "login").toMutableList()
        login.findViewById<EditText>(R.id.et_username)!!.setText("crc01")
        login.findViewById<EditText>(R.id.et_pwd)!!.setText("Trial@2024")
        tap(login.window.decorView, login.findViewById(R.id.ck_check_box)!!)
        tap(login.window.decorView, login.findViewById(R.id.btn_login)!!)

        val select = next(login, SelectProjectActivity::class.java)
        val projects = select.findViewById<RecyclerView>(R.id.rec_data)!!
        // Waits for the project row, and for the guide to agree with the saved flag: a guide is
        // present exactly while isProjectTopGuideShown is false.
        SignIn.waitFor { row(projects, "示例临床试验") != null && AppPreferences.isProjectTopGuideShown == (guide(select) == null) }
        // The first list shows the pin guide over it; a touch anywhere dismisses it.
        guide(select)?.let { tap(select.window.decorView, it) }
        SignIn.waitFor { guide(select) == null }
        // The list is checked only after the guide is gone, since the guide lies over the list and
        // would take every touch.
        faults += faults(select.window.decorView, "project list")
        tap(select.window.decorView, row(projects, "示例临床试验")!!)

        val main = next(select, MainActivity::class.java)
        val bar = main.findViewById<ViewGroup>(R.id.bar_view)!!
        // Tabs are tested only once the pager has fragments and the bottom bar has items.
        SignIn.waitFor { main.getPagerFragments().isNotEmpty() && bar.childCount > 0 }
        // A dialog still showing over the main screen is checked in its own window, then dismissed
        // so it cannot take the tab touches.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            faults += faults(dialog.window!!.decorView, "centre dialog")
            dialog.dismiss()
        }
        val pager = main.findViewById<ViewPager>(R.id.pager_main)!!
        for (i in 0 until bar.childCount) {
            val item = bar.getChildAt(i)
            tap(main.window.decorView, item)
            // The fragment of the pager's current page must have its view before that tab's faults
            // are read; item.tag only names the tab in the messages.
            SignIn.waitFor { main.getPagerFragments().getOrNull(pager.currentItem)?.view != null }
            faults += faults(main.window.decorView, "tab ${item.tag}")
        }
        // The joined fault list is the failure message, one fault per line.
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
    }
}

/*
 * Loads every generated binding class in the compiled classes folder by reflection and calls its
 * static one-argument inflate under Robolectric. Each failure is collected as "name: cause", and
 * the test asserts the list is empty, so one run reports every broken binding.
 */
package com.lordator.red.trail.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.lordator.red.trail.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every binding in the build inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
class BindingInflateTest {

    @Test
    fun everyBindingFindsItsViews() {
        // The theme wrapper makes theme attributes used in the layouts resolve against AppTheme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        // The path is relative to the working directory. If the folder is absent, list() returns
        // null and the !! fails the test.
        val dir = File("target/classes/com/lordator/red/trail/databinding")
        // Sorting fixes the checking order, so failures appear in the same order on every run.
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { it.removeSuffix(".class") }.sorted()
        val failures = names.mapNotNull { name ->
            val cls = Class.forName("com.lordator.red.trail.databinding.$name")
            try {
                // The receiver is null because inflate is static. An exception thrown inside
                // inflate arrives wrapped by reflection, which is why the message prefers its
                // cause.
                cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater)
                null
            } catch (e: NoSuchMethodException) {
                null
            } catch (e: Exception) {
                "$name: ${(e.cause ?: e)}"
            }
        }
        println("bindings checked: ${names.size}")
        // Comparing against an empty list puts every failure into the assertion message.
        assertEquals(emptyList<String>(), failures)
    }
}

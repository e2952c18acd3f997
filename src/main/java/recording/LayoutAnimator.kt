package recording

import android.view.View

/**
 * Shows the recording panel with a short fade, hides it at once.
 */
object LayoutAnimator {

    private const val DURATION = 200L

    @JvmStatic
    fun show(view: View) {
        view.animate().cancel()
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(DURATION).start()
    }

    /**
     * GONE at once: the start button reads the panel's visibility to choose between a new record
     * and a resume.
     */
    @JvmStatic
    fun hide(view: View) {
        view.animate().cancel()
        view.visibility = View.GONE
        view.alpha = 1f
    }
}

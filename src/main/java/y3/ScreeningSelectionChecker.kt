package y3

import com.lordator.red.trail.bean.ScreeningOption

/**
 * A hospital pick from the screening popup is taken only when at least one hospital is chosen
 * (the caller saves the first one's id).
 */
object ScreeningSelectionChecker {
    fun isSelectionValid(options: List<ScreeningOption>?): Boolean = !options.isNullOrEmpty()
}

/*
 * Receives the checked ScreeningOption list, which may be null.
 */
package app.callback2

import com.lordator.red.trail.bean.ScreeningOption

interface ScreeningCallback {
    fun checked(dto: List<ScreeningOption>?)
}

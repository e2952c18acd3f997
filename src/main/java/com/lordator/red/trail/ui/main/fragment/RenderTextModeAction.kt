/*
 * Reads the renderer from the shared holder at call time, so whichever renderer was assigned last
 * is the one run.
 */
package com.lordator.red.trail.ui.main.fragment

import kotlin.jvm.internal.Ref

class RenderTextModeAction(private val renderTextMode: Ref.ObjectRef<() -> Unit>) : () -> Unit {
    override fun invoke() {
        renderTextMode.element.invoke()
    }
}

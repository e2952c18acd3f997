/*
 * A no-argument predicate that returns true on every call.
 */
package com.lordator.red.trail.ui.main.fragment

private object AlwaysTrue: () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }

}

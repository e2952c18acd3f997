/*
 * Implements an Int callback that ignores its argument and does nothing.
 */
package app.image

/**
 * No-op callback.
 */
class NoOpIntLambda : (Int) -> Unit {
    override fun invoke(p: Int) = Unit
}

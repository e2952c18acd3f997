package app.callback2

/**
 * Declared as fun interface so a Kotlin lambda can be passed directly.
 */
fun interface ValueCallback<T> {
    fun onValue(value: T)
}

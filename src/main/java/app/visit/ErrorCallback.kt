package app.visit

/**
 * Told when a recording can't be loaded.
 */
fun interface ErrorCallback {
    fun onError()
}

/*
 * Returns the selected paths as a list, or reports that selection was cancelled.
 */
package app.callback2

interface PathsCallback {
    fun onPathsSelected(paths: List<String>)
    fun onCancel()
}

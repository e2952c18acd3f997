/*
 * Two calls, one to show and one to hide a loading indicator.
 */
package app.callback

interface LoadingView {
    fun showLoading()
    fun hideLoading()
}

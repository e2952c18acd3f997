/*
 * Declares three no-argument callbacks for first layout, layout change and layout clearing.
 */
package app.layout

/**
 * 布局变化回调接口
 */
interface LayoutCallback {
    fun onLayoutChanged()
    fun onFirstLayout()
    fun onLayoutCleared()
}

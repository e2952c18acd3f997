/*
 * Lets a view report its displayed content and unit to a host.
 */
package app.callback

import com.lordator.red.trail.ui.parse.base.BaseView

interface ContentViewListener {
    fun onViewContent(baseView:BaseView,content:String?,unit:String?)
}

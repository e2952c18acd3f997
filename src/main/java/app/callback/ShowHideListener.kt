/*
 * Receives show/hide rules from loadShowHide, or a non-null error message.
 */
package app.callback

import com.lordator.red.trail.bean.parse.ShowHideEntity

interface ShowHideListener {
    fun onSuccess(showHideEntity: ShowHideEntity)
    fun onError(message: String)
}

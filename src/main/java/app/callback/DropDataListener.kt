/*
 * Receives option lists for a drop-down column, or an error message; both arguments are non-null.
 */
package app.callback

import com.lordator.red.trail.bean.parse.Option

interface DropDataListener {
    fun onSuccess(optionList: List<Option>)
    fun onError(message: String)
}

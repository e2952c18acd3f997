/*
 * A validator that shows every text it is asked to check as a toast and accepts it.
 */
package app.submit

import app.callback.TextValidator
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils

class TextCheckCallback : TextValidator {
    override fun validate(text: String, type: Int): Boolean {
        L.d("fieldTag", "text:$text,type:$type")
        ToastUtils.showToast(text)
        return true
    }
}

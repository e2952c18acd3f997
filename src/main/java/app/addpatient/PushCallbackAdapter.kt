/*
 * Forwards upload failure and success to an optional PushCallback and does nothing when the
 * callback is null.
 */
package app.addpatient

import app.callback2.PushListener
import app.callback2.PushCallback

class PushCallbackAdapter(private val callback: PushCallback?) : PushListener {

    override fun pushFail(message: String?) {
        callback?.pushFail(message)
    }

    override fun pushSuccess(path: String) {
        callback?.pushSuccess(path)
    }

    /**
     * Progress updates are dropped, because only fail and success are forwarded.
     */
    override fun pushProgress(progress: Int) {
    }

}

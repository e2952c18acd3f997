/*
 * Receives the reply to a non-cascading photo delete: success removes the photo at position from
 * the view, failure shows the message as a toast, and the disposable is ignored.
 */
package com.lordator.red.trail.ui.submit.activity

import app.callback2.ResponseCallback
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

class DeletePhotoCallback(private val view: ChPhotoView, private val position: Int) : ResponseCallback<Any> {
    override fun subDis(disposable: Disposable?) {
    }

    override fun success(data: Any?) {
        view.removePhotoAt(position)
    }

    override fun fail(message: String?) {
        ToastUtils.showToast(message)
    }
}

/*
 * Receives the condition IDs for one target ID, logs both, and passes them to the activity's
 * updateContentList. Failures show a toast, and each subscription's Disposable is handed to the
 * activity.
 */
package app.addpatient

import app.callback2.ResponseCallback
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

class TargetIdCallback(
    private val targetId: String,
    private val presenter: AddPatientPresenter
) : ResponseCallback<List<String>> {

    override fun success(data: List<String>?) {
        L.d("ID集合", "目标ID：$targetId")
        L.d("ID集合", "条件ID集合：${data?.joinToString(",")}")
        // A null list is passed on unchanged, and in that case the log above prints "null".
        presenter.activity.updateContentList(targetId, data)
    }

    override fun fail(message: String?) {
        ToastUtils.showToast(message)
    }

    override fun subDis(d: Disposable?) {
        presenter.activity.addDisposables(d)
    }

}

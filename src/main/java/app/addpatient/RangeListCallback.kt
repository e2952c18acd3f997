/*
 * Handles the range response for one target column. On success, ColumnValueHelper applies the
 * warning ranges to the AddPatientActivity's content view and then syncs the given view's value.
 * On failure, it shows the message as a toast. Each subscription's Disposable is handed to the
 * activity.
 */
package app.addpatient

import app.callback2.ResponseCallback
import app.validate.ColumnValueHelper
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.patient.activity.AddPatientActivity
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

class RangeListCallback(
    private val targetId: String,
    private val presenter: AddPatientPresenter,
    private val view: BaseView
) : ResponseCallback<List<RangeBean.RangesBean>> {

    override fun success(data: List<RangeBean.RangesBean>?) {
        val helper = ColumnValueHelper.instance
        // The cast requires presenter.activity to be an AddPatientActivity; any other activity
        // type throws ClassCastException here.
        helper.applyWarnRanges(targetId, data, (presenter.activity as AddPatientActivity).contentView)
        helper.syncViewValue(view)
    }

    override fun fail(message: String?) {
        ToastUtils.showToast(message)
    }

    override fun subDis(d: Disposable?) {
        presenter.activity.addDisposables(d)
    }

}

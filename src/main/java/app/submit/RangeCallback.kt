/*
 * Carries one field's id and view through a getRange request: on success the returned ranges are
 * applied to the fragment's table content for that id and the view's value is synced, and on
 * failure the message is shown as a toast.
 */
package app.submit

import app.callback2.ResponseCallback
import app.validate.ColumnValueHelper
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.utils.ToastUtils
import io.reactivex.disposables.Disposable

/**
 * Applies the ranges from getRange to the fragment's table for one field.
 */
class RangeCallback(
    private val originalFieldId: String,
    private val fieldHandlePresenter: FieldHandlePresenter,
    private val baseView: BaseView
) : ResponseCallback<List<RangeBean.RangesBean>> {

    override fun subDis(d: Disposable?) {
        fieldHandlePresenter.fragment.addDisposable(d)
    }
    /**
     * data may be null; it is passed to applyWarnRanges as is.
     */
    override fun success(data: List<RangeBean.RangesBean>?) {
        ColumnValueHelper.applyWarnRanges(
            originalFieldId,
            data,
            fieldHandlePresenter.fragment.getTableContent()
        )
        ColumnValueHelper.syncViewValue(baseView)
    }
    override fun fail(msg: String?) {
        ToastUtils.showToast(msg)
    }
}

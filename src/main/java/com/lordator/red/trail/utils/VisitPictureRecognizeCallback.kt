/*
 * Applies a picture-recognition result to an UpdatePic and refreshes its row in the adapter. A
 * failure only shows a toast and leaves the picture unchanged.
 */
package com.lordator.red.trail.utils

import app.callback2.ResponseCallback
import com.lordator.red.trail.bean.VisitPictureRecognitionInfo
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.base.adapter.BaseRecAdapter
import io.reactivex.disposables.Disposable

/**
 *  @description 随访图片识别 回调
 */
class VisitPictureRecognizeCallback(private val updatePic: UpdatePic,
                                    private val mAdapter: BaseRecAdapter<UpdatePic>?): ResponseCallback<VisitPictureRecognitionInfo> {
    override fun fail(message: String?) {
        ToastUtils.showToast(message)
    }

    override fun success(data: VisitPictureRecognitionInfo?) {
        // A null result is ignored, so imgStatus, checkDate and the labels keep their previous
        // values.
        data?.let {
            updatePic.imgStatus = 2
            // A missing check date becomes an empty string, and labelList is copied into a new
            // mutable list.
            updatePic.checkDate = it.checkDate ?: ""
            updatePic.labelList = it.labelList.toMutableList()
            mAdapter?.refreshItem(updatePic)
        }
    }

    override fun subDis(d: Disposable?) {

    }
}

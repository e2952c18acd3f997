/*
 * Tracks one photo's upload on its UpdatePic: progress, success and failure each update the item's
 * status and progress, then call the data source's removePhoto with it. Status 1 marks success and
 * 2 failure; uploadPendingPhotos retries any item in neither state.
 */
package app.submit

import app.callback2.PushListener
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PushFromTypeEnum

class UploadProgressCallback(
    private val updatePic: UpdatePic,
    private val fieldHandlePresenter: FieldHandlePresenter
) : PushListener {

    override fun pushFail(msg: String?) {
        updatePic.status = 2
        updatePic.progress = 100
        // Swaps the upload target between the two push types; any value other than
        // PUSH_FILE_TO_ALI becomes PUSH_FILE_TO_ALI.
        updatePic.pushFromTypeEnum = if (updatePic.pushFromTypeEnum == PushFromTypeEnum.PUSH_FILE_TO_ALI) {
            PushFromTypeEnum.PUSH_FILE_TO_NET
        } else {
            PushFromTypeEnum.PUSH_FILE_TO_ALI
        }
        fieldHandlePresenter.dataManager.photoDataSource?.removePhoto(updatePic)
    }

    override fun pushSuccess(url: String) {
        updatePic.url = url
        updatePic.value = url
        updatePic.status = 1
        updatePic.progress = 100
        L.d("updateTag", "path:$url")
        fieldHandlePresenter.dataManager.photoDataSource?.removePhoto(updatePic)
    }

    override fun pushProgress(i: Int) {
        updatePic.progress = i
        fieldHandlePresenter.dataManager.photoDataSource?.removePhoto(updatePic)
    }
}

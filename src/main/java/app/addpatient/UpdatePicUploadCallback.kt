/*
 * Copies one photo upload's events onto its UpdatePic: failure sets status 2, success sets status
 * 1 and stores the path in both url and value, and both set progress to 100. Every event then
 * calls removePhoto with the same pic, which is skipped when photoCallback is null.
 */
package app.addpatient

import app.callback2.PushListener
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.utils.L

class UpdatePicUploadCallback(
    private val pic: UpdatePic,
    private val presenter: AddPatientPresenter
) : PushListener {

    override fun pushFail(message: String?) {
        L.d("updateTag", "message:$message")
        pic.status = 2
        pic.progress = 100
        presenter.dataManager.photoCallback?.removePhoto(pic)
    }

    override fun pushProgress(progress: Int) {
        pic.progress = progress
        presenter.dataManager.photoCallback?.removePhoto(pic)
    }

    override fun pushSuccess(path: String) {
        pic.url = path
        pic.value = path
        pic.status = 1
        pic.progress = 100
        L.d("updateTag", "path:$path")
        presenter.dataManager.photoCallback?.removePhoto(pic)
    }

}

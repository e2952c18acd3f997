package app.addpatient

import app.callback2.PushListener
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.utils.L

class UpdatePicUploadCallback(
    private val pic: UpdatePic,
    private val presenter: AddPatientPresenter
) : PushListener {

    /**
     * Status 2 marks failure. Progress is still set to 100, so both outcomes end at full progress.
     */
    override fun pushFail(message: String?) {
        L.d("updateTag", "message:$message")
        pic.setStatus(2)
        pic.setProgress(100)
        (presenter.getDataManager() as AddPatientParams).photoCallback?.removePhoto(pic)
    }

    /**
     * Every progress tick also calls removePhoto(pic). Nothing happens when photoCallback is null.
     */
    override fun pushProgress(progress: Int) {
        pic.setProgress(progress)
        (presenter.getDataManager() as AddPatientParams).photoCallback?.removePhoto(pic)
    }

    override fun pushSuccess(path: String) {
        pic.setUrl(path)
        // URL and value both receive the same uploaded path. Status 1 marks success.
        pic.setValue(path)
        pic.setStatus(1)
        pic.setProgress(100)
        L.d("updateTag", "path:$path")
        (presenter.getDataManager() as AddPatientParams).photoCallback?.removePhoto(pic)
    }

}

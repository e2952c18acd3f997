/*
 * Starts the upload of one image by handing its request observable to PatientMode.loadBase. It
 * passes along an UploadResponseCallback built from the same shared counters, lists, dialog and
 * callbacks, so the response updates batch state for the image at index.
 */
package app.image

import io.reactivex.Observable
import com.lordator.red.trail.bean.http.BaseResponse
import com.lordator.red.trail.bean.image.PushPhotoBean
import apiclient.PatientMode
import com.lxj.xpopup.impl.LoadingPopupView
import kotlin.jvm.internal.Ref

// 上传观察者协程
internal class UploadObserverCoroutine (
    private val observable: Observable<BaseResponse<PushPhotoBean>>,
    private val completedCount: Ref.IntRef,
    private val imagePaths: List<String>,
    private val hasError: Ref.BooleanRef,
    private val fileUrls: MutableList<String>,
    private val fileIds: MutableList<String>,
    private val errorMessages: MutableList<String>,
    private val loadingDialog: LoadingPopupView,
    private val onAllSuccess: (List<String>, List<String>) -> Unit,
    private val onError: (String) -> Unit,
    private val index: Int
) {
    /**
     * Does not wait for the response; results arrive only through the callback.
     */
    fun run() {
        PatientMode.getInstance().loadBase(
            observable,
            UploadResponseCallback(completedCount, imagePaths, hasError, fileUrls, fileIds, errorMessages, loadingDialog, onAllSuccess, onError, index)
        )
    }
}

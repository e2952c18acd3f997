/*
 * Gives PhotoActionListener a do-nothing body for every callback except onAutographChildSelected.
 * A subclass therefore overrides only the events it handles, plus that one signature-child hook.
 * Each override here either does nothing or forwards to the interface's own empty default, so
 * calling any of them on an instance that does not override them has no effect.
 */
package app.callback

import android.view.View
import app.photo.PhotoDataSource
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.weight.ChAudioVoiceView
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.parse.weight.ChScan
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.weight.ChUploadFileView

/**
 * Stays abstract because onAutographChildSelected has no body here, and the compiler rejects any
 * concrete subclass that omits it.
 */
abstract class DefaultPhotoActionListener : PhotoActionListener {
    override fun onViewClicked(view: View) {
        // Forwards to the interface default, which is empty, so this override adds no behaviour; a
        // subclass overriding it may skip the super call.
        super.onViewClicked(view)
    }

    /**
     * Required by the interface and left empty here, so subclasses need not handle photo actions.
     */
    override fun onPhotoAction(
        chPhotoView: PhotoDataSource,
        type: Int,
        updatePic: UpdatePic?,
        position: Int
    ) {
    }

    override fun onUploadFileSelected(chooseView: ChUploadFileView) {
        super.onUploadFileSelected(chooseView)
    }

    override fun onAudioVoiceSelected(chooseView: ChAudioVoiceView) {
        super.onAudioVoiceSelected(chooseView)
    }

    override fun onImageListChanged(
        chPhotoView: PhotoDataSource,
        isShowMosaic: Boolean,
        position: Int,
        imageList: ArrayList<UpdatePic>
    ) {
    }

    override fun onDrownTextChanged(
        chDrownTextView: ChDrownTextView,
        drownList: List<String>,
        normalStr: String?,
        hintStr: String?
    ) {
    }

    override fun onTableValueChanged(chTableView: ChTableView, data: InputTableValueBean?) {
    }

    override fun onDataRefresh() {
    }

    override fun onMessage(message: String?) {
    }

    override fun onTableColumnChanged(
        chTableView: ChTableView,
        dataColumn: ViewColumn?,
        data: InputTableValueBean?,
        position: Int
    ) {
    }

    override fun onAutographSelected(chAutographView: ChAutographView) {
    }

    override fun onScanResult(scanView: ChScan) {
    }

    override fun onReset() {
    }

    override fun onComplete() {
    }

    override fun onOcrPhoto(chPhotoView: PhotoDataSource, isOcr: Boolean, viewColumn: ViewColumn?) {
    }

    override fun onPhotoDataLoaded(photoDataImpl: PhotoDataSource, viewColumn: ViewColumn?) {

    }
}

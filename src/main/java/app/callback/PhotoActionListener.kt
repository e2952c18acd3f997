/*
 * Collects the events that form widget views raise toward their host: clicks, photo and OCR
 * actions, file, audio, signature and scan triggers, and table and drop-down changes. It also
 * carries form-level refresh, reset, submit and message events. Only onViewClicked,
 * onUploadFileSelected and onAudioVoiceSelected have empty default bodies; every other member must
 * be implemented, which DefaultPhotoActionListener does for all but onAutographChildSelected.
 * Photo callbacks pass the PhotoDataSource that raised them, so one listener can tell several
 * photo views apart.
 */
package app.callback

import android.view.View
import app.photo.PhotoDataSource
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.ui.parse.weight.ChAudioVoiceView
import com.lordator.red.trail.ui.parse.weight.ChAutographChildView
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.parse.weight.ChScan
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.weight.ChUploadFileView

interface PhotoActionListener {
    /**
     * 点击事件
     */
    fun onViewClicked(view: View) {}

    /**
     * 照片触发事件
     *
     * @param type 点击的类型
     * @param position 选择的位置
     */
    fun onPhotoAction(chPhotoView: PhotoDataSource, type: Int, updatePic: UpdatePic?, position: Int)

    /**
     * 触发文件选择事件
     */
    fun onUploadFileSelected(chooseView: ChUploadFileView) {}

    /**
     * 触发录音事件
     */
    fun onAudioVoiceSelected(chooseView: ChAudioVoiceView) {}

    /**
     * 图片数据更新的时候触发该事件
     */
    fun onImageListChanged(
        chPhotoView: PhotoDataSource,
        isShowMosaic: Boolean,
        position: Int,
        imageList: ArrayList<UpdatePic>
    )

    /**
     * 刷新数据
     */
    fun onDataRefresh()

    /**
     * 重置
     */
    fun onReset()

    /**
     * 提交
     */
    fun onComplete()

    /**
     * 结果显示
     */
    fun onMessage(message: String?)

    /**
     * 表格选择数据后 更新数据的时候到这里
     */
    fun onTableValueChanged(chTableView: ChTableView, data: InputTableValueBean?)

    /**
     * 某一行表格数据更新
     */
    fun onTableColumnChanged(
        chTableView: ChTableView,
        dataColumn: ViewColumn?,
        data: InputTableValueBean?,
        position: Int
    )

    /**
     * 更新下拉选择的一些内容
     */
    fun onDrownTextChanged(
        chDrownTextView: ChDrownTextView,
        drownList: List<String>,
        normalStr: String?,
        hintStr: String?
    )

    /**
     * 触发了签名子布局
     */
    fun onAutographChildSelected(chAutographChildView: ChAutographChildView)

    /**
     * 签名事件
     */
    fun onAutographSelected(chAutographView: ChAutographView)

    /**
     * 扫描事件
     */
    fun onScanResult(scanView: ChScan)

    /**
     * OCR拍照事件
     */
    fun onOcrPhoto(chPhotoView: PhotoDataSource, isOcr: Boolean, viewColumn: ViewColumn?)

    /**
     * 图片数据已加载
     */
    fun onPhotoDataLoaded(photoDataImpl: PhotoDataSource,viewColumn: ViewColumn?)
}

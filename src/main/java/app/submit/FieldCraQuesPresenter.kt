/*
 * Connects the form widgets on a question page (photo lists, tables, signature fields, barcode
 * fields and drop-down text) to the activities, pickers and uploads they open. Each handler first
 * saves the calling widget in a slot on `dataManager` (`picManager`, `tableView`, `scanView`,
 * `drawTextView` or `autographView`) and only then starts the screen or scanner. This order
 * matters because later results, such as the scan callback or `handleTableResult`, are delivered
 * through that saved widget. Several handlers stop with a toast when `questionMode.editStatus` is
 * 3, and a null `questionMode` never triggers that block. `onTableValueChanged` also merges table
 * input back into the medicine option lists held in `dataManager`.
 */
package app.submit

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import app.zenvira.FileUploadPresenter
import app.zenvira.GsonHelper
import app.form.input.TableLauncher
import app.photo.PhotoDataSource
import cn.bertsir.zbar.QrConfig
import cn.bertsir.zbar.QrManager
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.InputTableValueBean
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn
import com.lordator.red.trail.bean.patient.MedicineResultBean
import com.lordator.red.trail.ui.parse.activity.AutoTextActivity
import com.lordator.red.trail.ui.parse.activity.AutographInputActivity
import com.lordator.red.trail.ui.parse.activity.PhotoViewActivity
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.parse.weight.ChScan
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.submit.fragment.FieldCraQuesFragment
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils

class FieldCraQuesPresenter(
    fragment: FieldCraQuesFragment,
    dataManager: FieldState
) : FileUploadPresenter<FieldCraQuesFragment, FieldState>(fragment, dataManager) {

    /**
     * When `editStatus` is 3 the photo is left in place. Otherwise it is removed from the source
     * at `position`.
     */
    override fun onPhotoRemoved(chPhotoView: PhotoDataSource, position: Int) {
        if (dataManager.questionMode?.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }

        chPhotoView.removePhotoAt(position)
    }

    override fun onPhotoUpdated(
        chPhotoView: PhotoDataSource,
        updatePic: UpdatePic
    ) {
        // The network is checked before any state changes, so an offline attempt leaves
        // `picManager` and the picture's status untouched.
        if (!Utils.isNetConnected()) {
            ToastUtils.showToast("请检查网络连接")
            return
        }
        // The source is saved so the fragment's upload can write back to it. Status and progress
        // are reset to 0 before the picture is handed to `fragment.onUpdatePic`.
        dataManager.picManager = chPhotoView
        updatePic.status = 0
        updatePic.progress = 0
        fragment.onUpdatePic(updatePic)
    }

    override fun onTableSelected(chTableView: ChTableView) {
        // `handleTableResult` reads this slot, so a table result arriving before any table was
        // selected is ignored.
        dataManager.tableView = chTableView
    }

    /** Find a medicine bean that matches the given [fieldId]. */
    fun findMedicineByFieldId(fieldId: String?): MedicineResultBean.MedicineListBean? {
        // A null medicine list gives null. Blank ids never match, so a null `fieldId` does not
        // pair with a medicine whose id is also empty.
        val medicineList = dataManager.medicineList ?: return null
        return medicineList.firstOrNull { !fieldId.isNullOrEmpty() && !it.fieldId.isNullOrEmpty() && fieldId == it.fieldId }
    }

    /** Check whether [selectValue] is present in any item of [selectData]. */
    fun containsSelectValue(selectValue: String?, selectData: List<Option>): Boolean {
        // An empty `selectData`, or a null or empty `selectValue`, gives false.
        return selectData.any {
            !selectValue.isNullOrEmpty() && !it.selectValue.isNullOrEmpty() && selectValue == it.selectValue
        }
    }

    /** Determine if [inputValue] is an "other" value (contains `#`). */
    fun isOtherValue(inputValue: String?): Boolean {
        return !inputValue.isNullOrEmpty() && inputValue.contains("#")
    }

    /** Strip the `#` suffix back to the raw input value if present. */
    fun stripHashSuffix(inputValue: String?): String? {
        // Everything from the first `#` onward is cut off. For example, "a#b#c" becomes "a" and
        // "#x" becomes an empty string. Values without `#` are returned unchanged.
        return if (!inputValue.isNullOrEmpty() && inputValue.contains("#")) {
            inputValue.substring(0, inputValue.indexOf("#"))
        } else inputValue
    }

    /** Start a barcode/QR-code scan. */
    fun startScan() {
        val options = QrConfig.Builder()
            .setDesText("扫描")
            .setShowDes(false)
            .setShowLight(true)
            .setShowTitle(false)
            .setShowAlbum(false)
            .setNeedCrop(false)
            .setCornerColor(Color.parseColor("#E42E30"))
            .setLineColor(Color.parseColor("#E42E30"))
            .setLineSpeed(3000)
            .setScanType(3)
            .setScanViewType(2)
            .setCustombarcodeformat(13)
            .setPlaySound(true)
            .setDingPath(R.raw.qrcode)
            .setIsOnlyCenter(true)
            .setTitleText("")
            .setTitleBackgroudColor(Color.parseColor("#262020"))
            .setTitleTextColor(Color.WHITE)
            .setShowZoom(true)
            .setAutoZoom(true)
            .setScreenOrientation(1)
            .create()
        // Only the success callback is handled. If `scanView` is null when the scan returns, the
        // result is dropped.
        QrManager.getInstance()
            .init(options)
            .startScan(fragment.requireActivity(), object : QrManager.OnScanResultCallback {
                override fun onScanSuccess(result: String, path: String) {
                    dataManager.scanView?.parseBarcode(result, path)
                }
            })
    }

    /** Apply the table data returned to the fragment. */
    fun handleTableResult(resultCode: Int, data: Intent?) {
        // All three conditions are needed: a saved table view, an OK result and a non-null intent.
        if (dataManager.tableView != null && resultCode == Activity.RESULT_OK && data != null) {
            val strToBean = GsonHelper.instance.fromJson(data.getStringExtra("INTENT_TABLE"), InputTableValueBean::class.java)
            L.d("tableResultTag", "strToBean:$strToBean")
            // A null bean, for example from a missing extra, is skipped without reporting
            // anything.
            if (strToBean != null) {
                // When the extra is missing, -1 is passed on to `setResultData` unchanged.
                val requestPosition = data.getIntExtra("request_position", -1)
                L.d("tableResultTag", "requestPosition:$requestPosition")
                dataManager.tableView?.setResultData(strToBean, requestPosition)
            }
        }
    }

    override fun onImageListChanged(
        chPhotoView: PhotoDataSource,
        isShowMosaic: Boolean,
        position: Int,
        imageList: ArrayList<UpdatePic>
    ) {
        // Null URLs become empty strings so the list keeps its size and `position` still points at
        // the tapped image.
        val list = ArrayList(imageList.map { it.url ?: "" })
        PhotoViewActivity.start(fragment, position, list)
    }

    override fun onDrownTextChanged(
        chDrownTextView: ChDrownTextView,
        drownList: List<String>,
        normalStr: String?,
        hintStr: String?
    ) {
        // The widget is saved so the text chosen in `AutoTextActivity` can be routed back to it.
        dataManager.drawTextView = chDrownTextView
        AutoTextActivity.startForResult(fragment, drownList, normalStr, hintStr)
    }

    override fun onTableValueChanged(chTableView: ChTableView, data: InputTableValueBean?) {
        if (data != null) {
            // Nothing happens when the medicine list is null or empty. Otherwise each table field
            // with a matching medicine is merged into that medicine's options.
            dataManager.medicineList?.takeIf { it.isNotEmpty() }?.let { list ->
                data.fieldCollection?.forEach { fieldBean ->
                    val medicine = findMedicineByFieldId(fieldBean.fieldID)
                    medicine?.let { mb ->
                        val selectData = mb.selectData?.toMutableList() ?: arrayListOf()
                        // Matching uses the value before `#`, but the stored option keeps the full
                        // value. For example, with input "Other#x" and an existing option "Other",
                        // nothing is added. Without that option, an option "Other#x" is added with
                        // `isOther` set to 1.
                        val rawInput = stripHashSuffix(fieldBean.inputValue)
                        if (!containsSelectValue(rawInput, selectData)) {
                            selectData.add(Option().apply {
                                this.selectValue = fieldBean.inputValue
                                this.selectData = fieldBean.inputKey
                                this.isOther = if (isOtherValue(fieldBean.inputValue)) 1 else 0
                            })
                        }
                        // The field is reassigned with a new list even when nothing was added.
                        mb.selectData = selectData
                    }
                }
            }
        }
    }

    override fun onTableColumnChanged(
        chTableView: ChTableView,
        dataColumn: ViewColumn?,
        data: InputTableValueBean?,
        position: Int
    ) {
        // Only columns with a non-empty `tableColumn` open the table screen. The table is saved
        // first so its result reaches `handleTableResult`.
        dataColumn?.takeIf { !it.tableColumn.isNullOrEmpty() }?.let { dc ->
            onTableSelected(chTableView)
            // A null `data` means a new row: `isNewTab` is true and only then is `showHideEntity`
            // passed.
            val showHideEntity = if (data == null) dataManager.showHideEntity else null
            val questionMode = dataManager.questionMode
            TableLauncher.startTableForFragment(
                fragment = fragment,
                title = dc.columnName,
                data = data,
                tableId = dc.id,
                visitId = dataManager.visitId,
                moduleId = dataManager.moduleId,
                dataId = dataManager.dataId,
                patientId = dataManager.patientId,
                position = position,
                medicineList = dataManager.medicineList,
                tableList = chTableView.getTableLists(),
                viewColumn = dc,
                ocrSupplier = dataManager.ocrSupplier,
                hostIdStr = questionMode?.hostIdStr,
                mongoId = questionMode?.mongoId,
                isNewTab = data == null,
                showHideEntity = showHideEntity
            )
        }
    }

    override fun onAutographSelected(chAutographView: ChAutographView) {
        if (dataManager.questionMode?.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        // The widget is saved before launching so the signature result returns to this view. The
        // edit check above leaves it unset when editing is blocked.
        dataManager.autographView = chAutographView
        AutographInputActivity.start(
            fragment,
            chAutographView.getTitle(),
            chAutographView.getRemarkData(),
            chAutographView.getChildViewColumn(),
            chAutographView.getChildValue(),
            dataManager.patientId
        )
    }

    override fun onScanResult(scanView: ChScan) {
        // `scanView` must be set before `startScan`, because the scan callback writes the barcode
        // into it.
        dataManager.scanView = scanView
        startScan()
    }

    override fun onOcrPhoto(
        chPhotoView: PhotoDataSource,
        isOcr: Boolean,
        viewColumn: ViewColumn?
    ) {
        if (dataManager.questionMode?.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        // The source is saved so photos picked in the fragment's picker are added to it. `isOcr`
        // is passed through to the picker.
        dataManager.picManager = chPhotoView
        fragment.showPhotoPicker(isOcr)
    }

    override fun onPhotoDataLoaded(
        photoDataImpl: PhotoDataSource,
        viewColumn: ViewColumn?
    ) {
        if (dataManager.questionMode?.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        dataManager.picManager = photoDataImpl
        // The picker's selection limit comes from the source's `getMaxCount` for this column.
        PictureUtils.onPickFromOnlyVideo(
            fragmentOrContext = fragment,
            isVideoCamera = false,
            size = photoDataImpl.getMaxCount(viewColumn)
        )
    }

    override fun onPhotoAdded(chPhotoView: PhotoDataSource) {
        if (dataManager.questionMode?.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        // This works like `onOcrPhoto`, but the picker always opens with OCR turned off.
        dataManager.picManager = chPhotoView
        fragment.showPhotoPicker(false)
    }
}

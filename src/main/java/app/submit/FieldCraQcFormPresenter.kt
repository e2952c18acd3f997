/*
 * Routes callbacks from the widgets of a form fragment. Each callback stores the widget that fired
 * it on the shared dataManager (picManager, scanView, autographView, drawTextView, tableView) and
 * then opens a picker, scanner, signature, text or table screen. Results return later and are sent
 * to whichever widget is stored at that moment, so the store has to happen before the launch. Most
 * editing actions stop with a toast when questionMode.editStatus is 3. Edited table rows are also
 * merged into the option lists of the matching medicine entries.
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
import com.lordator.red.trail.bean.parse.ShowHideEntity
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
import com.lordator.red.trail.ui.submit.fragment.FieldCraQCFragment
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils

/**
 * Every method uses dataManager with !!, so it must be non-null whenever a callback arrives.
 */
class FieldCraQcFormPresenter(fragment: FieldCraQCFragment, dataManager: FieldState) :
    FileUploadPresenter<FieldCraQCFragment, FieldState>(
        fragment, dataManager
    ) {

    override fun onPhotoAdded(chPhotoView: PhotoDataSource) {
        // editStatus 3: the page is read-only
        if (dataManager!!.questionMode?.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        // Set only after the read-only check passes, so on a read-only page the previously stored
        // picManager stays in place.
        dataManager!!.picManager = chPhotoView
        fragment.showPhotoPicker(false)
    }

    override fun onPhotoDataLoaded(photoDataImpl: PhotoDataSource, viewColumn: ViewColumn?) {
        if (dataManager!!.questionMode?.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        dataManager!!.picManager = photoDataImpl
        // The four false flags are passed unchanged. The limit comes from the widget for this
        // particular column.
        PictureUtils.onPickFromOnlyVideo(
            fragment, false, false, false,
            false, photoDataImpl.getMaxCount(viewColumn)
        )
    }

    override fun onOcrPhoto(chPhotoView: PhotoDataSource, isOcr: Boolean, viewColumn: ViewColumn?) {
        if (dataManager!!.questionMode?.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        // Same guard and store as onPhotoAdded, except that isOcr is passed on to the picker.
        dataManager!!.picManager = chPhotoView
        fragment.showPhotoPicker(isOcr)
    }

    override fun onScanResult(scanView: ChScan) {
        // There is no editStatus check here, so scanning opens even on a read-only page. The
        // widget is stored first so the scan callback can reach it.
        dataManager!!.scanView = scanView
        startScan()
    }

    override fun onAutographSelected(chAutographView: ChAutographView) {
        if (dataManager!!.questionMode?.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        // Stored before the signature screen opens so that its result can be matched to this
        // widget.
        dataManager!!.autographView = chAutographView
        AutographInputActivity.start(
            fragment,
            chAutographView.title,
            chAutographView.remarkData,
            chAutographView.childViewColumn,
            chAutographView.childValue,
            dataManager!!.dataId
        )
    }

    override fun onTableColumnChanged(
        chTableView: ChTableView,
        dataColumn: ViewColumn?,
        data: InputTableValueBean?,
        position: Int
    ) {
        // Columns without a tableColumn definition open nothing and also do not become the current
        // tableView.
        if (dataColumn == null || dataColumn.tableColumn.isNullOrEmpty()) {
            return
        }
        // Records the table so onTableResult can later send the edited row back to it.
        onTableSelected(chTableView)
        // Only a new row (data == null) gets the showHideEntity; editing an existing row passes
        // null. isNewTab follows the same test.
        val tableEntity: ShowHideEntity? = if (data == null) dataManager!!.showHideEntity else null
        TableLauncher.startTableForFragment(
            fragment = fragment,
            title = dataColumn.columnName,
            data = data,
            tableId = dataColumn.id,
            patientId = dataManager!!.patientId,
            visitId = dataManager!!.visitId,
            moduleId = dataManager!!.moduleId,
            dataId = dataManager!!.dataId,
            position = position,
            medicineList = dataManager!!.medicineList,
            tableList = chTableView.getTableLists(),
            viewColumn = dataColumn,
            ocrSupplier = dataManager!!.ocrSupplier,
            hostIdStr = dataManager!!.questionMode?.hostIdStr,
            mongoId = dataManager!!.questionMode?.mongoId,
            isNewTab = data == null,
            showHideEntity = tableEntity
        )
    }

    /**
     * For each field of the row, finds the medicine entry with the same fieldId and adds the value
     * to its options if it is missing. Example: inputValue "A#x" gives isOther true and mapValue
     * "A". If no option's selectValue equals "A", an option is added with selectValue "A#x" (the
     * unstripped value), selectData set to inputKey, and isOther set to 1.
     */
    override fun onTableValueChanged(chTableView: ChTableView, data: InputTableValueBean?) {
        data ?: return
        val medicineList = dataManager!!.medicineList
        if (medicineList.isNullOrEmpty()) {
            return
        }
        val fieldValues = data.fieldCollection ?: return
        for (fieldValue in fieldValues) {
            val fieldId = fieldValue.fieldID
            val inputValue = fieldValue.inputValue
            val inputKey = fieldValue.inputKey
            val medicineListBean = findMedicineByFieldId(fieldId)
            if (medicineListBean != null) {
                // Copies the options into a mutable list, or starts an empty one when selectData
                // is null.
                val optionList = medicineListBean.selectData?.toMutableList() ?: arrayListOf()
                val isOther = isOtherValue(inputValue)
                val mapValue = stripHashSuffix(inputValue)
                if (!containsSelectValue(mapValue, optionList)) {
                    optionList.add(Option().apply {
                        selectValue = inputValue
                        selectData = inputKey
                        this.isOther = if (isOther) {
                            1
                        } else {
                            0
                        }
                    })
                }
                // Written back even when nothing was added.
                medicineListBean.selectData = optionList
            }
        }
    }

    override fun onDrownTextChanged(
        chDrownTextView: ChDrownTextView,
        drownList: List<String>,
        normalStr: String?,
        hintStr: String?
    ) {
        dataManager!!.drawTextView = chDrownTextView
        AutoTextActivity.startForResult(
            fragment, drownList, normalStr,
            hintStr
        )
    }

    override fun onTableSelected(chTableView: ChTableView) {
        dataManager!!.tableView = chTableView
    }

    override fun onImageListChanged(
        chPhotoView: PhotoDataSource,
        isShowMosaic: Boolean,
        position: Int,
        imageList: ArrayList<UpdatePic>
    ) {
        // Null urls become empty strings, so the list keeps the same positions as imageList.
        // isShowMosaic is not passed on.
        PhotoViewActivity.start(fragment, position, ArrayList(imageList.map { it.url ?: "" }))
    }

    override fun onPhotoUpdated(chPhotoView: PhotoDataSource, updatePic: UpdatePic) {
        // This path checks connectivity only, not editStatus.
        if (!Utils.isNetConnected()) {
            ToastUtils.showToast("请检查网络连接")
            return
        }
        dataManager!!.picManager = chPhotoView
        // Status and progress are reset to 0 before the picture is handed to the fragment.
        updatePic.status = 0
        updatePic.progress = 0
        fragment.onPicUpdated(updatePic)
    }

    override fun onPhotoRemoved(chPhotoView: PhotoDataSource, position: Int) {
        // Removal works directly on the given widget and leaves picManager unchanged.
        if (dataManager!!.questionMode?.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        chPhotoView.removePhotoAt(position)
    }

    fun startScan() {
        // The builder values are handed to the library unchanged.
        val options: QrConfig = QrConfig.Builder().setDesText("扫描").setShowDes(false).setShowLight(true)
            .setShowTitle(false).setShowAlbum(false).setNeedCrop(false)
            .setCornerColor(Color.parseColor("#E42E30"))
            .setLineColor(Color.parseColor("#E42E30"))
            .setLineSpeed(3000).setScanType(3).setScanViewType(1).setCustombarcodeformat(13)
            .setPlaySound(true).setDingPath(R.raw.qrcode).setIsOnlyCenter(true).setTitleText("")
            .setTitleBackgroudColor(Color.parseColor("#262020")).setTitleTextColor(Color.WHITE).setShowZoom(true)
            .setAutoZoom(true).setScreenOrientation(1).create()
        // The library is reached through its singleton and set up with these options before
        // startScan. requireActivity throws if the fragment is not attached.
        val zBarView: QrManager = QrManager.getInstance().init(options)
        zBarView.startScan(fragment.requireActivity(), object : QrManager.OnScanResultCallback {
            override fun onScanSuccess(result: String, path: String) {
                // scanView is read when the scan succeeds, not when it starts. If it is null by
                // then, the result is dropped.
                dataManager!!.scanView?.parseBarcode(result, path)
            }
        })
    }

    fun onTableResult(resultCode: Int, data: Intent?) {
        // A result that arrives without a recorded table is ignored.
        if (dataManager!!.tableView == null) {
            return
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            val strToBean = data.getStringExtra("INTENT_TABLE")
            // The row comes back as JSON under "INTENT_TABLE". If parsing gives null, nothing is
            // applied.
            val inputTableValueBean = GsonHelper.getInstance()
                .fromJson2(strToBean, InputTableValueBean::class.java)
            L.d("tableResultTag", "strToBean:$inputTableValueBean")
            inputTableValueBean?.let {
                // Defaults to -1 when the extra is missing, and that value is passed on to
                // setResultData as is.
                val requestPosition = data.getIntExtra("request_position", -1)
                L.d("tableResultTag", "requestPosition:$requestPosition")
                dataManager!!.tableView?.setResultData(
                    it,
                    requestPosition
                )
            }
        }
    }

    /**
     * A null or empty id on either side never matches, so entries without a fieldId are never
     * returned. The first match wins.
     */
    fun findMedicineByFieldId(fieldId: String?): MedicineResultBean.MedicineListBean? {
        return dataManager!!.medicineList?.firstOrNull {
            !(fieldId.isNullOrEmpty()) && !(it.fieldId.isNullOrEmpty()) && fieldId == it.fieldId
        }
    }

    /**
     * A null or empty value, or a null or empty selectValue, never counts as present.
     */
    fun containsSelectValue(value: String?, options: List<Option>): Boolean {
        return options.any {
            it.selectValue
                .let { selectValue -> !selectValue.isNullOrEmpty() && !value.isNullOrEmpty() && selectValue == value }
        }
    }

    fun isOtherValue(value: String?): Boolean {
        // Example: "abc#1" gives true, while "abc" and "" give false.
        return !value.isNullOrEmpty() && value.contains("#")
    }

    // Cuts the value off at its first "#"
    fun stripHashSuffix(value: String?): String? {
        // Examples: "a#b#c" becomes "a", "#x" becomes "", and a string with no "#" is returned
        // unchanged. Null stays null.
        return value?.let { str ->
            if (str.contains("#")) str.substring(0, str.indexOf("#")) else str
        }
    }
}

/*
 * Handles the user actions raised by a dynamic form's field widgets (photos, tables, signatures,
 * scan fields, drop-down text and conditional triggers) and turns them into activity launches,
 * picker calls or updates on the shared data source. Most handlers first store the widget that
 * started the action in `dataManager` (photoDataSource, tableView, scanView, autographView,
 * currentDrawTextView) so that a later result can be sent back to the right widget:
 * `handleTableResult` reads `tableView`, and the scan callback reads `scanView`. Most editing
 * entry points show a "page not editable" toast and stop when `questionMode.editStatus` is 3.
 * `bindConditionTriggers` keeps `triggerMap` and the shared `triggerEntities` list filled with the
 * current values of condition fields and asks the listener to save the triggered field whenever
 * they change.
 */
package app.submit

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.graphics.Color
import android.view.ViewGroup
import app.callback.ContentViewListener
import app.zenvira.FileUploadPresenter
import app.zenvira.GsonHelper
import app.form.input.TableLauncher
import app.form2.ViewVisibilityHelper
import app.photo.PhotoDataSource
import app.validate.ColumnValueHelper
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
import com.lordator.red.trail.ui.parse.base.BaseView
import com.lordator.red.trail.ui.parse.weight.ChAutographView
import com.lordator.red.trail.ui.parse.weight.ChDrownTextView
import com.lordator.red.trail.ui.parse.weight.ChScan
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.submit.fragment.FieldHandleFragment
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils

class FieldHandleFormPresenter(
    fragment: FieldHandleFragment,
    dataManager: FieldDataSource,
) : FileUploadPresenter<FieldHandleFragment, FieldDataSource>(fragment, dataManager) {
    override fun onPhotoRemoved(chPhotoView: PhotoDataSource, position: Int) {
        // Deleting is blocked in the read-only state, leaving the photo list untouched.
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
        // With no network the item is left as it is and only a toast is shown, so no upload state
        // is reset.
        if (!Utils.isNetConnected()) {
            ToastUtils.showToast("请检查网络连接")
            return
        }
        // Remembered so that later upload progress can be applied to this widget; progress and
        // status are set to 0 before the fragment redraws the item.
        dataManager.photoDataSource = chPhotoView
        updatePic.progress = 0
        updatePic.status = 0
        fragment.updatePictureItem(updatePic)
    }


    override fun onTableSelected(chTableView: ChTableView) {
        // Recorded so that `handleTableResult` can pass the returned rows to this table view.
        dataManager.tableView = chTableView
    }

    /**
     * Returns the first medicine whose fieldId equals the given id, or null. A null or empty id
     * never matches, and neither does a medicine with an empty fieldId.
     */
    fun findMedicineByFieldId(fieldId: String?): MedicineResultBean.MedicineListBean? {
        val medicineList = dataManager.medicineList
        medicineList?.forEach { medicine ->
            if (!fieldId.isNullOrEmpty() && !medicine.fieldId.isNullOrEmpty() && fieldId == medicine.fieldId) {
                return medicine
            }
        }
        return null
    }

    /**
     *保存触发所需要用到的字段值
     */
    fun bindConditionTriggers(
        beTriggeredId: String,
        conditionIdLists: List<String>?,
        viewGroup: ViewGroup,
        listener: FieldHandlePresenter?
    ) {
        // A null or empty list adds nothing to `triggerMap` and installs no listener.
        if (conditionIdLists == null || conditionIdLists.isEmpty()) return
        conditionIdLists.forEach { conditionId ->
            dataManager.triggerMap[beTriggeredId] = conditionIdLists
            val viewColumnLists: List<BaseView> =
                ViewVisibilityHelper.instance.findViewsById(conditionId, viewGroup) ?: return@forEach
            for (viewColumn in viewColumnLists) {
                // `triggerEntities` is one shared working list. It is cleared and rebuilt for each
                // view, so entries from another view never leak into this save.
                dataManager.triggerEntities.clear()
                val triggerIds =
                    dataManager.triggerMap[viewColumn.viewColumnData?.id ?: ""]
                triggerIds?.forEach { idStr ->
                    val triggerEntities = ColumnValueHelper.instance.findTriggerEntities(
                        idStr,
                        dataManager.questionMode?.mongoId,
                        dataManager.patientId,
                        dataManager.fields
                    )
                    // Skips only this trigger id; the rest are still collected.
                    if (triggerEntities.isNullOrEmpty()) return@forEach
                    dataManager.triggerEntities.addAll(triggerEntities)
                }
                dataManager.triggerEntities.forEach { triggerEntity ->

                    if (triggerEntity.fieldId == conditionId || triggerEntity.tableId == conditionId) {
                        triggerEntity.value =
                            viewColumn.value.inputValue
                        triggerEntity.unit =
                            viewColumn.unit
                    }
                }
                // Saving happens only when at least one entity was collected, so the triggered
                // field is evaluated with the values already on screen at bind time.
                if (dataManager.triggerEntities.isNotEmpty()) listener?.saveFieldData(
                    beTriggeredId,
                    viewColumn
                )
                // Only the first binding for a view installs a listener. Later calls for the same
                // view keep the `conditionId`, `beTriggeredId` and listener captured by that first
                // call.
                if (viewColumn.afterChangedListener == null)
                    viewColumn.setAfterContentChangedListener(object :
                        ContentViewListener {
                        override fun onViewContent(
                            baseView: BaseView,
                            content: String?,
                            unit: String?
                        ) {
                            // The collection above is repeated at every content change, using the
                            // new content and unit instead of the view's stored value.
                            dataManager.triggerEntities.clear()
                            val currentTriggerIds =
                                dataManager.triggerMap[viewColumn.viewColumnData?.id ?: ""]
                            currentTriggerIds?.forEach { idStr ->
                                val triggerEntities = ColumnValueHelper.instance.findTriggerEntities(
                                    idStr,
                                    dataManager.questionMode?.mongoId,
                                    dataManager.patientId,
                                    dataManager.fields
                                )
                                if (triggerEntities.isNullOrEmpty()) return@forEach
                                dataManager.triggerEntities.addAll(triggerEntities)
                            }
                            dataManager.triggerEntities.forEach { triggerEntity ->
                                if (triggerEntity.fieldId == conditionId || triggerEntity.tableId == conditionId) {
                                    triggerEntity.value = content
                                    triggerEntity.unit = unit
                                }
                            }
                            if (dataManager.triggerEntities.isNotEmpty())
                                listener?.saveFieldData(beTriggeredId, baseView)
                        }

                    })
            }
        }
    }
    /**
     * Opens the QR/barcode scanner. The result goes to `dataManager.scanView`, so `onScanResult`
     * must store the view before this is called. If no view is stored, the result is dropped.
     */
    fun startScan(){
        // scanner configuration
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
        QrManager.getInstance()
            .init(options)
            .startScan(fragment.requireActivity(),object : QrManager.OnScanResultCallback{
                override fun onScanSuccess(result: String, path: String) {
                    val view: ChScan? = dataManager.scanView
                    view?.parseBarcode(result, path)
                }
            })

    }

    fun handleTableResult(resultCode: Int, data: Intent?){
        // Without a recorded table view there is nowhere to put the result, so it is ignored.
        if(dataManager.tableView==null) return
        if(resultCode==RESULT_OK && data!=null){
            val intentDataTag="INTENT_TABLE"
            val tableJson=data.getStringExtra(intentDataTag)
            val tableResultTag="tableResultTag"
            // The rows come back as JSON under the "INTENT_TABLE" extra. If parsing yields null,
            // nothing changes.
            val inputTableValueBean=GsonHelper.getInstance().fromJson2(tableJson, InputTableValueBean::class.java)
            L.d(tableResultTag,"strToBean:"+inputTableValueBean)
            if(inputTableValueBean!=null){
                // -1 is passed on when the caller sent no "request_position".
                val requestPosition=data.getIntExtra("request_position",-1)
                L.d(tableResultTag,"requestPosition:"+requestPosition)
                val view=dataManager.tableView
                view?.setResultData(inputTableValueBean, requestPosition)
            }

        }

    }

    override fun onImageListChanged(
        chPhotoView: PhotoDataSource,
        isShowMosaic: Boolean,
        position: Int,
        imageList: ArrayList<UpdatePic>
    ) {
        // Each null URL becomes an empty string, so the list length and the clicked position stay
        // aligned.
        PhotoViewActivity.start(
            fragment,
            position,
            ArrayList(imageList.map { it.url ?: "" })
        )
    }

    override fun onDrownTextChanged(
        chDrownTextView: ChDrownTextView,
        drownList: List<String>,
        normalStr: String?,
        hintStr: String?
    ) {
        // Stored so the text chosen in `AutoTextActivity` can be written back to this view.
        dataManager.currentDrawTextView = chDrownTextView
        AutoTextActivity.startForResult(
            fragment,
            drownList,
            normalStr,
            hintStr
        )
    }

    override fun onTableValueChanged(
        chTableView: ChTableView,
        data: InputTableValueBean?
    ) {
        // For each value entered in the table whose field matches a medicine, the value is added
        // to that medicine's options if it is missing. An empty medicine list ends the whole
        // method.
        data?.let { tableData ->
            val medicineList = dataManager.medicineList
            if (medicineList.isNullOrEmpty()) return

            tableData.fieldCollection?.forEach { fieldValue ->
                val medicine = findMedicineByFieldId(fieldValue.fieldID) ?: return@forEach

                // A mutable copy is edited and then assigned back, so `selectData` is replaced
                // even when no option was added.
                val selectDataList = medicine.selectData?.toMutableList() ?: mutableListOf()
                val inputKey = stripHashSuffix(fieldValue.inputValue)

                // The lookup uses the value before '#', but the stored option keeps the full
                // input. For example, "aspirin#x" is checked as "aspirin"; if that is absent, it
                // is added as selectValue "aspirin#x" with isOther = 1.
                if (!containsSelectValue(inputKey, selectDataList)) {
                    val newOption = Option().apply {
                        selectValue = fieldValue.inputValue
                        selectData = fieldValue.inputKey
                        isOther = if (isOtherValue(fieldValue.inputValue)) 1 else 0
                    }
                    selectDataList.add(newOption)
                }
                medicine.selectData = selectDataList
            }
        }
    }


    /**
     * True only when the value and some option's selectValue are both non-empty and equal. An
     * empty or null value never matches.
     */
    fun containsSelectValue(value: String?, options: List<Option>): Boolean {
        return options.any { option -> !value.isNullOrEmpty() && !option.selectValue.isNullOrEmpty() && value == option.selectValue }
    }

    fun isOtherValue(inputValue: String?): Boolean {
        // Any '#' marks an "other" entry; a null input gives false.
        return inputValue?.contains("#") == true
    }

    /**
     * Cuts at the first '#': "a#b#c" gives "a", and "#x" gives "". Null and strings without '#'
     * are returned unchanged.
     */
    fun stripHashSuffix(inputValue: String?): String? {
        return if (inputValue != null && inputValue.contains("#")) {
            inputValue.substring(0, inputValue.indexOf("#"))
        } else {
            inputValue
        }
    }

    override fun onTableColumnChanged(
        chTableView: ChTableView,
        dataColumn: ViewColumn?,
        data: InputTableValueBean?,
        position: Int
    ) {
        if (dataManager.questionMode?.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        dataColumn?.let {
            // A column with no table columns opens nothing.
            if (it.tableColumn.isNullOrEmpty()) return
            // Old table content is cleared and this view is recorded before the launch, so the
            // result from `handleTableResult` lands in a fresh table.
            fragment.clearTableContent()
            onTableSelected(chTableView)
            // Null data means a new row is being added. Only then are the stored show/hide rules
            // passed on and `isNewTab` set.
            val showHideEntity = if (data == null) {
                dataManager.showHideEntity
            } else null
            TableLauncher.startTableForFragment(
                fragment = fragment,
                title = it.columnName,
                data = data,
                tableId = dataColumn.id,
                sqlId = dataManager.sqlId,
                rangeVersionId = dataManager.rangeVersionId,
                patientId = dataManager.patientId,
                visitId = dataManager.visitId,
                moduleId = dataManager.moduleId,
                dataId = dataManager.dataId,
                position = position,
                medicineList = null,
                tableList = null,
                viewColumn = dataColumn,
                ocrSupplier = dataManager.ocrSupplier,
                hostIdStr = dataManager.questionMode?.hostIdStr,
                mongoId = dataManager.questionMode?.mongoId,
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
        // Kept so that the signature returned by `AutographInputActivity` can be applied to this
        // view.
        dataManager.autographView = chAutographView
        AutographInputActivity.start(
            fragment,
            chAutographView.title,
            chAutographView.remarkData,
            chAutographView.childViewColumn,
            chAutographView.childValue,
            dataManager.visitId
        )
    }

    override fun onScanResult(scanView: ChScan) {
        if (dataManager.questionMode?.editStatus == 3) {
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        // Must be stored before `startScan`, because the scan callback reads `scanView`.
        dataManager.scanView = scanView
        startScan()
    }

    override fun onOcrPhoto(
        chPhotoView: PhotoDataSource,
        isOcr: Boolean,
        viewColumn: ViewColumn?
    ) {
        if(dataManager.questionMode?.editStatus == 3){
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        // The picker's result is applied to this widget; `isOcr` selects the picker mode.
        dataManager?.photoDataSource = chPhotoView
        fragment.showPhotoPicker(isOcr)
    }

    override fun onPhotoDataLoaded(
        photoDataImpl: PhotoDataSource,
        viewColumn: ViewColumn?
    ) {
        if(dataManager.questionMode?.editStatus == 3){
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        // The picker's limit comes from the widget's maximum count for this column.
        dataManager?.photoDataSource = photoDataImpl
        PictureUtils.onPickFromOnlyVideo(
            fragment,
            false,
            false,
            false,
            false,
            photoDataImpl.getMaxCount(viewColumn)
        )
    }

    override fun onPhotoAdded(chPhotoView: PhotoDataSource) {
        if(dataManager.questionMode?.editStatus == 3){
            ToastUtils.showToast("当前页面不可编辑")
            return
        }
        // Same flow as `onOcrPhoto` with recognition off.
        dataManager?.photoDataSource = chPhotoView
        fragment.showPhotoPicker(false)
    }

}

package com.lordator.red.trail.ui.patient.activity

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.addpatient.AddPatientParams
import app.addpatient.AddPatientPresenter
import app.callback.LoadingView
import app.zenvira.GsonHelper
import app.form.FormFieldHelper
import app.form2.FormViewUtils
import app.form2.ViewVisibilityHelper
import app.validate.ColumnValueHelper
import com.lordator.red.trail.bean.ocr.OcrDataBean
import com.lordator.red.trail.bean.visit.MenuChild
import com.lordator.red.trail.databinding.ActivityAddPatientBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.ocr.OcrDataResultActivity
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.base.RangeBean
import com.lordator.red.trail.ui.parse.weight.ChEditText
import com.lordator.red.trail.ui.parse.weight.ChRangeValueView
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.parse.weight.OcrTextView
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AddPatientActivity : BaseActivity(), View.OnClickListener, LoadingView {
    lateinit var binding: ActivityAddPatientBinding
    /**
     * Called when loading ends. It binds the form, loads photos only when editing an existing
     * patient, and marks the data dirty. It then loads saved column data through the read-only
     * loader in read mode and the editable loader otherwise.
     */
    override fun hideLoading() {
        hasInitialized = true
        ColumnValueHelper.instance.bindForm(binding.llContent, patientDataManager, uiMode, this)
        if (!patientDataManager.isAddNewPatient) {
            loadPhotos()
        }

        presenter?.loadNormalRangesDefault()

        showContentState()
        patientDataManager.isDirty = true
        ViewVisibilityHelper.instance.registerRootView(this, binding.llContent)
        fillMedicineData()

        if (patientDataManager.isRead) {
            uiMode.loadReadonlyColumnData(patientDataManager.columnDataId, patientDataManager.columnModuleId, binding.llContent, patientDataManager.isRead)
        } else {
            uiMode.loadColumnData(patientDataManager.columnDataId, patientDataManager.columnModuleId, binding.llContent)
        }

        FormViewUtils.instance.findOcrTextView(binding.llContent)?.setOcrTitle(patientDataManager.title)
        finishFormSetup()
    }

    /**
     * This callback shows only a toast and never displays a loading view.
     */
    override fun showLoading() {
        ToastUtils.showToast("创建布局失败")
    }

    lateinit var loadingBinding : LayoutLoadingViewBinding
    lateinit var patientDataManager: AddPatientParams
    companion object
    var presenter: AddPatientPresenter? = null
    private var hasInitialized = false

    private val userInfoLazy by lazy { CurrentUserProvider }

    lateinit var uiMode: UIModeImpl

    fun fillFromOcrJson(ocrResultJson: String?) {
        // The raw JSON is stored before parsing, so it is kept even if nothing gets filled.
        patientDataManager.appSessionId = ocrResultJson
        val root = GsonHelper.instance.gson.fromJson(ocrResultJson, MenuChild::class.java)
        val firstModule = root.moduleCollection?.get(0)
        // Only the first module's fields are filled. A null or empty field list passes null to
        // fillData.
        val firstFieldsJson = firstModule?.fieldCollection
            ?.takeIf { it.isEmpty().not() }
            ?.let { GsonHelper.instance.gson.toJson(firstModule.fieldCollection) }
        uiMode.fillData(firstFieldsJson, binding.llContent, true, true)
        // The scroll to the top waits 100 ms so that the newly filled views have a chance to lay
        // out first.
        lifecycleScope.launch {
            delay(100)
            binding.scrollView.fullScroll(View.FOCUS_UP)
        }
        // The toast is skipped once the activity is finishing or destroyed.
        if (!isFinishing && !isDestroyed)
            ToastUtils.showToast("填入成功")
    }

    fun fillFromOcrMap(ocrMapList: HashMap<String, String>?) {
        // Runs once per flag. Clearing isBottomVisible keeps later OCR results from triggering
        // onPhotoSelected(99) again. That call is also skipped in selection mode.
        if (patientDataManager.isBottomVisible) {
            patientDataManager.isBottomVisible = false
            FormFieldHelper.instance.findAutographView(binding.llContent)?.run {
                if (!isSelectionMode)
                    onPhotoSelected(99)
            }
        }
        L.d("ocrResultTag", "ocrMapList:${ocrMapList.isNullOrEmpty()}")
        // Even with no results, the loading dialog is dismissed before returning.
        if (ocrMapList.isNullOrEmpty()) {
            dismissDialogLoad()
            return
        }
        FormViewUtils.instance.findTwoOptionRadioButton(binding.llContent)?.fillValue("是")
        ocrMapList.forEach { (mapName, value) ->
            if (mapName.isEmpty() || value.isNullOrEmpty())
                return@forEach
            val baseView = FormViewUtils.instance.findVisibleViewInGroup(mapName, binding.llContent)
            L.d("ocrResultTag", "mapName:${baseView ?: ""},value:$value")
            baseView?.fillValue(value)
            // A value written into the OCR text view is also copied to the radio button.
            if (baseView is OcrTextView)
                FormViewUtils.instance.findRadioButton(binding.llContent)?.fillValue(value)

        }
        dismissDialogLoad()
    }

    fun fillFromOcrDataList(ocrMapList: MutableList<OcrDataBean>?) {
        // "allocr" requests keep the bottom state as is.
        if (patientDataManager.isBottomVisible &&
            patientDataManager.ocrRequestId != "allocr") {
            patientDataManager.isBottomVisible = false
            FormFieldHelper.instance.findAutographView(binding.llContent)?.run {
                if (!isSelectionMode)
                    onPhotoSelected(99)
            }

        }
        if (ocrMapList.isNullOrEmpty()) {
            dismissDialogLoad()
            return
        }
        // Beans are filled in their natural sort order. When two beans share a mapName, the later
        // one overwrites the earlier.
        ocrMapList.sort()
        ocrMapList.forEach { bean ->
            val mapName = bean.mapName
            val value = bean.value
            if (mapName.isNullOrEmpty() || value.isNullOrEmpty())
                return@forEach
            FormViewUtils.instance.findVisibleViewInGroup(mapName, binding.llContent)?.fillValue(value)
        }
        dismissDialogLoad()
    }

    fun addVisitData(resultData: String?, isAddition: Boolean) {
        // Only "ocr" requests made without a search keyword fill the form.
        if (patientDataManager.ocrRequestId == "ocr" &&
            patientDataManager.searchKeyword.isNullOrEmpty()) {
            // The combined text, when appended, is also what gets passed on below
            var filledData = resultData
            FormViewUtils.instance.findOcrTextView(binding.llContent)?.run {
                if (isAddition) {
                    // Appending joins the existing input and the new text, e.g. "ab" + "cd" gives
                    // "abcd". A null result leaves the existing text unchanged.
                    filledData = "${value.inputValue.orEmpty()}${
                        resultData.orEmpty().takeIf {
                            it.isNotEmpty()
                        }.orEmpty()
                    }"
                }
                fillValue(filledData)
            }
            FormViewUtils.instance.findRadioButton(binding.llContent)?.fillValue("是")
            FormFieldHelper.instance.fillViewValue(binding.llContent, filledData)
            OcrDataResultActivity.start(this, filledData)
        }
    }


    fun updateEditButtons(){
        patientDataManager.randomDataList?.forEach { randomDataBean ->
            ViewVisibilityHelper.instance.findViewsById(randomDataBean.fieldId, binding.llContent)?.forEach {
                if (it is ChEditText) {
                    it.setRandomTip(randomDataBean.btnType, randomDataBean.btnText)
                }
            }
        }
    }


    fun updateRangeValues(
        records: MutableList<RangeBean.RangesBean>,
        operationType: Int,
        isFirstCommit: Boolean,
        clearAllRangeValue: Boolean
    ) {
        // Views are collected by type code, and the loops below act only on the matching classes.
        val rangeValueViews = FormViewUtils.instance.findViewsByType(binding.llContent, 70)
        val chTableViews = FormViewUtils.instance.findViewsByType(binding.llContent, 9)
        for (baseView in rangeValueViews) {
            if (baseView !is ChRangeValueView) {
                continue
            }

            val itemUnit = baseView.unit ?: ""
            val columnId = baseView.viewColumnData?.id
            println("ColumnName=" + baseView.viewColumnData?.columnName)

            var matchingUnitItem: RangeBean.RangesBean? = null
            // A view without a unit matches only records with a null or empty unitName. Otherwise
            // both the id and the unit must match, and the first match wins.
            if (itemUnit.isEmpty()) {
                matchingUnitItem = records
                    .filter { it.id == columnId && it.unitName.isNullOrEmpty() }
                    .firstOrNull()
            } else {
                matchingUnitItem = records
                    .filter { it.id == columnId && it.unitName == itemUnit }
                    .firstOrNull()
            }

            // With operationType 2 no range is pushed. Inputs are reset instead, except on the
            // first commit.
            if (operationType != 2) {
                baseView.onRangeChanged(matchingUnitItem, dataList = records)
            }
            if (operationType == 1){
                baseView.disableRangeInputs()
            } else if (operationType == 2 && !isFirstCommit) {
                baseView.resetRangeValues(clearAllRangeValue)
            }
        }
        for (baseView in chTableViews) {
            val chTableView = baseView as? ChTableView ?: continue
            // Tables show the reference range only when operationType is 2.
            chTableView.setReferenceRange(operationType == 2, records)
        }
    }

}

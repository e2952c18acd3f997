package com.lordator.red.trail.ui.patient.activity

import android.content.Intent
import android.view.View
import app.addpatient.AddPatientParams
import app.addpatient.AddPatientPresenter
import app.addpatient.AddPatientPresenter2
import app.callback.LoadingView
import app.form2.ViewVisibilityHelper
import app.prescreen.PrescreenRepository
import prescreen.clearPrescreen
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ToggleMode
import com.lordator.red.trail.bean.parse.ColumnState
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.SaveVisit
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityAddPatientBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.submit.activity.RemarksActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.UploadUtils
import com.lordator.red.trail.utils.Utils
import launch.ActivityLaunchFlags

class AddPatientActivity : BaseActivity(), LoadingView, View.OnClickListener {

    private var presenter: AddPatientPresenter? = null
    private var ocrPresenter: AddPatientPresenter2? = null
    private lateinit var patientDataManager: AddPatientParams
    private val uiMode: UIModeImpl = UIModeImpl()
    private val activityName: String = AddPatientActivity::class.java.name
    private var optionList = mutableListOf<Option>()


    lateinit var loadingBinding: LayoutLoadingViewBinding
    lateinit var binding: ActivityAddPatientBinding


    private fun openProcessActivity(collectProcess: Int?, itemData: SaveVisit) {
        // Only 1 and 2 open a process screen; null or any other value does nothing.
        if (collectProcess != null && collectProcess == 1) {
            // The repository is cleared first and then given this patient with an empty visit id,
            // so the process screen starts from this patient with no visit chosen.
            clearPrescreen(this)
            PrescreenRepository.getInstance().patientId = itemData.patientId.orEmpty()
            PrescreenRepository.getInstance().visitId = ""

            AnkoInternals.internalStartActivity(
                this,
                UQEMultiVisitProcessActivity::class.java,
                arrayOf(
                    "isToggleFromEDC" to true,
                    "toggleModel" to ToggleMode(
                        itemData.patInfo?.sex,
                        itemData.patInfo?.ageDes,
                        itemData.patientName,
                        itemData.patInfo?.mobile ?: "",
                        itemData.patInfo?.phone ?: "",
                        "",
                        itemData.patientId,
                        itemData.hosId,
                        itemData.patientNumber,
                        0,
                        itemData.dataId
                    )
                )
            )
        }

        if (collectProcess != null && collectProcess == 2) {
            clearPrescreen(this)
            PrescreenRepository.getInstance().patientId = itemData.patientId.orEmpty()
            PrescreenRepository.getInstance().visitId = ""

            AnkoInternals.internalStartActivity(
                this,
                UQECollectProcessActivity::class.java,
                arrayOf(
                    "isToggleFromEDC" to true,
                    "toggleModel" to ToggleMode(
                        itemData.patInfo?.sex,
                        itemData.patInfo?.ageDes,
                        itemData.patientName,
                        itemData.patInfo?.mobile ?: "",
                        itemData.patInfo?.phone ?: "",
                        "",
                        itemData.patientId,
                        itemData.hosId,
                        itemData.patientNumber,
                        0,
                        itemData.dataId
                    )
                )
            )
        }
    }

    /**
     * 列显隐
     */
    private fun setColumnsVisibility(columnList: List<ColumnState.ColListBean>?, shouldHide: Boolean) {
        // A null or empty list changes nothing; columns with no matching views are skipped.
        if (columnList.isNullOrEmpty()) return
        columnList.forEach { columnState ->
            ViewVisibilityHelper.findViewsById(columnState.columnId, binding.formContainer)
                ?.forEach {
                    it.visibility = if (shouldHide) View.GONE else View.VISIBLE
                }
        }
    }


    /**
     * 更新本地数据重新布局
     * @param oldP 原始图片地址
     * @param newP 本地涂鸦地址
     */
    private fun replacePicture(oldP: String, newP: String) {
        // With no photo matching oldP, nothing changes.
        val oldPic = findPhotoByUrl(oldP) ?: return
        oldPic.apply {
            isMosaic = true
            // Keeps the previous value in oldUrl before url points at the local doodled file.
            oldUrl = value
            url = newP
            // Marks the local picture as fully uploaded so it is shown as done rather than
            // pending.
            progress = 100
            status = 1
            itemType = 0
            isCheckOriginal = true
        }
        patientDataManager.photoCallback?.removePhoto(oldPic)
    }

    private fun handleAction(content: Int) {

        when (content) {

            R.string.commit -> {
                // A finished project cannot be edited, so both saving actions stop here.
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                    return
                }
                refreshVisitData(true, null)

            }

            R.string.fast_add -> {
                if (Utils.isRejectEdit()) {
                    ToastUtils.showToast("该项目已完结，不可编辑")
                    return
                }
                // Fast add marks a photo as taken and saves without committing, while commit saves
                // with commit set.
                patientDataManager.photoTaken = true
                refreshVisitData(false, null)
            }

            R.string.dictionaty -> {
                RemarksActivity.start(
                    this,
                    patientDataManager.dataId,
                    patientDataManager.moduleId
                )

            }
            R.string.e_pro -> {
                startActivity(
                    Intent(this, EProH5Activity::class.java)
                        .addFlags(ActivityLaunchFlags.launchFlags())
                        .putExtra("moduleId", patientDataManager.moduleId)
                        .putExtra("visitId", patientDataManager.visitId)
                        .putExtra("patientId", patientDataManager.patientId)
                        .putExtra("dataId", patientDataManager.dataId)
                        .putExtra("hideRightButton", ActivityLaunchFlags.hideRightButtonValue(false))
                        .putExtra("fromAddPatient", true)
                        .putExtra("patientModuleParams", buildPatientModuleParams())
                )
                // This screen closes once the ePRO page is opened, so going back does not return
                // to it.
                finish()
            }

            R.string.switch_range_version -> {

                // Seeds the dialog with the stored source so it opens on the current choice; with
                // no stored source the previous list is kept.
                patientDataManager.sourceId.takeUnless { it.isNullOrEmpty() }?.let {
                    Option().apply { selectValue = it }.let {
                        optionList.clear()
                        optionList.add(it)
                    }
                }

                CommonDialog.showDropPopupDialog(
                    this@AddPatientActivity,
                    patientDataManager.options,
                    optionList,
                    "实验室范围值"
                ) { firstOption, secondOption ->
                    L.d("实验室范围值", "${firstOption?.selectData}")

                    // Reselecting the current source while a selection is already held is ignored,
                    // so the ranges are neither reloaded nor offered for clearing again.
                    secondOption?.takeUnless {
                        optionList.isNotEmpty() && patientDataManager.sourceId == firstOption?.selectValue
                    }?.let {
                        optionList.clear()
                        optionList.addAll(it)
                        patientDataManager.sourceId = firstOption?.selectValue

                        // The custom choice only asks whether existing range values should be
                        // cleared, and the clear button is handled by LoadingConfirmListener;
                        // every other choice reloads the default ranges.
                        if (firstOption?.selectValue == "custom") {
                            CommonDialog.showTipsDialog(
                                this@AddPatientActivity,
                                "如果选择录入其他范围值，系统会开放范围值录入功能，请确认当前页面已存在的范围值是否清空",
                                "不清空",
                                "清空",
                                confirmListener = //清空的回调
                                LoadingConfirmListener(this@AddPatientActivity)
                            )
                        } else {
                            // The loading view is shown before the request so the form cannot be
                            // edited while the ranges load.
                            showDialogLoad()
                            presenter?.loadNormalRangesDefault()

                        }
                    }
                }

            }

            else -> {}
        }
    }


    /**
     * 上传图片信息
     * @param updatePic 图片更新信息
     */
    private fun uploadPicture(updatePic: UpdatePic) {
        // Without a network connection nothing is uploaded and the user is told to check it.
        if (!Utils.isNetConnected()) {
            ToastUtils.showToast("请检查网络连接")
            return
        }

        //涂鸦是否自动识别
        val isAutoGraffiti = getUserInfo()?.project?.get(0)?.isAutoGraffiti
        //判断是否需要进行识别
        if (isAutoGraffiti != "1" && updatePic.isNeedOcrTag.isNullOrEmpty()) {
            UploadUtils.uploadOssAndServer(
                this@AddPatientActivity,
                updatePic,
                patientDataManager.photoCallback,
                patientDataManager,
                buildIdParams(),
            )

        } else {
            UploadUtils.uploadAndDoodle(
                this@AddPatientActivity,
                updatePic,
                patientDataManager.photoCallback,
                patientDataManager,
                buildRequestParams()
            )

        }
    }


    /**
     * 刷新,保存,提交,调用接口
     * @param isCommit 是否提交
     * @param columnId 列Id
     */
    private fun refreshVisitData(isCommit: Boolean, columnId: String?) {
        L.d("saveTag", "isCommit:$isCommit,columnId:$columnId")

        // Edit status 3 blocks every save and commit from this screen.
        if (patientDataManager.editStatus == 3) {
            ToastUtils.showToast("当前页面不可操作")
            return
        }
        // Saving is left to the OCR presenter; when it is null, nothing is saved.
        ocrPresenter?.commitPatient(isCommit, columnId, presenter, uiMode, binding.formContainer)
    }



    /**
     * 保存是否红旗
     * @param isCommit 是否提交
     * @param columnId 列Id
     * @param isRed 是否设置为红旗数据
     */
    private fun saveDataWithRedFlag(isCommit: Boolean, columnId: String?, isRed: Boolean) {
        // The red flag is stored before the edit check, so it stays set even when the save is
        // refused.
        patientDataManager.read = isRed
        L.d("saveTag", "isCommit:$isCommit,columnId:$columnId")
        if (patientDataManager.editStatus == 3) {
            ToastUtils.showToast("当前页面不可操作")
            return
        }
        ocrPresenter?.commitPatient(isCommit, columnId, presenter, uiMode, binding.formContainer)
    }


    /**
     * 更新本地医药库数据
     */
    private fun fillMedicineData() {
        // Options are filled only once the medicine data has loaded and the form requires it.
        if (patientDataManager.isMedicineLoaded.not() || patientDataManager.isMedicineRequired.not())
            return

        // A null or empty medicine list leaves the form unchanged.
        patientDataManager.medicineList.takeUnless { it.isNullOrEmpty() }?.forEach {
            ViewVisibilityHelper.findViewsById(it.fieldId, binding.formContainer)?.forEach { view ->
                view.setOptionsData(it.selectData)
            }
        }

    }


    companion object

}

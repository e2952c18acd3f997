package com.lordator.red.trail.ui.patient.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import app.addpatient.AddPatientParams
import app.addpatient.AddPatientPresenter
import app.addpatient.AddPatientPresenter2
import app.callback.LoadingView
import app.callback2.ResponseCallback
import network.setThrottledClickListener
import app.zenvira.AppPreferences
import app.zenvira.MemberCache
import app.form.ValueFiller
import app.menu.MenuConfigFilter
import apiclient.ApiClientHolder
import apiclient.PatientMode
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ModuleImageStatus
import com.lordator.red.trail.bean.PatientBaseData
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.visit.ConfigMenuXC
import com.lordator.red.trail.databinding.ActivityAddPatientBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.convertMosaicUrl
import oc.a_2
import util.StringUtils

class AddPatientActivity : BaseActivity(), View.OnClickListener, LoadingView {

    private val activityName: String = javaClass.simpleName
    private var presenter: AddPatientPresenter? = null
    private var ocrPresenter: AddPatientPresenter2? = null
    private lateinit var patientDataManager: AddPatientParams
    private var sheetDialog: a_2? = null
    private var tableView: ChTableView? = null
    /**
     * The value is read on first access only; later changes to Constants.UserCommon.userInfo are
     * not seen.
     */
    private val userInfoLazy = lazy { Constants.UserCommon.userInfo }
    private var confirmDialog: Dialog? = null
    private lateinit var binding: ActivityAddPatientBinding
    private val uiMode = UIModeImpl()
    private lateinit var loadingBinding: LayoutLoadingViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding

    /** 找到照片控件后拉取图片的 OCR 状态，与已有照片合并后刷新控件。 */
    fun loadPhotos() {
        val photoView = ValueFiller.findPhotoView(binding.llContent) ?: return
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getModuleImgOcrStatus(
                patientDataManager.dataId,
                patientDataManager.moduleId,
                getUserInfo()?.userId
            ),
            object : ResponseCallback<List<ModuleImageStatus>>() {
                override fun success(data: List<ModuleImageStatus>?) {
                    // Existing photos are matched to server OCR statuses by id; a match replaces
                    // the existing entry but keeps its imgsBean.
                    val oldObject = photoView.photoList
                    val oldList = arrayListOf<UpdatePic>()
                    // A null response gives an empty list, so existing photos stay unchanged.
                    data?.forEach {
                        val updatePic = UpdatePic(
                            url = it.imgUrl,
                            urlSource = it.imgUrl,
                            id = it.imgId,
                            ocrStatus = it.ocrStatus,
                            type = 1
                        )
                        oldList.add(updatePic)
                    }
                    oldObject.forEachIndexed { index, updatePic ->
                        val targetPic = oldList.find {
                            updatePic.id == it.id
                        }
                        targetPic?.let {
                            targetPic.imgsBean = oldObject[index].imgsBean
                            oldObject[index] = it
                        }
                    }

                    // 设置照片数据
                    val finalPhotoList = arrayListOf<UpdatePic>()

                    // With no photos on screen the whole server list is shown; otherwise only
                    // existing entries are kept, and server entries with no matching id are
                    // dropped.
                    if (oldObject.isEmpty()) {
                        finalPhotoList.addAll(oldList)
                    } else {
                        finalPhotoList.addAll(oldObject)
                    }
                    photoView.setPhotoData(finalPhotoList)
                }

                override fun fail(message: String?) {
                }

                override fun subDis(d: gp.c_2?) {
                    addDisposables(d)
                }

            })
    }

    /**
     * 隐藏所有状态视图
     */
    private fun hideStatusViews() {
        loadingBinding.loadingLayout?.visibility = View.GONE
        binding.llStructure?.visibility = View.GONE
        emptyBinding.rlEmpty?.visibility = View.GONE
    }

    /**
     * 根据 URL 查找对应的图片
     */
    private fun findPhotoByUrl(oldP: String): UpdatePic? {
        val photoList =
            patientDataManager.photoCallback?.photoList
        if (photoList.isNullOrEmpty()) return null

        // 使用 Kotlin 的 find 方法寻找匹配对象
        return photoList.find {
            // Stored URLs go through convertMosaicUrl before they are compared, so oldP must be in
            // converted form.
            convertMosaicUrl(it.url) == oldP
        }
    }

    /**
     * 处理拍照或选图返回的结果
     */
    fun handleImageResult(
        activityName: String?,
        filePath: String?,
        fileCutPath: String?,
        stringExtra: String?,
        isOriginal: Boolean,
        isAddition: Boolean,
        updatePic: UpdatePic?
    ) {
        // 按 "项目ID_配置键" 读取是否自动识别
        val isAutoOcr = AppPreferences.getBoolean(
            "${Constants.UserCommon.projectBean?.id}_${patientDataManager.configKey}"
        )
        // Results from the "ocr" and "allocr" screens are applied here. Any non-empty name returns
        // before addPhoto, so those results are never added as new photos.
        if (!StringUtils.isEmpty(activityName)) {
            if (activityName == "ocr") {
                applyGraffitiResult(filePath, stringExtra, isAddition, updatePic)
            } else if (activityName == "allocr") {
                applyAutomaticCoding(stringExtra ?: "", updatePic)
            }
            return
        }
        presenter?.addPhoto(updatePic)
        // A new photo is always added, but recognition runs only when auto-OCR is on for this
        // project and config key.
        if (!isAutoOcr) {
            return
        }
        var isAllOcr = false
        // Full recognition needs both the "allocr" type and isAutoGraffiti "0" on the first
        // project.
        if (patientDataManager.ocrType == "allocr") {
            if (getUserInfo()?.project?.get(0)?.isAutoGraffiti == "0") {
                isAllOcr = true
            }
        }
        runOcrDiscern(fileCutPath, isOriginal, isAddition, isAllOcr)
    }

    /**
     * 需要确认患者信息时先获取患者信息，否则直接打开拍照选项
     */
    fun checkPatientInfoBeforeCamera() {
        val isImageCollect = Constants.UserCommon.projectBean?.isImageCollect
        // In image-collect mode 3, patient details must be confirmed before the camera opens.
        if (isImageCollect != null && isImageCollect == 3) {
            if (!patientDataManager.isPatientConfirmed) {
                fetchPatientInfo()
                return
            }
        }
        showCameraOptions()
    }

    /**
     * 显示拍照 / 拍摄 / 相册选择框
     */
    fun showPhotoSheet(isOCR: Boolean, startCameraOcr: () -> Unit) {
        // One pick allows at most 50 photos and the total is capped at 1000. With 980 photos,
        // remaining is 20, so the limit becomes 20; with 950 it stays 50.
        var limit = 50
        val photoList = patientDataManager.photoCallback?.photoList
        if (!photoList.isNullOrEmpty()) {
            // 照片总数上限为 1000
            val remaining = 1000 - photoList.size
            if (remaining < 50) {
                limit = remaining
            }
        }
        // At 1000 or more photos, remaining is zero or negative, so the sheet is never opened.
        if (limit <= 0) {
            ToastUtils.showToast("选择照片已达到最高数量")
            return
        }
        val sheetList = arrayListOf<String>()
        val canRecordVideo = (Constants.UserCommon.projectBean?.isUploadVideo ?: 0) == 1
        sheetList.add("拍照")
        if (canRecordVideo) {
            sheetList.add("拍摄")
        }
        sheetList.add("相册")
        // The dialog and its items are built only on the first call. Later calls only replace the
        // listeners, so the current limit and list reach the handler.
        if (sheetDialog == null) {
            sheetDialog = a_2(this, sheetList.toTypedArray(), null).W(false)
        }
        sheetDialog?.d0 { parent, view, position, id ->
            onSheetItemSelected(sheetList, isOCR, startCameraOcr, canRecordVideo, limit, parent, view, position, id)
        }
        sheetDialog?.setOnDismissListener { onSheetCleared(it) }
        // This avoids calling show on a dialog that is already visible.
        if (!sheetDialog!!.isShowing) {
            sheetDialog?.show()
        }
    }

    override fun init() {
        bindView()
        ps.c_2.f().v(this)
        // The presenters take patientDataManager, which is lateinit and set in initIntent, so that
        // must run first.
        presenter = AddPatientPresenter(this, patientDataManager)
        ocrPresenter = AddPatientPresenter2(this, patientDataManager)
        FilePushCommon.saveLogIdData(
            patientDataManager.dataId,
            patientDataManager.patientId,
            patientDataManager.visitId,
            patientDataManager.moduleId
        )
        bindListeners()
        startLoad()
    }

    override fun initIntent() {
        patientDataManager = AddPatientParams(this.intent)
        MemberCache.add(
            activityName,
            Constants.UserCommon.projectBean?.id,
            patientDataManager.navParams
        )
    }

    override fun initEvent() {
        binding.titleLayout.ivRight?.setThrottledClickListener(this)
        binding.cvSubmit?.setThrottledClickListener(this)
    }

    /**
     * 初始化标题栏
     */
    fun initToolbar() {
        binding.titleLayout.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        binding.titleLayout.toolbar.title = ""
        setSupportActionBar(binding.titleLayout.toolbar)
        // Back navigation goes through onSaveClicked instead of closing directly.
        binding.titleLayout.toolbar.setNavigationOnClickListener { onSaveClicked(it) }
        binding.titleLayout.ivRight.setImageResource(R.drawable.right_open)
        updateTitleText()
        initViews()
    }

    /**
     * 初始化数据
     */
    fun startLoad() {
        loadPatientData()
    }


    /**
     * 获取患者信息
     */
    private fun fetchPatientInfo() {
        if (patientDataManager.patientId.isNullOrEmpty()) {
            ToastUtils.showToast("患者ID为空")
            return
        }
        val projectId =
            Constants.UserCommon.userInfo?.project?.get(0)?.id

        val params = mutableMapOf<String, String?>()

        params.apply {
            put("projectId", projectId)
            put("patientId", patientDataManager.patientId)
        }

        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService()
                .getConfirmedPatientBaseData(params),
            object : ResponseCallback<PatientBaseData>() {
                override fun success(data: PatientBaseData?) {
                    data?.run {
                        // Only nameToConfirmed == 1 asks for confirmation; any other value goes
                        // straight to the camera options. Null data does nothing.
                        if (nameToConfirmed != null && nameToConfirmed == 1) {
                            setEditing(true)
                            getProgressDialog()?.let {
                                // This return exits success, so no confirmation is shown while the
                                // progress dialog is up.
                                if (it.isShowing) return
                            }
                            updatePatientInfo(sex, patientName)
                        } else {
                            showCameraOptionsAction()
                        }
                    }
                }

                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    setEditing(false)
                }

                override fun subDis(d: gp.c_2?) {
                    addDisposables(d)
                }
            })
    }

    private fun setPatientInfo(sex: Int?, patientName: String?) {
        val view = LayoutInflater.from(this).inflate(R.layout.patient_info_confirm_layout, null)

        // The dialog is created once and reused, and each call sets fresh content on it.
        confirmDialog = confirmDialog ?: Dialog(this, R.style.MyDialog)

        // This leaves a dp_20 margin on each side. At 1080 px wide with dp_20 = 60 px, the dialog
        // is 960 px.
        val dialogWidth = resources.displayMetrics.widthPixels - (resources.getDimensionPixelSize(R.dimen.dp_20) * 2)

        confirmDialog?.window?.apply {
            setContentView(view)
            decorView.setPadding(0, 0, 0, 0)
            decorView.background = ColorDrawable(Color.TRANSPARENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        confirmDialog?.show()
        // Without cancel, the dialog can only close through the cancel and confirm buttons.
        confirmDialog?.setCancelable(false)

        val sexRadioGroup =  view.findViewById<RadioGroup>(R.id.rgSex)
        val nameEditText = view.findViewById<EditText>(R.id.etPatientName)

        nameEditText.setText(patientName ?: "")
        nameEditText.addTextChangedListener(NameInputWatcher(nameEditText))

        // 1 selects man and any higher value selects woman. Null or 0 leaves both unchecked.
        if (sex != null && sex >= 1) {
            if (sex == 1) {
                sexRadioGroup.check(R.id.rbMan)
            } else {
                sexRadioGroup.check(R.id.rbWoman)
            }
        }

        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { onProgressDialogCancel(it) }
        view.findViewById<TextView>(R.id.tvConfirm).setOnClickListener { onPatientFormSubmit(sexRadioGroup,nameEditText,it) }
    }

    fun getTableView(): ChTableView? = tableView
    private fun getConfigMenu(visitId: String?): ConfigMenuXC? {
        val group =
            MenuConfigFilter.findMenuGroupByVisitId(visitId)
        // Returns the first menu of the visit's group, or null when the group or its list is
        // missing or empty.
        return group?.menuList?.let {
            if (it.isNotEmpty()) {
                it[0]
            } else {
                null
            }
        }
    }
    fun getUserInfo() = userInfoLazy.value

    companion object
}

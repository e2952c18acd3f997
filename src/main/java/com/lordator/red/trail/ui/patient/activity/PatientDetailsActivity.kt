/*
 * Shows one patient's visit list with a header of demographic fields, and opens visit, medication,
 * quick-photo, batch-signature and randomisation screens from it. The companion launchers and init
 * both send family-mode projects to FamilyPatientDetailsActivity instead. Launch values arrive as
 * intent extras and are stored in fields by initIntent. loadData fetches the visit list plus a
 * PatientResultModel, whose random flag, server dataId and permissions drive the random card, the
 * right-hand menu and the add button. Entries with elseVisit 0 fill the list, and entries with
 * elseVisit 1 are kept in visitList as the choices behind the add button.
 */
package com.lordator.red.trail.ui.patient.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.MessageCallback
import app.callback2.ResultDataCallback
import app.callback2.setThrottledClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ToggleMode
import com.lordator.red.trail.bean.patient.PatientDetailBean
import com.lordator.red.trail.bean.patient.PatientResultModel
import com.lordator.red.trail.bean.patient.Permissions
import com.lordator.red.trail.bean.visit.MenuItem
import com.lordator.red.trail.databinding.ActivityPatientDetailsBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseRecActivity
import com.lordator.red.trail.ui.medicine.activity.MedicineActivity
import com.lordator.red.trail.ui.patient.adapter.FollowUpTypeAdapter
import com.lordator.red.trail.ui.patient.adapter.PatientDetailAdapter
import com.lordator.red.trail.ui.universalquickentry.activity.UQECollectProcessActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEMultiVisitProcessActivity
import com.lordator.red.trail.ui.visit.activity.QuickPatientActivity
import com.lordator.red.trail.ui.visit.pop.RightWindow
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CallPhoneUtils
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.RoleUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import familyvisit.FamilyVisitChecker
import app.form.FormFieldHelper
import io.reactivex.disposables.Disposable
import com.flyco.dialog.widget.ActionSheetDialog
import app.prescreen.PrescreenRepository
import app.prescreen.clearPrescreen
import app.visit.PatientSignController
import app.visit.VisitNavigator

class PatientDetailsActivity : BaseRecActivity<PatientDetailBean>() {

    companion object {
        const val SEX = "sex"
        const val AGE = "age"
        const val NAME = "name"
        const val PHONE_KEY = "phone_key"
        const val PHONE_VALUE = "phone_value"
        const val NEXT_TIME = "next_time"
        const val PATIENT_ID = "patient_id"
        const val HOST_ID = "host_id"
        const val DATA_ID = "data_id"
        const val PATIENT_NUMBER = "patient_number"
        const val IS_DELETED = "is_deleted"
        const val CAN_FAMILY_EPRO_QR_CODE = "can_family_epro_qr_code"

        /**
         * Picks the target class from the current project's family flag, so callers never choose
         * it themselves. Extras absent here, IS_DELETED and DATA_ID, are later read as 0 and null.
         */
        fun start(context: Context?,
                  sex: String?,
                  age: String?,
                  name: String?,
                  phoneKey: String?,
                  phoneValue: String?,
                  nextTime: String?,
                  patientId: String?,
                  hostId: String?,
                  patientNumber: String?,
                  canFamilyEproQrCode: Int = 0) {
            val projectBean = Constants.UserCommon.projectBean
            val targetActivity = if (FamilyVisitChecker.isFamilyMode(projectBean?.isFamilyFollowVisit, projectBean?.id)) {
                FamilyPatientDetailsActivity::class.java
            } else {
                PatientDetailsActivity::class.java
            }
            context?.startActivity(Intent(context, targetActivity)
                .putExtra(CAN_FAMILY_EPRO_QR_CODE, canFamilyEproQrCode)
                .putExtra(SEX, sex)
                .putExtra(AGE, age)
                .putExtra(NAME, name)
                .putExtra(PHONE_KEY, phoneKey)
                .putExtra(PHONE_VALUE, phoneValue)
                .putExtra(NEXT_TIME, nextTime)
                .putExtra(PATIENT_ID, patientId)
                .putExtra(HOST_ID, hostId)
                .putExtra(PATIENT_NUMBER, patientNumber)
            )
        }

        /**
         * Same routing as start, plus the deleted flag and a data id; the data id is stored
         * separately from the dataId returned by the server.
         */
        fun startWithDataId(context: Context?,
                            sex: String?,
                            age: String?,
                            name: String?,
                            phoneKey: String?,
                            phoneValue: String?,
                            nextTime: String?,
                            patientId: String?,
                            hostId: String?,
                            patientNumber: String?,
                            isDeleted: Int,
                            dataId: String?,
                            canFamilyEproQrCode: Int = 0) {
            val projectBean = Constants.UserCommon.projectBean
            val targetActivity = if (FamilyVisitChecker.isFamilyMode(projectBean?.isFamilyFollowVisit, projectBean?.id)) {
                FamilyPatientDetailsActivity::class.java
            } else {
                PatientDetailsActivity::class.java
            }
            context?.startActivity(Intent(context, targetActivity)
                .putExtra(CAN_FAMILY_EPRO_QR_CODE, canFamilyEproQrCode)
                .putExtra(SEX, sex)
                .putExtra(AGE, age)
                .putExtra(NAME, name)
                .putExtra(PHONE_KEY, phoneKey)
                .putExtra(PHONE_VALUE, phoneValue)
                .putExtra(NEXT_TIME, nextTime)
                .putExtra(PATIENT_ID, patientId)
                .putExtra(HOST_ID, hostId)
                .putExtra(IS_DELETED, isDeleted)
                .putExtra(PATIENT_NUMBER, patientNumber)
                .putExtra(DATA_ID, dataId)
            )
        }
    }

    // 绑定后的视图引用
    lateinit var headBinding: LayoutHeadViewBinding
    /**
     * Bound by bindView, which must run before any use of binding or headBinding, since both are
     * lateinit.
     */
    lateinit var binding: ActivityPatientDetailsBinding

    /**
     * Created on the first batch-signature menu click and reused after that.
     */
    var batchSignHelper: PatientSignController? = null
    private var visitTypeDialog: ActionSheetDialog? = null

    private var tipsDialog: TipsDialog? = null
    private var rightWindow: RightWindow? = null
    private var sex: String? = null
    private var age: String? = null
    private var name: String? = null
    private var phoneKey: String? = null
    private var phoneValue: String? = null
    private var nextTime: String? = null
    private var patientId: String? = null
    private var hostId: String? = null
    private var patientNumber: String? = null
    /**
     * Copied from the load result; 1 shows the random card and any other value hides it.
     */
    private var isRandom = 0
    /**
     * Server-side data id from the last load. Randomisation and batch signing use it, falling back
     * to an empty string.
     */
    private var dataId: String? = null
    private var isDeleted = 0
    private var permissions: Permissions? = null
    /**
     * Data id taken from the launch intent; only forwarded in ToggleMode when switching to
     * quick-collect mode.
     */
    private var intentDataId: String? = null
    private var resultModel: PatientResultModel? = null


    /**
     * Holds the elseVisit == 1 entries from the last load; the add button and the type dialog read
     * from it.
     */
    private var visitList: MutableList<PatientDetailBean> = mutableListOf()

    /**
     * Rebuilt from scratch in getHeadIconRes and handed to the right-hand popup each time it is
     * opened or the data reloads.
     */
    val menuItems = mutableListOf<MenuItem>()

    override fun getLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(this)
    }

    override fun createAdapter(): PatientDetailAdapter {
        // Passes an empty string when patientId is null.
        return PatientDetailAdapter(this, getHeadDesc(), patientId ?: "")
    }

    /**
     * Each empty value is shown as "--". Age "0" also counts as empty, so "0" gives "--" while
     * "35" gives "35". The phone row shows the formatted phoneKey, while dialing uses phoneValue.
     */
    private fun bindPatientInfo() {
        binding.ageText.text = if (age.isNullOrEmpty() || age.equals("0")) "--" else age
        binding.nextTimeText.text = if (nextTime.isNullOrEmpty()) "--" else nextTime
        binding.phoneText.text = if (phoneKey.isNullOrEmpty()) "--" else FormFieldHelper.formatDisplayValueNoColumn(phoneKey)
        binding.sexText.text = if (sex.isNullOrEmpty()) "--" else sex
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun getHeadDesc(): String {
        // Null parts become empty strings, so a null name with number "P01" gives " P01", with a
        // leading space.
        return (name ?: "") + " " + (patientNumber ?: "")
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun loadData() {
        // The request is scoped by the current project id, user id and patientId, any of which may
        // be null.
        PatientMode.getInstance().loadResult(ApiClientHolder.getApiService().getVisitListByPatientId(Constants.UserCommon.projectBean?.id, Constants.UserCommon.userInfo?.userId, patientId),
            object : ResultDataCallback<MutableList<PatientDetailBean>, PatientResultModel> {
                override fun onSuccess(data: MutableList<PatientDetailBean>?, resultData: PatientResultModel?) {
                    // The result fields are stored before the header and menu are refreshed. This
                    // lets getHeadIconRes, which reads permissions, and
                    // refreshCallButtonVisibility see the new values.
                    resultModel=resultData
                    isRandom = resultData?.isRandom ?: 0
                    dataId = resultData?.dataId
                    permissions = resultData?.permissions
                    setHeadImageVisible(true)
                    // rightWindow stays null until the right icon is first clicked, so before that
                    // this call does nothing.
                    rightWindow?.setMenuData(menuItems)
                    showDefaultVisit(data, resultData)
                    refreshCallButtonVisibility()
                }
                override fun fail(message: String?) {
                    ToastUtils.showToast(message)
                    // Ends the loading state on failure. On success, showDefaultVisit does this
                    // itself when the list is null, or through showData.
                    onDataLoadFinished()
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }

            })
    }
    private fun refreshCallButtonVisibility() {
        binding.cardRandom.visibility = if (this.isRandom == 1) View.VISIBLE else View.GONE
    }
    override fun getLayoutId(): Int = R.layout.activity_patient_details

    override fun getHeadIconRes(): Int? {
        // Runs again on every header refresh, so the list is cleared first to avoid duplicate
        // entries.
        menuItems.clear()  // 清除旧数据，避免刷新时重复
        // Quick photo is offered only when config.quickPhoto is 2, the role is neither CRA nor PM,
        // and the project's isImageCollect is not 3.
        Constants.Config.config?.let { config ->
            if (config.quickPhoto == 2
                && !RoleUtils.isCRA
                && !RoleUtils.isPM
                && Constants.UserCommon.projectBean?.isImageCollect != 3) {
                menuItems.add(MenuItem(R.string.quick_photo, R.drawable.visit_camera))
            }
        }
        // Batch signature needs both the PI role and bulkSign from the loaded permissions. Before
        // the first successful load, permissions is null and the item is left out.
        if(RoleUtils.isPI){
            permissions?.let {
                if (it.bulkSign){
                    menuItems.add(MenuItem(R.string.batch_signature, R.drawable.visit_camera))
                }
            }
        }
        // With at least one menu entry the header shows the "more" icon; otherwise the base class
        // decides.
        if(menuItems.isNotEmpty()){
            return R.mipmap.menu_more_icon
        }
        return super.getHeadIconRes()
    }

    override fun initIntent() {
        intent.run {
            sex = getStringExtra(SEX)
            age = getStringExtra(AGE)
            name = getStringExtra(NAME)
            phoneKey=getStringExtra(PHONE_KEY)
            phoneValue = getStringExtra(PHONE_VALUE)
            nextTime = getStringExtra(NEXT_TIME)
            patientId = getStringExtra(PATIENT_ID)
            hostId = getStringExtra(HOST_ID)
            patientNumber = getStringExtra(PATIENT_NUMBER)
            // Defaults to 0 when launched through start, which does not put this extra.
            isDeleted = getIntExtra(IS_DELETED, 0)
            intentDataId = getStringExtra(DATA_ID)
        }
    }
    override fun onListItemClick(position: Int) {
        val itemData = getItem(position) ?: return
        // This local shadows the dataId field; a null or empty item id becomes "".
        val dataId = if (itemData.dataId.isNullOrEmpty()) "" else itemData.dataId!!
        //跳转至用药记录
        if (itemData.visitType == 12){
            MedicineActivity.start(this, patientId)
            return
        }
        if(itemData.visitType==10){
            VisitNavigator.openVisitJump(this@PatientDetailsActivity,
                columnId = null,
                patientId = patientId,
                visitName = itemData.vistName,
                dataId = dataId,
                hostId = hostId,
                mangoId = itemData.mongoId,
                visitId = itemData.visitId,
                editStatus = itemData.editStatus,
                columnModuleId = null,
                columnDataId = null,
                patientName = name,
                patientNumber = patientNumber,
                isDeleted = isDeleted,
                telFollowEditable = itemData.telFollowEditable,
                visitType = itemData.visitType
            )
            return
        }
        // 通用的访视详情跳转
        VisitNavigator.openVisitRecord(
            context = this,
            patientId = patientId,
            hostId = hostId,
            dataId = dataId,
            visitName = itemData.vistName,
            sqlId = itemData.mongoId,
            visitId = itemData.visitId,
            editStatus = itemData.editStatus,
            visitType = itemData.visitType,
            visitDateRange = itemData.visitDateRange,
            patientName = name,
            patientNumber = patientNumber,
            telFollowEditable = itemData.telFollowEditable,
            imgCollectData = resultModel?.imgCollect,
            isShowVisitImageUploadView =resultModel?.imgCollect != null
        )
    }
    override fun init() {
        // Views are bound before the family check, because the redirect branch returns without
        // reaching super.init().
        bindView()
        // Handles launches that reach this class directly while family mode is on: all extras are
        // forwarded and this screen finishes at once.
        if (FamilyVisitChecker.isFamilyMode(Constants.UserCommon.projectBean?.isFamilyFollowVisit, Constants.UserCommon.projectBean?.id)) {
            startActivity(Intent(this, FamilyPatientDetailsActivity::class.java).putExtras(intent))
            finish()
            return
        }
        super.init()
        binding.run {
            // The mode-switch icon appears only when isImageCollect is 2 and the config feature
            // noImageModel is 1.
            headBinding.ivCheckMode.visibility =
                if (Constants.UserCommon.projectBean?.isImageCollect == 2
                    && Constants.Config.config?.features?.noImageModel == 1)  View.VISIBLE else
                    View.GONE
        }
        bindPatientInfo()
    }
    private fun bindView() {
        // The layout root is the first child of the content frame. The header binding is attached
        // to the parent of the toolbar view rather than to the root.
        findViewById<ViewGroup>(android.R.id.content)!!
            .getChildAt(0)
            .also {
                binding = ActivityPatientDetailsBinding.bind(it)
                headBinding = LayoutHeadViewBinding.bind(it.
                findViewById<View>(R.id.toolbar)!!.parent as View)
            }
    }
    fun onRandomCardClick() {
        // A refusal toast is shown when Utils.isRejectEdit() reports the project closed to edits.
        // The same guard sits in front of the add button and the right-hand menu.
        if (Utils.isRejectEdit()) {
            ToastUtils.showToast("该项目已完结，不可编辑")
            return
        }
        // The dialog is created once and its texts and listener are reset on each click. A dialog
        // that is already showing is dismissed and shown again.
        if (tipsDialog == null) tipsDialog = TipsDialog(this)
        tipsDialog?.apply {
            setContentTextAndRefresh("当前将为该受试者随机，请确认是否执行?")
            setConfirmListener {
                tipsDialog?.dismiss()
                randomize()
            }
            setShowCancelAndRefresh(true)
            setCancelTextAndRefresh("取消")
            setConfirmTextAndRefresh("确认")
        }
        if (tipsDialog!!.isShowing) tipsDialog?.dismiss()
        tipsDialog?.show()
    }
    private fun randomize() {
        showDialogLoad()
        val patientMode = PatientMode.getInstance()
        val apiService = ApiClientHolder.getApiService()
        // Uses the server dataId from the last load, not the id from the intent; a null value is
        // sent as "".
        val tempDataId = dataId ?: ""
        val projectId: String? = Constants.UserCommon.projectBean?.id ?: ""
        val userId = Constants.UserCommon.userInfo?.userId ?: ""
        patientMode.loadBaseSimple(
            apiService.patientRandom(patientId, tempDataId, projectId, userId, RoleUtils.roleId),
            object : MessageCallback<Any?> {
                override fun onSuccessMessage(data: Any?, message: String?) {
                    dismissDialogLoad()
                    // After a successful randomisation the view is refreshed, so the reload can
                    // hide the random card when isRandom changes.
                    refreshView()
                    ToastUtils.showToast(message)
                }

                override fun fail(message: String?) {
                    // Both outcomes dismiss the loading dialog opened at the start of randomize.
                    dismissDialogLoad()
                    ToastUtils.showToast(message)
                }

                override fun subDis(c: Disposable?) {
                    addDisposables(c)
                }
            }
        )
    }
    private fun showDefaultVisit(list: List<PatientDetailBean>?, model: PatientResultModel?) {
        // A null list only shows a "no data" toast and ends loading; the header and add button
        // keep their current state.
        if (list == null) {
            ToastUtils.showToast(getString(R.string.no_data))
            onDataLoadFinished()
            return
        }
        val ranList: MutableList<PatientDetailBean> = ArrayList()
        val imgCollect = model?.imgCollect
        // When the project's isImageCollect is 3 and the result carries imgCollect, a synthetic
        // quick-entry row is put first. It is built from imgCollect's ids, title and subtitle,
        // with elseVisit set to 0.
        if (imgCollect != null && Constants.UserCommon.projectBean?.isImageCollect == 3) {
            ranList.add(PatientDetailBean().apply {
                elseVisit = 0
                dataId = imgCollect.dataId
                visitId = imgCollect.visitId
                moduleId = imgCollect.moduleId
                vistName = imgCollect.title
                visitDate = imgCollect.subTitle
                hosId = imgCollect.hosId
                isQuickEntry = true
            })
        }
        visitList.clear()
        // Any elseVisit value other than 0 or 1 is dropped. For example, values [0, 1, 0, 2] give
        // two list rows (three with the image row), one visitList entry, and one dropped item.
        for (item: PatientDetailBean in list) {
            if (item.elseVisit == 0) {
                ranList.add(item)
            } else if (item.elseVisit == 1) {
                visitList.add(item)
            }
        }
        showData(ranList)
        // The add row is hidden when there is nothing to add or the role is CRA or PM; otherwise
        // it shows.
        binding.addRow.visibility = if (visitList.size <= 0 || RoleUtils.isCRA() || RoleUtils.isPM()) View.GONE else View.VISIBLE
    }


    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_phone -> onPhoneClick()
            R.id.rl_add -> onAddClick()
            R.id.card_random -> onRandomCardClick()
        }
    }

    /**
     * 添加按钮点击
     */
    private fun onAddClick() {
        if (Utils.isRejectEdit()) {
            ToastUtils.showToast("该项目已完结，不可编辑")
            return
        }

        // A single addable type opens directly. Any other count, including zero, goes to the
        // selection dialog.
        if (visitList.size == 1) {
            val itemData = visitList[0]
            startVisitDetail(itemData)
        } else {
            showVisitTypeDialog()
        }
    }
    /**
     * 显示访视类型选择弹窗
     */
    private fun showVisitTypeDialog() {
        // The dialog and its adapter are built once, on the first call, from the visitList object
        // at that time. Later clicks reuse it.
        if (visitTypeDialog == null) {
            val adapter = FollowUpTypeAdapter(this).apply {
                setListener(object : FollowUpTypeAdapter.OnTypeSelectedListener {
                    override fun onItemSelected(position: Int, data: PatientDetailBean) {
                        visitTypeDialog?.dismiss()
                        startVisitDetail(data)
                    }
                })
            }
            adapter.setItems(visitList)
            visitTypeDialog = ActionSheetDialog(this, adapter, null)
                .title(getString(R.string.select_visit_type))
                .titleTextSize(12f)
                .itemHeight(43f)
        }

        // A second click while the dialog is open closes it instead of opening it again.
        if (visitTypeDialog!!.isShowing) {
            visitTypeDialog?.dismiss()
        } else {
            visitTypeDialog?.show()

            // With more than six types the sheet height is set to 75% of the display height; for
            // example, a 1920-pixel display gives 1440.
            if (visitList.size > 6) {
                val display = windowManager.defaultDisplay
                val dialogWindow = visitTypeDialog?.window
                val layoutParams = dialogWindow?.attributes
                layoutParams?.height = (display.height * 0.75).toInt()
                dialogWindow?.attributes = layoutParams
            }
        }
    }
    /**
     * 跳转到访视记录页面
     */
    private fun startVisitDetail(item: PatientDetailBean) {
        // Mirrors onListItemClick for type 12. Every other type, including 10, goes to
        // openVisitRecord here.
        if (item.visitType == 12){
            MedicineActivity.start(this, patientId)
            return
        }
        // Null or empty ids are normalised to "" before navigation, as is a null visit name.
        val dataId = if (item.dataId.isNullOrEmpty()) "" else item.dataId!!
        val mongoId = if (item.mongoId.isNullOrEmpty()) "" else item.mongoId!!

        // 通用的访视详情跳转
        VisitNavigator.openVisitRecord(
            context = this@PatientDetailsActivity,
            patientId = patientId,
            hostId = hostId,
            dataId = dataId,
            visitName = item.vistName ?: "",
            sqlId = mongoId,
            visitId = item.visitId,
            editStatus = item.editStatus,
            visitType = item.visitType,
            visitDateRange = item.visitDateRange,
            patientName = name,
            patientNumber = patientNumber,
            telFollowEditable = item.telFollowEditable,
            isShowVisitImageUploadView = resultModel?.imgCollect != null
        )
    }

    /**
     * 电话拨打点击
     */
    private fun onPhoneClick() {
        // With no dialable value the click does nothing, even though phoneKey may still be
        // displayed.
        if (phoneValue.isNullOrEmpty()) {
            return
        }

        val dialog = ActionSheetDialog(
            this,
            arrayOf("拨打电话"),
            null
        )
            .isTitleShow(false)
        // Position 0 is the only entry and dials phoneValue. Any item click closes the sheet.
        dialog.setOnOperItemClickL { _, _, position, _ ->
            if (position == 0) {
                CallPhoneUtils.callPhone(this, phoneValue!!)
            }
            dialog.dismiss()
        }
        dialog.show()
    }


    override fun initEvent() {
        super.initEvent()
        binding.addRow.setThrottledClickListener(this)
        binding.phoneText.setThrottledClickListener(this)
        binding.cardRandom.setThrottledClickListener(this)
        // collectProcess is read once, when events are set up. 1 leads to the multi-visit flow, 2
        // to the collect flow, and any other value makes the icon click do nothing.
        val value = Constants.UserCommon.projectBean?.collectProcess
        headBinding.ivCheckMode.setOnClickListener {
            if (value == 1) {
                // Both branches reset the prescreen state, bind it to this patient with an empty
                // visit id, and pass every launch value through ToggleMode. They then mark the
                // project as quick-collect mode and finish this screen.
                clearPrescreen()
                PrescreenRepository.getInstance().setPatientId(patientId ?: "")
                PrescreenRepository.getInstance().setVisitId("")
                AnkoInternals.internalStartActivity(this, UQEMultiVisitProcessActivity::class.java, arrayOf(
                    "isToggleFromEDC" to true,
                    "toggleModel" to ToggleMode(sex, age, name, phoneKey, phoneValue, nextTime, patientId, hostId, patientNumber, isDeleted, intentDataId)
                ))
                Constants.UserCommon.projectBean?.isQuickCollectMode = true
                finish()
                ToastUtils.showToast("已切换至快速收集模式")
            } else if (value == 2){
                clearPrescreen()
                PrescreenRepository.getInstance().setPatientId(patientId ?: "")
                PrescreenRepository.getInstance().setVisitId("")
                AnkoInternals.internalStartActivity(this, UQECollectProcessActivity::class.java, arrayOf(
                    "isToggleFromEDC" to true,
                    "toggleModel" to ToggleMode(sex, age, name, phoneKey, phoneValue, nextTime, patientId, hostId, patientNumber, isDeleted, intentDataId)
                ))
                Constants.UserCommon.projectBean?.isQuickCollectMode = true
                finish()
                ToastUtils.showToast("已切换至快速收集模式")
            }
        }
    }


    override fun onRestart() {
        super.onRestart()
        // Returning to this screen from another activity calls refreshView, so the list is
        // refreshed after edits made elsewhere.
        refreshView()
    }

    override fun onRightIconClick() {
        // 初始化右侧菜单窗口
        if (rightWindow == null) {
            // The popup and its listener are created lazily on the first click. Every menu action
            // is blocked by the same closed-project guard as the other edit entry points.
            rightWindow = RightWindow(this)
            rightWindow!!.setItemClickListener(object : RightWindow.MenuItemListener {
                override fun onMenuItemClick(itemData: MenuItem) {
                    if (Utils.isRejectEdit()) {
                        ToastUtils.showToast("该项目已完结，不可编辑")
                        return
                    }
                    when (itemData.titleId) {
                        R.string.quick_photo -> QuickPatientActivity.start(this@PatientDetailsActivity, patientId, name)
                        R.string.batch_signature ->{
                            if(batchSignHelper==null){
                                // The controller is bound to this screen, the server dataId and
                                // patientId before bindProjectSign is called. Null ids are passed
                                // as "".
                                batchSignHelper = PatientSignController()
                            }
                            batchSignHelper?.let { helper ->
                                helper.bindPatient(this@PatientDetailsActivity, dataId ?: "", patientId ?: "")
                            }
                            batchSignHelper?.bindProjectSign()
                        }
                    }
                }


            })
        }
        // The latest menuItems are applied before showing. A click while the popup is open
        // dismisses it, and otherwise the popup is anchored to the header's right icon.
        rightWindow?.setMenuData(menuItems)
        if (rightWindow!!.isShowing) {
            rightWindow?.dismiss()
        } else {
            rightWindow?.showPopupWindow(headBinding.ivRight)
        }
    }
}

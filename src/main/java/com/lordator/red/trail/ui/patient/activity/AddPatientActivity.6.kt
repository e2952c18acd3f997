package com.lordator.red.trail.ui.patient.activity

import android.view.View
import android.view.ViewGroup
import app.addpatient.AddPatientNavigator
import app.addpatient.AddPatientParams
import app.dialog.BottomPhotoDialog
import app.callback.LoadingView
import app.zenvira.GsonHelper
import app.form.FormFieldHelper
import app.validate.ColumnValueHelper
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.ColumnValue
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.visit.ImagesDataBean
import com.lordator.red.trail.databinding.ActivityAddPatientBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.ui.parse.weight.ChPhotoWidget
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.Utils
import nq.c0_2
import nq.e
import nq.u0

/**
 * 根据ColumnList提供的数据生成相应的数据录入界面
 */
class AddPatientActivity : BaseActivity(), View.OnClickListener, LoadingView {

    private lateinit var patientDataManager: AddPatientParams
    private lateinit var binding: ActivityAddPatientBinding
    private lateinit var loadingBinding: LayoutLoadingViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding
    private var confirmDialog2: TipsDialog? = null

    private var confirmDialog3: TipsDialog? = null

    private var tableView: ChTableView? = null

    private var bottomDialog: BottomPhotoDialog? = null
    private var tipsDialog: TipsDialog? = null
    private lateinit var uiMode: UIModeImpl

    private lateinit var ioDispatcher: c0_2
    private lateinit var scope: u0

        fun showPhotoActionDialog(chPhotoView: ChPhotoView, position: Int) {
            val ss = arrayOf("移除当前", "彻底删除")
            if (bottomDialog == null) {
                bottomDialog = BottomPhotoDialog(this, ss, null)
                    .setItemTextColor(getColor(R.color.red_5A51), 1)
                    .setTitleVisible(false)
            }
            // The sheet is built once and reused, but listeners are replaced on every call so they
            // act on the current photo view and position.
            bottomDialog?.setOnOperItemClickListener { parent, view, which, id ->
                onPhotoItemSelected(chPhotoView, position, parent, view, which, id)
            }
            bottomDialog?.setOnDismissListener(::onSheetDismissed)
            // The isShowing check keeps show() from running again on a sheet that is already
            // visible.
            if (!bottomDialog!!.isShowing) {
                bottomDialog?.show()
            }
        }

        fun showDeleteUploadDialog(position: Int, updatePic: UpdatePic) {
            // Picks url when non-empty, otherwise value; if both are null or empty, the bare
            // return leaves showDeleteUploadDialog, since run is inline.
            val typeStr = updatePic.url.run {
                if (!isNullOrEmpty()) return@run this
                updatePic.value.run {
                    if (!isNullOrEmpty()) return@run this
                    return
                }
            }
            if (typeStr.isEmpty()) return
            if (tipsDialog == null) tipsDialog = TipsDialog(this)
            tipsDialog?.setCanceledOnTouchOutside(false)
            // The prompt says video or picture depending on whether the chosen string looks like a
            // video URL.
            val isVideo = com.lordator.red.trail.utils.Utils.isVideoUrlStr(typeStr)
            tipsDialog?.setContentTextAndRefresh("确定要删除已上传的${if (isVideo) "视频" else "图片"}？")
            // The dialog is reused, so the listener is set again on each call to pick up the
            // current position and picture.
            tipsDialog?.setConfirmListener { onDeletePicClicked(position, updatePic, it) }
            tipsDialog?.setCancelTextAndRefresh(getString(R.string.cancel))
            tipsDialog?.setConfirmTextAndRefresh(getString(R.string.confirm))
            tipsDialog?.setShowCancelAndRefresh(true)
            if (!tipsDialog!!.isShowing) {
                tipsDialog?.show()
            }
        }

    private fun showPictures(picList: MutableList<UpdatePic>?) {
        scope.e {
            DoodleUploadMutableCoroutine.build(picList, mPictures).launch()
        }

    }

    /**
     * Hides both loading and content so that only the empty view remains visible.
     */
    private fun showEmptyState() {
        loadingBinding.loadingLayout?.visibility = View.GONE
        binding.scrollContent?.visibility = View.GONE
        emptyBinding.rlEmpty?.visibility = View.VISIBLE
    }

    private fun submitData() {
        val imgList = mutableListOf<ImagesDataBean>()
        // Pictures with an existing imgsBean are passed on as they are; the rest get a new bean
        // built from their url or value.
        uiMode.getPhotoList2(contentView)?.forEach { pic ->
            pic.imgsBean?.let {
                // visitType 为 10 时清空原图片 id
                if (patientDataManager.visitType == 10) {
                    it.imgId = ""
                }
                imgList.add(it)
            } ?: run {
                val imgsBean = ImagesDataBean()
                // Prefers url over value and falls back to "" so img_Url is never null.
                imgsBean.img_Url = pic.url ?: pic.value ?: ""
                imgsBean.imgId = ""
                imgList.add(imgsBean)
            }
        }
        // Falls back to "" when no related-visit value is found.
        val relatedValue = FormFieldHelper.getRelatedVisitValue(contentView) ?: ""
        val json = GsonHelper.instance.toJsonOrEmpty(imgList)
        // Arguments are positional, so their order must match openAddPatient's parameter list.
        AddPatientNavigator.openAddPatient(
            this,
            null,
            json,
            patientDataManager.moduleId,
            patientDataManager.visitId,
            patientDataManager.patientId,
            "",
            patientDataManager.recordId,
            "",
            true,
            patientDataManager.title,
            1,
            patientDataManager.activityName,
            1,
            patientDataManager.editStatus,
            patientDataManager.ocrSupplier,
            patientDataManager.sourceType,
            false,
            patientDataManager.checkModuleType,
            patientDataManager.loadMedicine,
            patientDataManager.trName,
            null,
            relatedValue,
            patientDataManager.dataSource,
            patientDataManager.visitName,
            patientDataManager.patientName,
            0,
            patientDataManager.visitType
        )
    }



    fun showUploadFailedDialog(columnId: String?, imageStr: MutableList<UpdatePic>?, valueList: MutableList<ColumnValue>, isCommit: Boolean) {
        if (confirmDialog2 == null) {
            confirmDialog2 = TipsDialog(this)
        }
        confirmDialog2?.setCanceledOnTouchOutside(false)
        confirmDialog2?.setContentTextAndRefresh(getString(R.string.some_pics_upload_failed))
        // The dialog is reused, so the listener is rebound each time to capture this call's
        // column, images and values.
        confirmDialog2?.setConfirmListener {
            onConfirmSelected(columnId, imageStr, valueList, isCommit, it)
        }
        confirmDialog2?.setCancelTextAndRefresh("取消")
        confirmDialog2?.setConfirmTextAndRefresh("继续")
        confirmDialog2?.setShowCancelAndRefresh(true)
        if (!confirmDialog2!!.isShowing) {
            confirmDialog2?.show()
        }
    }

    private fun buildRequestParams(): MutableMap<String, String?> {
        // Carries ocrRequestId under the activityName key, with "" in place of null.
        return mutableMapOf<String, String?>(
            "activityName" to (if (patientDataManager.ocrRequestId == null) "" else patientDataManager.ocrRequestId),
            "token" to "YOUR_API_TOKEN",
            "version" to "262.0",
            "dataId" to patientDataManager.dataId,
            "moduleId" to patientDataManager.moduleId,
            "visitId" to patientDataManager.visitId,
            "patientId" to patientDataManager.patientId,
            "projectId" to Constants.UserCommon.userInfo?.project?.get(0)?.id,
            "userId" to Constants.UserCommon.userInfo?.userId,
            "checkPatient" to if (patientDataManager.photoCallback is com.lordator.red.trail.ui.parse.weight.ChPhotoWidget) "1" else null,
            "device" to "and",
            "appname" to "91trial"
        )
    }

    private fun buildIdParams(): MutableMap<String, String?> {
        return mutableMapOf<String, String?>(
            "visitId" to patientDataManager.visitId,
            "moduleId" to patientDataManager.moduleId,
            "dataId" to patientDataManager.dataId,
            "patientId" to patientDataManager.patientId
        )
    }

    /**
     * 提供二次确认弹窗
     * @param msg String?
     */
    fun showTipsDialog(msg: String?) {
        // Unlike the other dialogs, a new instance is created on every call.
        val tipsDialog2 = TipsDialog(this)
        tipsDialog2.setCanceledOnTouchOutside(false)
        tipsDialog2.setContentTextAndRefresh(msg)
        confirmDialog3?.setConfirmListener{
            dismissTipsDialog(tipsDialog2, it)
        }
        tipsDialog2.setShowCancelAndRefresh(false)
        tipsDialog2.setOnDismissListener(::finishOnDismiss)
        tipsDialog2.show()
    }



    /**
     * 保存当前填写到的数据
     */
    private fun saveEditData() {
        // Reset first, so a null result from getColumnValues leaves it empty rather than holding
        // the previous summary.
        patientDataManager.secondaryText = ""
        uiMode.getColumnValues(contentView, FilterStrategy.RejectAllTextFilter, false)?.let {
            patientDataManager.secondaryText = ColumnValueHelper.buildValueSummary(it)
        }

        L.d("editDataStr", patientDataManager.secondaryText)
        // Rebuilt from scratch by joining every picture's value with no separator.
        patientDataManager.primaryText = ""
        uiMode.getPhotoList2(contentView)?.let {
            it.forEach { pic ->
                patientDataManager.primaryText += pic.value
            }
        }
    }



    val contentView: ViewGroup get() = binding.llContent



    private fun bindView() {
        // The first child of android.R.id.content is the root of the layout already set on this
        // activity, so the binding attaches to existing views and inflates nothing.
        val rootView = (findViewById<ViewGroup>(android.R.id.content)).getChildAt(0)
        binding = ActivityAddPatientBinding.bind(rootView)
        // The loading and empty layouts are looked up under the same root and bound separately.
        val rl_loading: View = rootView.findViewById(R.id.rl_loading)
        loadingBinding = LayoutLoadingViewBinding.bind(rl_loading)
        val rl_empty: View = rootView.findViewById(R.id.rl_empty)
        emptyBinding = LayoutEmptyViewBinding.bind(rl_empty)
    }

}

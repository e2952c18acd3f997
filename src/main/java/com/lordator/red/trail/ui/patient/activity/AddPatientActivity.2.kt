package com.lordator.red.trail.ui.patient.activity

import actionsheet.ActionSheetDialog
import app.addpatient.AddPatientParams
import app.addpatient.AddPatientPresenter
import app.addpatient.AddPatientPresenter2
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import apiclient.ApiClientHolder
import apiclient.ApiServiceProvider
import app.callback.LoadingView
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.Option
import com.lordator.red.trail.bean.parse.SaveVisit
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.databinding.ActivityAddPatientBinding
import com.lordator.red.trail.databinding.LayoutEmptyViewBinding
import com.lordator.red.trail.databinding.LayoutLoadingViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.parse.UIModeImpl
import com.lordator.red.trail.ui.parse.weight.ChPhotoView
import com.lordator.red.trail.ui.parse.weight.ChTableView
import com.lordator.red.trail.ui.visit.activity.VisitGalleryActivity
import com.lordator.red.trail.ui.visit.pop.RightWindow
import com.lordator.red.trail.ui.widget.TipsDialog
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import app.dialog.BottomPhotoDialog
import app.form.FormFieldHelper
import nq.c0_2
import nq.m1_2
import nq.r2_2
import nq.u0
import nq.v0_2

class AddPatientActivity : BaseActivity(), LoadingView, View.OnClickListener {

    companion object {
        private const val REQUEST_CODE = 1009
    }

    private val userInfo: UserInfoBean? by lazy { Constants.UserCommon.getUserInfo() }

    private lateinit var binding: ActivityAddPatientBinding
    private lateinit var loadingBinding: LayoutLoadingViewBinding
    private lateinit var emptyBinding: LayoutEmptyViewBinding

    private var confirmDialog: Dialog? = null
    private var isEditing = false
    private lateinit var patientDataManager: AddPatientParams
    private var presenter: AddPatientPresenter? = null
    private var ocrPresenter: AddPatientPresenter2? = null

    private var exitDialog: TipsDialog? = null
    private var confirmDialog2: TipsDialog? = null
    private var cancelDialog: TipsDialog? = null
    private var confirmDialog3: TipsDialog? = null
    private var deleteDialog: TipsDialog? = null
    private var isSubmitting: Boolean = false
    private var rightWindow: RightWindow? = null
    private var tableView: ChTableView? = null
    private var hasInitialized = false
    private var sheetDialog: ActionSheetDialog? = null
    private var bottomDialog: BottomPhotoDialog? = null
    private var tipsDialog: TipsDialog? = null

    /**
     * Reads the user directly rather than through userInfo. The id is null when no user info is
     * stored.
     */
    private val uiMode = UIModeImpl(this, Constants.UserCommon.getUserInfo()?.userId)

    /**
     * The identity hash tells apart two live instances of this activity.
     */
    private val activityName = "${AddPatientActivity::class.java.name}@${System.identityHashCode(this)}"

    private var optionList: List<Option> = ArrayList()

    private val ioDispatcher: c0_2 = r2_2.c(null, 1, null)
    private val scope: u0 = v0_2.a(m1_2.e().plus(ioDispatcher))

    // 图片选择回调
    private val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onImagePicked(it)
        }

    private fun onImagePicked(it: ActivityResult) {
        if (it.resultCode == RESULT_OK) {
            val data = it.data
            // If the extra is missing or is not a list, nothing is added. The element type is not
            // checked by this cast.
            val selectImage = data?.getSerializableExtra("selectImage") as? MutableList<String> ?: return
            val list = mutableListOf<UpdatePic>()
            selectImage.forEach { url ->
                UpdatePic().apply {
                    this.url = url
                    this.progress = 100 // 标记为已完成
                    this.status = 1
                    this.value = url
                }.let { list.add(it) }
            }
            // If no photo callback is registered, the picked images are dropped silently.
            patientDataManager.getPhotoCallback()?.appendPhotos(list)
        }
    }

    // 图片长按菜单：0 移除当前，1 彻底删除
    private fun onDeletePhotoItemClick(chPhotoView: ChPhotoView, position: Int, which: Int) {
        // Any other value of which shows no prompt, but the bottom dialog is still dismissed.
        when (which) {
            0 -> {
                val content = getString(R.string.delete_current_str)
                CommonDialog.showTipsDialog(
                    this, content,
                    confirmText = "移除当前",
                    onConfirm = RemoveCurrentPhotoAction(chPhotoView, position, this)
                )
            }
            1 -> {
                val content = getString(R.string.delete_fully_str)
                CommonDialog.showTipsDialog(
                    this, content,
                    confirmText = "彻底删除",
                    onConfirm = DeleteFullyPhotoAction(chPhotoView, position, this)
                )
            }
        }
        // Runs in every branch, after the confirmation prompt has been shown.
        bottomDialog?.dismiss()
    }

    private fun onConfirmDeletePhoto(position: Int, updatePic: UpdatePic) {
        tipsDialog?.dismiss()
        presenter?.deletePhoto(position, updatePic.url, updatePic.id)
    }

    private fun onBottomDialogDismiss() {
        // Cleared so later bottomDialog?.dismiss() calls do nothing once the dialog is gone.
        bottomDialog = null
    }

    private fun onOptionConfirm(columnId: String?, list: List<*>?, valueList: List<*>, isCommit: Boolean) {
        confirmDialog2?.dismiss()
        presenter?.updateOptionValues(columnId, list, valueList, isCommit)
    }

    private fun dismissTips(dialog: TipsDialog) {
        dialog.dismiss()
    }

    private fun onFinishDialogDismiss() {
        finish()
    }

    private fun onExitConfirm() {
        FilePushCommon.saveLog(4, null)
        exitDialog?.dismiss()
        finish()
    }

    private fun onConfirmDialogCancel() {
        confirmDialog?.dismiss()
    }

    // 提交修改后的患者姓名和性别
    private fun onEditPatientConfirm(group: RadioGroup, text: EditText) {
        // -1 means no radio button is checked, and it is rejected below.
        val sex = when (group.checkedRadioButtonId) {
            R.id.rbMan -> 1
            R.id.rbWoman -> 2
            else -> -1
        }
        // Trimming makes a name of only spaces count as empty.
        val name = text.text.toString().trim().toString()
        // Both checks run before the loading dialog, so invalid input never shows it.
        if (name.isEmpty()) {
            ToastUtils.showToast("请先填写姓名!")
            return
        }
        if (sex == -1) {
            ToastUtils.showToast("请选择性别!")
            return
        }
        showDialogLoad()
        // projectId is null when no project bean is stored, and is sent that way.
        val map = mutableMapOf(
            "patientId" to patientDataManager.patientId,
            "projectId" to Constants.UserCommon.getProjectBean()?.id,
            "patientName" to name,
            "sex" to sex
        )
        ApiClientHolder.getInstance()
            .request(ApiServiceProvider.getService().updatePatientInfo(map), UpdatePatientCallback(this))
    }

    private fun onPhotoSheetItemClick(
        sheetList: ArrayList<String>,
        isOcr: Boolean,
        startCameraOcr: () -> Unit,
        isVideo: Boolean,
        limit: Int,
        position: Int
    ) {
        // Items are matched by their label text, so sheet labels must match these strings exactly.
        // An unknown label only dismisses the sheet.
        when (sheetList[position]) {
            "记录访视相册" -> {
                val intent = Intent(this, VisitGalleryActivity::class.java)
                intent.putExtra("patientId", patientDataManager.patientId)
                intent.putExtra("visitId", patientDataManager.visitId)
                // A null data id is sent as an empty string, so the extra is never null.
                intent.putExtra("dataId", FormFieldHelper.getDataId(getContentView()) ?: "")
                galleryLauncher.launch(intent)
            }
            "拍摄" -> PictureUtils.onPickFromVideoCapture(this)
            "拍照" -> {
                if (isOcr) {
                    startCameraOcr()
                } else {
                    PictureUtils.onPickFromCapture(this)
                }
            }
            "相册" -> {
                if (isVideo) {
                    PictureUtils.onPickFromVideo(this, isCrop = false, maxSelectNum = limit)
                } else {
                    PictureUtils.onPickFromGallery(this, isCrop = false, maxSelectNum = limit)
                }
            }
        }
        sheetDialog?.dismiss()
    }

    private fun onBackClick() {
        // Back always goes through save-and-exit instead of finishing directly.
        onSaveAndExit()
    }

    private fun onSheetDialogDismiss() {
        // Cleared so later sheetDialog?.dismiss() calls do nothing once the sheet is gone.
        sheetDialog = null
    }

    private fun onSaveVisitConfirm(dataId: String?, saveVisit: SaveVisit, isCommit: Boolean) {
        confirmDialog3?.dismiss()
        presenter?.saveVisitData(dataId, saveVisit, isCommit)
    }

    private fun onCommitVisitConfirm(dataId: String?, saveVisit: SaveVisit, message: String?, isCommit: Boolean) {
        confirmDialog3?.dismiss()
        // The second argument is always null on this path.
        commitVisit(dataId, null, saveVisit, message, isCommit)
    }

    private fun onCancelDialogConfirm() {
        cancelDialog?.dismiss()
    }

    // 临时切换保存类型后刷新，再恢复
    private fun onDeleteDialogConfirm() {
        // The save type is switched to 1 only while this refresh runs and is set back to -1
        // afterwards, so anything that reads it later sees -1 again.
        patientDataManager.setSaveType(1)
        refreshVisitData(false, null)
        deleteDialog?.dismiss()
        patientDataManager.setSaveType(-1)
    }

    private fun scrollToView(view: View) {
        binding.scrollView.requestChildFocus(view, view)
    }

}

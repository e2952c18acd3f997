/*
 * Shows the signed-in user's account screen and handles its three actions: face enrollment, avatar
 * change and hospital switching. init binds the views, wires the click rows and the toolbar, then
 * fills the account and hospital text from Constants.UserCommon, and onResume redraws the avatar
 * from the cached userInfo. Changing the avatar runs through a permission check, an action sheet,
 * the camera (request code 188) or the gallery, onActivityResult, uploadPic and UploadCallback,
 * whose success calls saveHeadImage to update both the cache and the server.
 */
package com.lordator.red.trail.ui.settings.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import apiclient.ApiClientHolder
import apiclient.PatientMode
import app.callback2.ResponseCallback
import app.callback2.setThrottledClickListener
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.databinding.ActivityUserDetailsBinding
import com.lordator.red.trail.databinding.LayoutHeadViewBinding
import com.lordator.red.trail.ui.base.activity.BaseActivity
import com.lordator.red.trail.ui.camera.activity.CameraXActivity
import com.lordator.red.trail.ui.follow.activity.StartVideoFollowActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.CommonDialog
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.FilePushCommon
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.PermissionUtils
import com.lordator.red.trail.utils.PictureUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.Utils
import com.luck.picture.lib.utils.SdkVersionUtils
import com.flyco.dialog.widget.ActionSheetDialog
import app.permission.PermissionChecker
import io.reactivex.disposables.Disposable
import java.util.Objects

/**
 * 1. 我的账号
 * 2. 人脸认证
 * 3. 用户头像
 * 4. 切换医院
 *
 * */
class UserDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in bindView; kept public because UploadCallback draws the new avatar into
     * binding.userImage, and any access before init runs throws.
     */
    lateinit var binding: ActivityUserDetailsBinding
    private lateinit var headBinding: LayoutHeadViewBinding

    /**
     * Built on the first avatar tap and reused afterwards; onPickerItemClick dismisses it through
     * this field.
     */
    private var sheetDialog: ActionSheetDialog? = null

    override fun getLayoutId(): Int = R.layout.activity_user_details

    fun bindView() {
        // Takes the first child of the content frame as the layout root, so the layout must
        // already be set; the head binding wraps the toolbar's parent view, and either !! throws
        // if the view is absent.
        val rootView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        binding = ActivityUserDetailsBinding.bind(rootView)
        headBinding = LayoutHeadViewBinding.bind(rootView.findViewById<View>(R.id.toolbar)!!.parent as View)
    }

    fun startFaceAuth() {
        // The permission list depends on the SDK check: the Android 13 camera list when isTIRAMISU
        // is true, the older list otherwise; showAvatarChooser repeats the same test.
        if (
            !PermissionChecker.isGranted(
                this, if (SdkVersionUtils.isTIRAMISU(
                        )
                    ) PermissionUtils.android13CameraPermissions else PermissionUtils.needCameraPermissions
            )
        ) {
            CommonDialog.showTipsDialog(
                this,
                "申请访问相机进行人脸录入用于用户人脸登录",
                confirmString = "去授权",
                listener = object : CommonDialog.ConfirmListener {
                    override fun onCancel() {
                    }

                    override fun onConfirm() {
                        PermissionUtils.requestCameraPermission(this@UserDetailsActivity)
                    }

                })
        } else {
            startActivity(Intent(this, AuthActivity::class.java))
        }
    }


    fun loadUserData() {
        showAccountInfo()
        showHospitalName()
    }

    override fun init() {
        // bindView must run first, since every later step reads binding or headBinding.
        bindView() // 绑定View
        setClickListeners() // 设置点击事件
        setupToolbar() // 初始化标题栏
        loadUserData()
    }

    /**
     * Example: three hospitals with the first named A give "A 等" and a visible arrow, one hospital
     * gives "A" with no arrow, and a null or empty list clears the text and hides the arrow; a
     * null first name leaves only the suffix.
     */
    fun showHospitalName() {
        val projectBean = Constants.UserCommon.projectBean
        val hospitalList = projectBean?.hospitalDDL
        if (hospitalList.isNullOrEmpty()) {
            binding.ivHospitalNext.visibility = View.GONE
            binding.tvHospital.text = ""
            return
        }
        val firstName = hospitalList.first().name
        val stringBuilder = StringBuffer()
        stringBuilder.append(
            if (firstName.isNullOrEmpty()) {
                ""
            } else {
                firstName
            }
        )
        // The arrow shows exactly when openHospitalList would open the list, that is, with more
        // than one hospital.
        if (hospitalList.size > 1) {
            stringBuilder.append(" 等")
            binding.ivHospitalNext.visibility = View.VISIBLE
        } else {
            binding.ivHospitalNext.visibility = View.GONE
        }
        binding.tvHospital.text = stringBuilder.toString()
    }

    fun setupToolbar() {
        headBinding.toolbar.setNavigationIcon(R.drawable.ac_default_back)
        headBinding.toolbar.title = ""
        headBinding.tvTitle.text = "我的账号"
        setSupportActionBar(headBinding.toolbar)

        headBinding.toolbar.setNavigationOnClickListener { onNavigationBack(it) }
    }

    private fun onNavigationBack(it: View?) = finish()

    fun showAccountInfo() {
        // With no cached user nothing changes, and empty fields leave the layout's existing text.
        val bean = Constants.UserCommon.userInfo ?: return
        if (!bean.loginName.isNullOrEmpty()) {
            binding.tvAccount.text = bean.loginName
        }
        if (!bean.realName.isNullOrEmpty()) {
            binding.tvName.text = bean.realName
        }
    }

    fun setClickListeners() {
        arrayOf(
            binding.llRenlianOffice,
            binding.llUserImages,
            binding.llUpdateHospital
        ).forEach {
            it.setThrottledClickListener(this)
        }
    }

    fun uploadPic(pic: UpdatePic) {
        // Resets the picture's state before the push; UploadCallback then writes progress and
        // status into this same object, and the passed pushFromTypeEnum may have been rotated by
        // an earlier failure.
        pic.status = 0
        pic.progress = 0
        FilePushCommon.uploadUserHeadImage(
            this,
            pic.url,
            UploadCallback(pic, this),
            pic.isCheckOriginal, pic.pushFromTypeEnum
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 188 is the request code the camera launch in onPickerItemClick uses. Every returned
        // image gets its own upload and callback, so with several images each success sets and
        // saves the avatar in turn.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            data?.let {
                PictureUtils.getTakeImages(it) { list, _ ->
                    if (list.isNullOrEmpty()) return@getTakeImages
                    list.forEach { pic -> uploadPic(pic) }
                }
            }

        }
    }


    override fun onClick(v: View?) = when (v?.id) {
        // 人脸录入用于登录
        R.id.ll_renlian_office -> startFaceAuth()
        // 用户头像
        R.id.ll_user_images -> showAvatarChooser()
        // 切换医院
        R.id.ll_update_hospital -> openHospitalList()
        else -> {}
    }

    override fun onResume() {
        super.onResume()
        // Redrawn on every return to the screen from the cached userInfo, which saveHeadImage
        // updates.
        setAvatar()
    }

    private fun setAvatar() {
        val userInfo = Constants.UserCommon.userInfo ?: return
        Utils.setAvatar(this, userInfo.headImg, binding.userImage)
    }

    fun saveHeadImage(saveSetHeadImg: String) {
        // Does nothing without a cached user. The cached headImg is set before the request and
        // stays set whichever callback runs; the loading dialog is closed in both success and
        // fail.
        val userInfo = Constants.UserCommon.userInfo ?: return

        showDialogLoad()
        userInfo.headImg = saveSetHeadImg
        Constants.UserCommon.userInfo = userInfo
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().setHeadImage(saveSetHeadImg, userInfo.userId),
            object : ResponseCallback<Objects?> {
                override fun success(data: Objects?) {
                    dismissDialogLoad()
                }

                override fun fail(msg: String?) {
                    dismissDialogLoad()
                    ToastUtils.showToast(msg)
                }

                override fun subDis(disposable: Disposable?) {
                    addDisposables(disposable)
                }
            })
    }


    fun openHospitalList() {
        val projectBean = Constants.UserCommon.projectBean
        val items = projectBean?.hospitalDDL
        // With zero or one hospital the tap does nothing.
        if (!items.isNullOrEmpty() && items.size > 1) {
            AnkoInternals.internalStartActivity(this, HospitalActivity::class.java, emptyArray())
        }
    }

    companion object {
        private fun onPickerItemClick(
            activity: UserDetailsActivity,
            adapterView: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
            // Position 0 is the camera entry, any other position the gallery. During a video call
            // only a toast shows and the early return leaves the sheet open; otherwise the sheet
            // is dismissed after the launch.
            if (position == 0) {
                L.d("patientTag", "patient:" + "拍照")
                if (!StartVideoFollowActivity.isInVideoCall()) {
                    activity.startActivityForResult(
                        Intent(
                            activity,
                            CameraXActivity::class.java
                        ),
                        188
                    )
                } else {
                    ToastUtils.showToast(
                        "视频通话中无法使用此功能"
                    )
                    return
                }
            } else {
                L.d("patientTag", "patient:" + "相册")
                PictureUtils.onPickFromGallery(activity)
            }
            activity.sheetDialog?.dismiss()
        }
    }

    fun showAvatarChooser() {
        L.d("updateImagesTag", "updateImages")

        if (!PermissionChecker.isGranted(
                this,
                if (SdkVersionUtils.isTIRAMISU(
                        )
                    ) PermissionUtils.android13CameraPermissions else PermissionUtils.needCameraPermissions
            )
        ) {
            CommonDialog.showTipsDialog(
                this,
                "申请访问相机和相册权限用于上传用户头像",
                confirmString = "去授权",
                listener = object : CommonDialog.ConfirmListener {
                    override fun onCancel() {
                    }

                    override fun onConfirm() {
                        PermissionUtils.requestCameraPermission(this@UserDetailsActivity)
                    }
                })
        } else {
            // The sheet is created once, but the item listener is set again on every call.
            if (null == sheetDialog) {
                sheetDialog = ActionSheetDialog(
                    this,
                    arrayOf("拍照", "相册"),
                    null
                )
                    .isTitleShow(false)
            }
            sheetDialog?.setOnOperItemClickL { adapterView, view, position, id ->
                onPickerItemClick(this@UserDetailsActivity, adapterView, view, position, id)
            }
            // Skips show when the sheet is already visible, so repeated taps do not stack it.
            if (!sheetDialog!!.isShowing) {
                sheetDialog?.show()
            }
        }
    }
}

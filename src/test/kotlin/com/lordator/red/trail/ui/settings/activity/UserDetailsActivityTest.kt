package com.lordator.red.trail.ui.settings.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.lordator.red.trail.R
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.ui.camera.activity.CameraXActivity
import com.lordator.red.trail.ui.login.activity.SignIn
import com.lordator.red.trail.ui.main.prescreen.PrescreenTestSupport
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.PermissionUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** 我的账号 (opened from the 我的 tab): account, hospitals, face-auth screen, new avatar sent to the server. */
@RunWith(RobolectricTestRunner::class)
class UserDetailsActivityTest {

    @Test
    fun accountHospitalsFaceAuthAndAvatar() {
        val activity = SignIn.fromTab(5, R.id.user_image, UserDetailsActivity::class.java)
        assertEquals("crc01", activity.findViewById<TextView>(R.id.tv_account)!!.text.toString())
        val hospitals = Constants.UserCommon.projectBean!!.hospitalDDL!!
        assertEquals(2, hospitals.size)
        assertEquals(hospitals[0].name + " 等", activity.findViewById<TextView>(R.id.tv_hospital)!!.text.toString())

        // two hospitals: the row opens the hospital list
        activity.findViewById<View>(R.id.ll_update_hospital)!!.performClick()
        assertEquals(HospitalActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // face auth without the camera permission (a tap on its 人脸认证 row): only the permission tip, no screen
        SignIn.tap(activity, activity.findViewById<TextView>(R.id.tv_renlian)!!)
        assertEquals("申请访问相机进行人脸录入用于用户人脸登录", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_tips)!!.text.toString())
        assertNull(shadowOf(activity).nextStartedActivity)
        ShadowDialog.getLatestDialog().dismiss()

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*PermissionUtils.android13CameraPermissions)
        Thread.sleep(350)
        activity.findViewById<View>(R.id.ll_renlian_office)!!.performClick()
        val auth = shadowOf(activity).nextStartedActivity
        assertEquals(AuthActivity::class.java.name, auth.component!!.className)
        val authScreen = Robolectric.buildActivity(AuthActivity::class.java, auth).setup().get()
        assertEquals("人脸识别组件未安装，无法授权", authScreen.findViewById<TextView>(R.id.loading_layout_WarrantyText)!!.text.toString())
        assertEquals(View.VISIBLE, authScreen.findViewById<View>(R.id.loading_layout_againWarrantyBtn)!!.visibility)

        // avatar: 拍照 opens the camera screen; its photo is uploaded and saved as the user's head image
        fun user() = TestServer.store().get("user", "U1")!!
        val oldHead = user().get("headImg")
        ShadowToast.reset()
        activity.findViewById<View>(R.id.ll_user_images)!!.performClick()
        SignIn.pickerReady()
        findList(ShadowDialog.getLatestDialog().window!!.decorView)!!.performItemClick(null, 0, 0)
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CameraXActivity::class.java.name, camera.intent.component!!.className)
        assertEquals(188, camera.requestCode)
        val photo = File.createTempFile("head", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val media = LocalMedia().apply { path = photo.path; originalPath = photo.path }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))
        SignIn.waitFor { Constants.UserCommon.userInfo?.headImg?.contains("/files/") == true && user().get("headImg")?.asString == Constants.UserCommon.userInfo?.headImg }
        // The avatar save's own answer closes the loading window: wait for it, or it lands in the next test.
        SignIn.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing && PrescreenTestSupport.texts(it.window!!.decorView).contains("加载中...") } }
        val head = Constants.UserCommon.userInfo!!.headImg!!
        assertTrue(head, head.startsWith(TestServer.url() + "files/"))
        assertEquals(head, user().get("headImg").asString)
        // the save's answer (no data) is read: no error toast
        assertNull(ShadowToast.getTextOfLatestToast())
        // put the seeded head image back
        if (oldHead == null) user().remove("headImg") else user().add("headImg", oldHead)
    }

    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}

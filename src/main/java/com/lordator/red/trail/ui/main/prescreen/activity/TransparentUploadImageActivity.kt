/*
 * Reads every extra into fields in onCreate, because onActivityResult needs them later to build
 * the next page. The activity closes in onActivityResult whether or not anything was picked. Only
 * an OK result for PictureConfig.CHOOSE_REQUEST with at least one picture opens an upload page.
 * Each branch of openUploadPage forwards its own set of extras: only the UQE page gets hosId,
 * isFromTaskList and fromDataId, and only the QuickEntry page gets the pictures as UpdatePic
 * rather than ImgItem.
 */
package com.lordator.red.trail.ui.main.prescreen.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.config.PictureConfig
import com.lordator.red.trail.bean.ImgItem
import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.ui.main.quickentry.activity.QuickEntryProcessUploadImageActivity
import com.lordator.red.trail.ui.universalquickentry.activity.UQEUploadImageActivity
import com.lordator.red.trail.utils.AnkoInternals
import com.lordator.red.trail.utils.PictureUtils

/**
 * 无界面的中转页：按 action 打开相机（0）或相册（1），选好的图片交给对应的上传页
 * （fromPage "UQEQuickEntry" → UQEUploadImageActivity，"QuickEntry" → QuickEntryProcessUploadImageActivity，
 * 其余为预筛 → ProcessUploadImageActivity），然后关闭自己。取消选择时直接关闭。
 */
class TransparentUploadImageActivity : AppCompatActivity() {

    private var moduleName: String = ""
    /**
     * 0 means camera and any other value means gallery; a missing extra defaults to 0, so it opens
     * the camera.
     */
    private var action = 0
    private var fromPage: String = ""
    private var hosId: String? = null
    private var isFromTaskList = false
    private var fromDataId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        moduleName = intent.getStringExtra("moduleName") ?: ""
        action = intent.getIntExtra("action", 0)
        fromPage = intent.getStringExtra("fromPage") ?: ""
        hosId = intent.getStringExtra("hosId")
        isFromTaskList = intent.getBooleanExtra("isFromTaskList", false)
        fromDataId = intent.getStringExtra("fromDataId")
        // Picker already open when the activity is recreated.
        if (savedInstanceState != null) {
            return
        }
        if (action == 0) {
            PictureUtils.onPickFromCapture(this)
        } else {
            PictureUtils.onPickFromGallery(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            PictureUtils.getTakeImages(data) { pictures, _ ->
                if (!pictures.isNullOrEmpty()) {
                    openUploadPage(pictures)
                }
            }
        }
        // Runs for every result, cancelled or not and for any request code, so this transparent
        // page closes once the picker returns.
        finish()
    }

    private fun openUploadPage(pictures: MutableList<UpdatePic>) {
        // Taken from action rather than from each picture, so every picture of one pick gets the
        // same isNewCameraPic flag.
        val isCamera = action == 0
        when (fromPage) {
            "UQEQuickEntry" -> {
                AnkoInternals.internalStartActivity(
                    this, UQEUploadImageActivity::class.java, arrayOf<Pair<String, Any?>>(
                        "images" to toImgItems(pictures, isCamera),
                        "moduleName" to moduleName,
                        "hosId" to hosId,
                        "isFromTaskList" to isFromTaskList,
                        "fromDataId" to fromDataId
                    )
                )
            }

            "QuickEntry" -> {
                // This page takes the UpdatePic objects themselves, so imagePath is copied from
                // url on each one in place before they are passed on.
                pictures.forEach {
                    it.imagePath = it.url
                    it.isNewCameraPic = isCamera
                }
                AnkoInternals.internalStartActivity(
                    this, QuickEntryProcessUploadImageActivity::class.java, arrayOf<Pair<String, Any?>>(
                        "images" to pictures,
                        "moduleName" to moduleName,
                        "hosId" to hosId
                    )
                )
            }

            else -> {
                AnkoInternals.internalStartActivity(
                    this, ProcessUploadImageActivity::class.java, arrayOf<Pair<String, Any?>>(
                        "images" to toImgItems(pictures, isCamera),
                        "moduleName" to moduleName
                    )
                )
            }
        }
    }

    private fun toImgItems(pictures: List<UpdatePic>, isCamera: Boolean): ArrayList<ImgItem> {
        // Each picture becomes a new local ImgItem marked isNewAdd, and url fills both imgUrl and
        // imagePath; a picture with a null url gets imgUrl "" and imagePath null.
        return ArrayList(pictures.map {
            ImgItem(
                imgUrl = it.url ?: "",
                imagePath = it.url,
                isCheckOriginal = it.isCheckOriginal,
                isNewAdd = true,
                isNewCameraPic = isCamera,
                imgSource = 0, // 0:本地图片
                moduleName = moduleName
            )
        })
    }
}

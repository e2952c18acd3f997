/*
 * Opens PictureSelector screens for picking or shooting images and videos, and converts what comes
 * back. Each opener creates the selector from a Fragment when it is given one, and from a Context
 * otherwise, so the result arrives in that Fragment's or Activity's onActivityResult under
 * PictureConfig.CHOOSE_REQUEST. There the host passes the Intent to getTakeImages. The gallery
 * openers set the shared image engine and single or multiple mode, and only image picking offers
 * the original-size toggle.
 */
package com.lordator.red.trail.utils

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import app.dialog.ImageEngineProvider
import com.lordator.red.trail.bean.parse.UpdatePic
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig

/**
 * 图片选择（PictureSelector）：打开相册，结果在 onActivityResult 的 PictureConfig.CHOOSE_REQUEST(188) 中用 getTakeImages 取出
 */
object PictureUtils {

    /**
     * 从相册选图。fragmentOrContext 为 Fragment 时结果回到该 Fragment，否则回到 Activity。
     * isCrop / isCompress / scanOCR 没有接入裁剪、压缩引擎，这里不生效。
     */
    fun onPickFromGallery(
        fragmentOrContext: Any,
        isCrop: Boolean = false,
        isCompress: Boolean = false,
        scanOCR: Boolean = false,
        isSingle: Boolean = false,
        maxSelectNum: Int = 9
    ) {
        val selector = if (fragmentOrContext is Fragment) {
            PictureSelector.create(fragmentOrContext)
        } else {
            // Anything that is not a Fragment must be a Context, or this cast throws
            // ClassCastException; selector below follows the same rule.
            PictureSelector.create(fragmentOrContext as Context)
        }
        selector.openGallery(SelectMimeType.ofImage())
            .setImageEngine(ImageEngineProvider.getInstance())
            .setSelectionMode(if (isSingle) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(maxSelectNum)
            .isOriginalControl(true)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /** 拍照，结果同 onPickFromGallery（PictureConfig.CHOOSE_REQUEST）。isCheck（OCR 识别）同 scanOCR，这里不生效。 */
    fun onPickFromCapture(fragmentOrContext: Any, isCheck: Boolean = false) {
        selector(fragmentOrContext).openCamera(SelectMimeType.ofImage())
            .forResultActivity(PictureConfig.CHOOSE_REQUEST)
    }

    /** 录像，结果同 onPickFromGallery。 */
    fun onPickFromVideoCapture(fragmentOrContext: Any) {
        selector(fragmentOrContext).openCamera(SelectMimeType.ofVideo())
            .forResultActivity(PictureConfig.CHOOSE_REQUEST)
    }

    /** 从相册选视频，参数同 onPickFromGallery。 */
    fun onPickFromVideo(
        fragmentOrContext: Any,
        isCrop: Boolean = false,
        isCompress: Boolean = false,
        scanOCR: Boolean = false,
        isSingle: Boolean = false,
        maxSelectNum: Int = 9
    ) {
        selector(fragmentOrContext).openGallery(SelectMimeType.ofVideo())
            .setImageEngine(ImageEngineProvider.getInstance())
            .setSelectionMode(if (isSingle) SelectModeConfig.SINGLE else SelectModeConfig.MULTIPLE)
            .setMaxSelectNum(maxSelectNum)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /** 只选视频：isVideoCamera 为 true 时录像，否则从相册选，最多 size 个；结果同 onPickFromGallery。 */
    fun onPickFromOnlyVideo(
        fragmentOrContext: Any,
        isVideoCamera: Boolean = false,
        isCrop: Boolean = false,
        isCompress: Boolean = false,
        isSingle: Boolean = false,
        size: Int = 9
    ) {
        if (isVideoCamera) {
            onPickFromVideoCapture(fragmentOrContext)
        } else {
            // scanOCR is passed as false here, whatever the caller asks for.
            onPickFromVideo(fragmentOrContext, isCrop, isCompress, false, isSingle, size)
        }
    }

    private fun selector(fragmentOrContext: Any): PictureSelector =
        if (fragmentOrContext is Fragment) PictureSelector.create(fragmentOrContext)
        else PictureSelector.create(fragmentOrContext as Context)

    /**
     * 取出选择结果：每张图为一个 UpdatePic（url 为本地路径），第二个参数为是否选了原图
     */
    fun getTakeImages(data: Intent?, callback: (MutableList<UpdatePic>?, Boolean) -> Unit) {
        if (data == null) {
            // A pick with no result data reports a null list and false.
            callback(null, false)
            return
        }
        val medias = PictureSelector.obtainSelectorList(data)
        // True as soon as any one item was taken in original size.
        val isOriginal = medias.any { it.isOriginal }
        val pictures = medias.map { media ->
            val path = media.realPath.takeUnless { it.isNullOrEmpty() } ?: media.availablePath
            UpdatePic().apply {
                // url and value both hold the same local path.
                url = path
                value = path
                fileName = media.fileName
                isCheckOriginal = media.isOriginal
            }
        }.toMutableList()
        callback(pictures, isOriginal)
    }
}

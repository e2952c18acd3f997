/*
 * Deletes from disk the files of listed photos whose status is not 1, skipping photos with no
 * path.
 */
package com.lordator.red.trail.ocr

import java.io.File

// 删除状态不是 1（未上传成功）的图片文件
internal fun clearUnsavedPics(activity: NewCameraXActivity) {
    activity.photoList.filter { it.status != 1 }
        .forEach { photo -> photo.imagePath?.let { File(it).delete() } }
}

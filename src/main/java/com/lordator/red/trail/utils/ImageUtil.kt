package com.lordator.red.trail.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.IOException

/**
 * 图片处理
 */
object ImageUtil {
    /**
     * 读取图片 EXIF 中的旋转角度（0、90、180、270），读不到时为 0
     */
    fun getBitmapDegree(path: String): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(path)
            val orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            degree = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return degree
    }

    /**
     * 把图片缩放到 dstWidth × dstHeight（像素）
     */
    fun imageScale(bitmap: Bitmap, dstWidth: Int, dstHeight: Int): Bitmap {
        val matrix = Matrix()
        matrix.postScale(dstWidth.toFloat() / bitmap.width, dstHeight.toFloat() / bitmap.height)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}

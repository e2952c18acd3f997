/*
 * Bitmap helpers that work independently: reading the EXIF rotation of an image file, scaling and
 * rotating a bitmap through a Matrix passed to Bitmap.createBitmap, and writing a bitmap as a
 * full-quality JPEG either to an app file path or into the shared MediaStore image collection. No
 * state is shared between the methods, and a caller can feed getBitmapDegree's result into
 * rotateBitmap to turn a photo upright before saving it.
 */
package com.lordator.red.trail.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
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
            // Only the three pure rotations map to an angle; mirrored or transposed orientations,
            // and a missing tag (defaulted to ORIENTATION_NORMAL), all give 0.
            degree = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            // An unreadable file, or one that ExifInterface cannot parse, lands here and leaves
            // degree at 0.
            e.printStackTrace()
        }
        return degree
    }

    /**
     * 把图片缩放到 dstWidth × dstHeight（像素）
     */
    fun imageScale(bitmap: Bitmap, dstWidth: Int, dstHeight: Int): Bitmap {
        val matrix = Matrix()
        // The x and y factors are separate, so the aspect ratio is not kept: a 400×200 bitmap
        // scaled to 100×100 gets factors 0.25 and 0.5.
        matrix.postScale(dstWidth.toFloat() / bitmap.width, dstHeight.toFloat() / bitmap.height)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * 把图片旋转 degrees 度（顺时针）；recycle 为 true 时回收原图（旋转结果是新图时）
     */
    fun rotateBitmap(bitmap: Bitmap, degrees: Float, recycle: Boolean): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degrees)
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // createBitmap can hand back the same instance when the matrix changes nothing (for
        // example 0°), so the identity check keeps the returned bitmap from being recycled.
        if (recycle && rotated !== bitmap) bitmap.recycle()
        return rotated
    }

    /**
     * 把图片存成 JPEG（质量 100）到 Utils.getFilePath() 给出的新路径，返回该路径；写入失败时为 null
     */
    fun saveBitmap(bitmap: Bitmap): String? {
        val path = Utils.getFilePath()
        return try {
            // use closes the stream even when compress throws.
            java.io.FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            path
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Saves the bitmap as a JPEG into the system album (Pictures). False when MediaStore refuses
     * the entry or the write fails.
     */
    fun saveBitmapInAlbum(bitmap: Bitmap, context: Context): Boolean {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "image_${System.currentTimeMillis()}.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH exists only from Android Q; on older versions the entry goes where
                // MediaStore places it by default.
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        return try {
            // A null stream from the resolver yields false; otherwise the result is compress's own
            // success flag.
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) } ?: false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}

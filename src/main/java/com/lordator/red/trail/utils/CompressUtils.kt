/*
 * Shrinks image files before they are used and passes video paths through untouched. The short
 * compressFile overload hands the whole job to Luban. The longer overload checks the file's byte
 * size against a threshold, decodes a downsampled bitmap with decodeBitmapFromFile, re-encodes it
 * as JPEG in the cache directory through compressBitmap, and finally converts any HEIC result with
 * convertHEICToJPG. rotateBitmap is separate: it turns an EXIF orientation constant into a degree
 * value and draws a rotated copy of the bitmap.
 */
package com.lordator.red.trail.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import top.zibin.luban.Luban
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Compressed pictures
 */
object CompressUtils {

    //压缩文件
    @Throws(IOException::class)
    fun compressFile(context: Context, originalPath: String): File? {
        // Paths that Utils.isVideoUrlStr accepts come back wrapped in a File with no existence
        // check and no compression.
        if (Utils.isVideoUrlStr(originalPath)) {
            return File(originalPath)
        }
        // This value is passed to Luban's ignoreBy as its size threshold, not to any pixel-based
        // resize step.
        val maxSizeInPixels = 2048
        // 交由图片压缩库处理
        return Luban.with(context).ignoreBy(maxSizeInPixels).get(originalPath)
    }

    /**
     * Decodes in two passes. The first pass with inJustDecodeBounds fills only outWidth and
     * outHeight, and the second decodes pixels at the chosen sample size. It returns null if
     * BitmapFactory cannot decode the path.
     */
    fun decodeBitmapFromFile(filePath: String?, reqWidth: Int, reqHeight: Int): Bitmap? {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(filePath, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options)
    }

    /**
     * Example: a 3000x4000 source with reqWidth 1080 and reqHeight 1920 gives halves of 1500 and
     * 2000. At size 1 both halves are at or above the request, so the size doubles to 2. At 2,
     * 2000/2 = 1000 is below 1920, so the loop stops and the image decodes at 1500x2000.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            // The result is always a power of two, and it only grows while both halved dimensions
            // still meet the request. A source already within the request keeps size 1.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * rotationAngle must be an ExifInterface ORIENTATION_* constant, not degrees. Any other value
     * maps to 0, and a new bitmap is still created.
     */
    fun rotateBitmap(bitmap: Bitmap, rotationAngle: Int): Bitmap? {
        val matrix = Matrix()
        val rotation = getRotation(rotationAngle)
        matrix.postRotate(rotation.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    private fun getRotation(rotation: Int): Int {
        return when (rotation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }


    /**
     * The file must exist, or null is returned. Original-quality mode compresses only files over
     * 10 MB, down to about 5 MB. The other mode compresses files over 5 MB, down to about 2 MB. If
     * decoding fails, the untouched file is kept.
     */
    fun compressFile(context: Context, originalPath: String, isOriginal: Boolean = true): File? {
        if (Utils.isVideoUrlStr(originalPath)) {
            return File(originalPath)
        }
        val targetFile = File(originalPath)
        if (!targetFile.exists()) return null
        L.d(ComPressFileTAG, "是否原图：$isOriginal")
        L.d(ComPressFileTAG, "压缩前图片大小：${targetFile.length() / 1024.0 / 1024}M")
        var finalFile = targetFile

        if (isOriginal) {
            //大于10M，需要压缩
            if (targetFile.length() > 10 * 1024 * 1024) {
                val bitmap = decodeBitmapFromFile(originalPath, 1080, 1920)
                if (bitmap != null) {
                    finalFile = compressBitmap(context, bitmap, 5)
                }
            }
        } else {
            //大于5M，需要压缩
            if (targetFile.length() > 5 * 1024 * 1024) {
                val bitmap = decodeBitmapFromFile(originalPath, 1080, 1920)
                bitmap?.run {
                    finalFile = compressBitmap(context, this, 2)
                }
            }
        }

        // This shadows the parameter with the path of the possibly replaced file. Compressed
        // output always ends in .jpg, so only files that skipped compression can still match the
        // HEIC test.
        val originalPath = finalFile.path
        if (isHEICFormat(originalPath)) {
            finalFile = convertHEICToJPG(context, finalFile)
        }
        return finalFile
    }
    private const val ComPressFileTAG: String = "ComPressFileTAG"

    private fun isHEICFormat(path: String): Boolean {
        return path.endsWith(".heic") || path.endsWith(".HEIC")
    }

    private fun compressBitmap(
        context: Context,
        bitmap: Bitmap,
        maxSizeInM: Int
    ): File {
        val stream = ByteArrayOutputStream()
        var options = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream)
        // Integer division truncates, so 5.9 MB counts as 5 and already satisfies a limit of 5.
        // Quality drops one step per pass, and every pass re-encodes the whole bitmap.
        while (stream.toByteArray().size / 1024 / 1024 > maxSizeInM) {
            stream.reset()
            options--
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, stream)
        }

        // The millisecond timestamp keeps names distinct between calls, and the file stays in the
        // cache directory.
        val newFile = File(context.cacheDir, "compressed_${System.currentTimeMillis()}.jpg")
        newFile.outputStream().apply {
            write(stream.toByteArray())
            flush()
            close()
            L.d(ComPressFileTAG, "压缩后图片大小：${newFile.length() / 1024 / 1024}M")
        }
        return newFile
    }

    /**
     * 将 HEIC 格式的文件转换为 JPG 格式
     *
     * @param context 应用程序上下文
     * @param heicFile HEIC 格式的文件
     */
    private fun convertHEICToJPG(context: Context, heicFile: File): File {
        // 读取 HEIC 文件，并将其转换为 JPG 格式
        val jpgFile = File(context.cacheDir, "${heicFile.name}.jpg")
        // 读取 HEIC 文件
        val bitmap = BitmapFactory.decodeFile(heicFile.absolutePath) ?: return heicFile
        // 将 Bitmap 写入 JPG 文件
        val fileOutputStream = FileOutputStream(jpgFile)
        // The file is named from the HEIC file's name plus ".jpg", so converting the same file
        // again overwrites the earlier output. If decoding fails, the HEIC file itself is
        // returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
        fileOutputStream.close()
        return jpgFile
    }

}

/*
 * Builds MediaStore ContentValues for saving a JPEG image, and reads a file path back from a
 * content Uri. The one-argument getImageContentValues picks the file name and folder, then passes
 * them to the three-argument version. That version fills the shared name, type and date columns.
 * On Android Q and later it sets RELATIVE_PATH; on earlier versions it sets the absolute DATA
 * path. getRealPathFromURI stands apart and only queries the DATA column.
 */
package com.lordator.red.trail.utils

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.MediaStore.MediaColumns
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PathUtils
import java.io.File
import java.util.UUID

object MediaStoreUtils {

    /**
     * 创建保存图片的ContentValues
     *
     * @param context 上下文
     * @return ContentValues
     */
    fun getImageContentValues(context: Context?): ContentValues {
        // A random UUID gives each call its own file name, so repeated saves do not pick the same
        // name.
        val fileName = UUID.randomUUID().toString() + ".jpg"
        // Before Q the folder is an absolute path under external storage. From Q on, RELATIVE_PATH
        // expects a path relative to the shared storage root, so the absolute prefix is replaced
        // with the Pictures directory.
        var filePath = PathUtils.getExternalStoragePath() + File.separator + AppUtils.getAppName()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filePath = Environment.DIRECTORY_PICTURES + File.separator + AppUtils.getAppName()
        }
        LogUtils.e(filePath)
        return getImageContentValues("image/jpeg", filePath, fileName)
    }

    /**
     * 创建保存图片的ContentValues
     *
     * @param mimeType 文件 mime_type
     * @param filePath 文件保存路径
     * @param fileName 文件名
     * @return values
     */
    fun getImageContentValues(
        mimeType: String?,
        filePath: String,
        fileName: String
    ): ContentValues {
        // A single timestamp is used for every date column, so their values match exactly.
        val timestamp = System.currentTimeMillis()
        val values = ContentValues()
        values.put(MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaColumns.TITLE, fileName)
        values.put(MediaColumns.MIME_TYPE, mimeType)
        values.put(MediaColumns.DATE_ADDED, timestamp)
        values.put(MediaColumns.DATE_MODIFIED, timestamp)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaColumns.RELATIVE_PATH, filePath)
            values.put(MediaStore.Images.Media.DATE_TAKEN, timestamp)
        } else {
            // Before Q the row is located by the full absolute path, which is the folder joined
            // with the file name.
            values.put(MediaColumns.DATA, filePath + File.separator + fileName)
        }
        return values
    }

    /**
     * 通过uri 获取路径
     * */
    fun getRealPathFromURI(context: Context, contentUri: Uri): String? {
        var cursor: Cursor? = null
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = context.contentResolver.query(contentUri, proj, null, null, null)
            val column_index = cursor?.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // Returns null both when the query gives no cursor and when it has no rows; a missing
            // DATA column throws on the line before this one.
            if (cursor?.moveToFirst() != true) return null
            return cursor?.getString(column_index!!)
        } finally {
            // Closing in finally covers the early null return, a normal return and a thrown
            // exception.
            cursor?.close()
        }
    }

}

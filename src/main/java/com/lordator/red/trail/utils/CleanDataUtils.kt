package com.lordator.red.trail.utils

import android.os.Environment
import com.lordator.red.trail.MyApp
import java.io.File
import java.util.Locale

/**
 * 缓存清理：内部缓存目录和外部缓存目录
 */
object CleanDataUtils {

    private fun cacheDirs(): List<File> {
        val context = MyApp.getContext()
        return listOfNotNull(context.cacheDir, context.externalCacheDir)
    }

    /**
     * 缓存总大小，格式化为 B/KB/MB/GB
     */
    fun getTotalCacheSize(): String {
        val size = cacheDirs().sumOf { folderSize(it) }
        return formatSize(size)
    }

    /**
     * 清除全部缓存（目录本身保留）
     */
    fun clearAllCache() {
        cacheDirs().forEach { deleteChildren(it) }
    }

    /**
     * 清理图片缓存（Utils.getFileImageSavePath 的目录）
     */
    fun clearPic() {
        val externalCache = MyApp.getContext().externalCacheDir ?: return
        deleteChildren(File(externalCache, Environment.DIRECTORY_PICTURES))
    }

    private fun folderSize(file: File): Long {
        if (!file.exists()) return 0
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0
    }

    private fun deleteChildren(dir: File) {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        if (kb < 1) return "${size}B"
        val mb = kb / 1024
        if (mb < 1) return String.format(Locale.getDefault(), "%.2fKB", kb)
        val gb = mb / 1024
        if (gb < 1) return String.format(Locale.getDefault(), "%.2fMB", mb)
        return String.format(Locale.getDefault(), "%.2fGB", gb)
    }
}

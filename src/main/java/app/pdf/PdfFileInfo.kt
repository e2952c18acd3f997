package app.pdf

import java.io.File
import java.io.Serializable

/**
 * 功能：PDF 文件信息类，实现 Serializable 方便序列化</br>
 * 逻辑：用于存储 PDF 文件路径、文件名、文件大小</br>
 */
internal data class PdfFileInfo(
    val path: String,
    val name: String,
    val size: Long
) : Serializable {

        // 获取文件名
        fun fileName(): String = name

        // 获取文件路径（java 兼容）
        fun filePath(): String = path

        // 获取文件大小（java 兼容）
        fun fileSize(): Long = size

        // 转成 File 对象
        fun toFile(): File = File(path)

        /**
         * The printed form uses the label QuickPdfFile. The size is shown as the raw Long.
         */
        override fun toString(): String = "QuickPdfFile(path=$path, name=$name, size=$size)"
}

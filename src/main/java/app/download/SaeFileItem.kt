package app.download

/**
 * SAE 文件数据类
 */
data class SaeFileItem(
    val fileName: String,    // 文件名
    val fileUrl: String      // 文件下载地址（字符串形式）
) {

    // 供 Java 代码使用的 get 方法
    fun readFileName(): String = fileName
    fun readFileUrl(): String = fileUrl

    /**
     * The printed form uses the label SaeFileItem.
     */
    override fun toString(): String = "SaeFileItem(fileName=$fileName, fileUrl=$fileUrl)"
}

/*
 * Holds one app-wide flag for local image upload: true while idle, false while an upload runs;
 * reset simply overwrites it.
 */
package session

/**
 * 本地图片上传状态：isUploadAvailable 为 true 表示空闲（没有上传在进行或上传已暂停后可继续）。
 */
object SessionManager {

    /**
     * true：空闲，可切换项目/删除图片/重新读取本地图片；false：上传中
     */
    @JvmStatic
    var isUploadAvailable = true

    /**
     * 没有上传在进行
     */
    @JvmStatic
    fun isIdle(): Boolean = isUploadAvailable

    /**
     * 退出登录时复位上传状态
     */
    @JvmStatic
    fun reset(isUploadAvailable: Boolean) {
        this.isUploadAvailable = isUploadAvailable
    }
}

/*
 * Defines access to an editable list of UpdatePic photos that callers count, read, add to, remove
 * from and replace, plus a map name. The default getMaxCount turns a column's maxValue into the
 * space still free. The companion holds pick and preview mode codes and a request code.
 */
package app.photo

import com.lordator.red.trail.bean.parse.UpdatePic
import com.lordator.red.trail.bean.parse.ViewColumn

/**
 * 图片数据源接口
 */
interface PhotoDataSource {
    fun getPhotoCount(): Int
    fun getPhoto(position: Int): UpdatePic?
    fun removePhoto(updatePic: UpdatePic?)
    fun addPhoto(updatePic: UpdatePic)
    fun appendPhotos(data: List<UpdatePic>?)
    fun getPhotoList(): MutableList<UpdatePic>?
    fun setPhotoData(data: List<UpdatePic>?)
    fun getMapName(): String

    /**
     * 根据ViewColumn计算可添加的最大图片数量
     */
    fun getMaxCount(viewColumn: ViewColumn?): Int {
        // A maxValue of "9" with 4 photos returns 5. A missing, non-numeric or "0" maxValue
        // returns 50 whatever the photo count.
        val maxValue = viewColumn?.maxValue?.toIntOrNull() ?: 0
        return if (maxValue != 0) {
            maxValue - getPhotoCount()
        } else {
            50  // 默认最大数量
        }
    }

    /**
     * 从数据集中移出指定位置的图片
     */
    fun removePhotoAt(position: Int)

    /**
     * 常量定义
     */
    companion object {
        const val PICK_SINGLE = 1
        const val PICK_MULTIPLE = 2
        const val PREVIEW = 3
        const val CAMERA = 4
        const val ALBUM = 5
        const val REQUEST_CODE = 0x1010
    }
}

/*
 * Holds one gallery image for Gson mapping and list display. Besides the album id and image URL,
 * it tracks upload progress, status codes, the selection and delete-checkbox flags, and where the
 * image is pushed.
 */
package com.lordator.red.trail.bean

import com.google.gson.annotations.SerializedName
import com.lordator.red.trail.bean.base.BaseBean
import com.lordator.red.trail.utils.PushFromTypeEnum

data class GalleryData(
    var AlbumId: String = "",
    @SerializedName("ImgUrl")
    var imgUrl: String = "",
    var ChooseNum: Int = 0,
    var progress: Int = 0,
    var url: String? = "",
    var value: String? = "",
    var status: Int = -1,
    @SerializedName("ImageStatus")
    var imageStatus: Int = -1,
    var type: Int = 0,
    var isChecked: Boolean = false,
    var isShowDeleteCheckBox: Boolean = false,
    var isCheckOriginal: Boolean = false,
    var pushFromTypeEnum: PushFromTypeEnum = PushFromTypeEnum.PUSH_FILE_TO_ALI
) : BaseBean() {
    /**
     * This only runs at construction. If type is written later, for example by Gson after it
     * builds the object with the all-default constructor, itemType keeps the value type had then.
     */
    init {
        itemType = type
    }
}

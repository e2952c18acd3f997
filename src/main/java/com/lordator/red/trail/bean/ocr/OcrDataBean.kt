/*
 * Pairs a recognized string's key and its upload value with a sort position used for ordering.
 */
package com.lordator.red.trail.bean.ocr

import com.lordator.red.trail.bean.base.BaseBean

class OcrDataBean : BaseBean(), Comparable<OcrDataBean> {
    /**
     * @param mapName 这条字符串的key
     */
    var mapName: String? = null

    /**
     * @param value 上传服务端字段
     */
    var value: String? = null

    /**
     * @param sort 字次序 识别原结果的倒序，最大的做第一个元素,依次递减
     */
    var sort = 0
    override fun toString(): String =
        "OcrDataBean(mapName=$mapName, value=$value, sort=$sort)"

    /**
     * Orders ascending by sort alone, so sorted() puts sort 1 before 3 and ignores mapName and
     * value.
     */
    override operator fun compareTo(other: OcrDataBean): Int = sort.compareTo(other.sort)

}

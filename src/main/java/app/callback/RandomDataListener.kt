/*
 * Carries random-number request outcomes: a failure code with a message, or field values.
 */
package app.callback

import com.lordator.red.trail.bean.RandomErrorDescription
import com.lordator.red.trail.bean.parse.RandField

/**
 * 随机数请求结果
 */
interface RandomDataListener {
    /**
     * randomErrorDescription defaults to null, so callers may omit it.
     */
    fun onFail(result: Int, message: String?, randomErrorDescription: List<RandomErrorDescription>? = null)
    fun onFieldValue(
        fieldValue: String?,
        randField: List<RandField>?,
        isShowBtn: Boolean
    )
}

/*
 * Runs ID-card recognition on an image file through the OCR SDK and reports the outcome to an
 * optional IdCardCallback. recognizeIDCard only builds the request for the chosen side and returns
 * at once. The SDK listener later filters the result, and each of its paths ends in a single
 * onSuccess or onError call on the callback, or in nothing if the callback is null.
 */
package com.lordator.red.trail.utils

import android.content.Context
import app.callback2.IdCardCallback
import com.baidu.ocr.sdk.OCR
import com.baidu.ocr.sdk.OnResultListener
import com.baidu.ocr.sdk.exception.OCRError
import com.baidu.ocr.sdk.model.IDCardParams
import com.baidu.ocr.sdk.model.IDCardResult
import org.json.JSONObject
import java.io.File

object OcrCardUtils {
    fun recognizeIDCard(context: Context, isFront: Boolean, filePath: String, ocrCardResultListener: IdCardCallback?) {
        val param = IDCardParams()
        if (isFront) {
            param.setIdCardSide(IDCardParams.ID_CARD_SIDE_FRONT)
        } else {
            param.setIdCardSide(IDCardParams.ID_CARD_SIDE_BACK)
        }
        param.setImageFile(File(filePath))
        param.setImageQuality(60)
        param.setDetectDirection(false)
        OCR.getInstance(context).recognizeIDCard(param, object : OnResultListener<IDCardResult> {
            override fun onResult(result: IDCardResult?) {
                if (result == null) {
                    ocrCardResultListener?.onError("识别失败")
                    return
                }
                // An empty raw JSON response is reported as "not a valid ID card" rather than as a
                // recognition failure.
                if (result.jsonRes == null || result.jsonRes.isEmpty()) {
                    ocrCardResultListener?.onError("不是有效身份证,请重新上传")
                    return
                }
                val json = JSONObject(result.jsonRes)
                // optInt gives 0 when the key is missing, so a response without a direction
                // passes. Any nonzero direction is rejected with the same message as an empty
                // result.
                val direction: Int = json.optInt("direction")
                if (direction != 0) {
                    ocrCardResultListener?.onError("不是有效身份证,请重新上传")
                    return
                }
                // On the front side, name and ID number are required, while ethnic and address
                // fall back to empty strings and never block success. The back side reports
                // success with all four values null and checks no fields.
                if (isFront) {
                    val name = if (result.name != null) result.name.toString() else ""
                    val idNumber = if (result.idNumber != null) result.idNumber.toString() else ""
                    val address = if (result.address != null) result.address.toString() else ""
                    val ethnic = if (result.ethnic != null) result.ethnic.toString() else ""
                    if (name.isEmpty() || idNumber.isEmpty()) {
                        ocrCardResultListener?.onError("不是有效身份证,请重新上传")
                        return
                    }
                    L.d("ocrTag", "name:" + result.name + ",idNumber:" + result.idNumber + ",ethnic:"
                        + result.ethnic + ",address:" + result.address)
                    ocrCardResultListener?.onSuccess(name, idNumber, ethnic, address)
                } else {
                    ocrCardResultListener?.onSuccess(null, null, null, null)
                }
            }

            // SDK failures pass the error message straight through, so the callback receives null
            // when the SDK error is null.
            override fun onError(e: OCRError?) {
                L.d("ocrTag", "OCRError:$e")
                ocrCardResultListener?.onError(e?.message)
            }
        })
    }
}

/*
 * Checks the image path and the supplier first. Then, on an IO thread, it reads the whole file,
 * Base64-encodes it without line breaks and sends it to the endpoint chosen by ocrSupplier. Each
 * response is reduced to a pair of recognised text and raw response JSON, which is delivered to
 * callback.onResult on the main thread. The subscription is handed to callback.subDis so the
 * caller can dispose it; ocrType is only logged.
 */
package com.lordator.red.trail.utils

import android.content.Context
import android.util.Base64
import apiclient.ApiClientHolder
import app.callback2.ScanCallback
import app.zenvira.GsonHelper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 图片文字识别：把图片交给 OCR 服务商识别，识别结果与原始返回一起交给 ScanCallback。
 * ocrSupplier 1 为腾讯通用识别，2 为阿里高级识别；其它服务商由服务端按图片地址识别，这里直接回调空结果。
 */
object OCRDiscernUtils {
    const val SUPPLIER_TENCENT = 1
    const val SUPPLIER_ALI = 2

    /**
     * @param filePath 待识别图片的本地路径
     * @param ocrSupplier OCR 服务商
     * @param ocrType 识别类型：1 全量识别（allocr），2 普通识别（ocr），0 其它
     * @param callback onResult(识别文字, 服务商原始返回)；读图或请求失败时 onCancel
     */
    fun ocrDiscernResult(
        context: Context,
        filePath: String?,
        ocrSupplier: Int,
        ocrType: Int,
        callback: ScanCallback
    ) {
        L.d("ocrDiscernTag", "ocrSupplier:$ocrSupplier,ocrType:$ocrType,filePath:$filePath")
        // A null, empty or nonexistent path cancels at once, without any request.
        if (filePath.isNullOrEmpty() || !File(filePath).exists()) {
            callback.onCancel()
            return
        }
        if (ocrSupplier != SUPPLIER_TENCENT && ocrSupplier != SUPPLIER_ALI) {
            callback.onResult("", "")
            return
        }
        Observable.fromCallable { Base64.encodeToString(File(filePath).readBytes(), Base64.NO_WRAP) }
            .flatMap { base64 ->
                if (ocrSupplier == SUPPLIER_TENCENT) {
                    ApiClientHolder.getApiService().ocrGeneral(mapOf("image" to base64)).map { bean ->
                        val text = bean?.data?.items?.mapNotNull { it.itemstring }?.joinToString("\n").orEmpty()
                        Pair(text, GsonHelper.getInstance().getGson().toJson(bean))
                    }
                } else {
                    ApiClientHolder.getApiService().ocrAliAdvanced(mapOf("img" to base64)).map { json ->
                        val content = json.get("content")
                        // An absent or JSON-null content field yields empty text.
                        val text = if (content != null && !content.isJsonNull) content.asString else ""
                        Pair(text, json.toString())
                    }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Pair<String, String>> {
                override fun onSubscribe(d: Disposable) {
                    callback.subDis(d)
                }

                override fun onNext(result: Pair<String, String>) {
                    callback.onResult(result.first, result.second)
                }

                // Any failure in the chain, including reading the file, ends in onCancel.
                override fun onError(e: Throwable) {
                    L.e("ocrDiscernTag", "识别失败：${e.message}")
                    callback.onCancel()
                }

                override fun onComplete() {
                }
            })
    }
}

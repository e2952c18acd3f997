/*
 * URL helpers for image thumbnails plus a Retrofit response unwrapper. The two resize functions
 * append a 150-pixel height or width parameter in the format of each storage host. URLs from other
 * hosts are returned unchanged. resultData turns a wrapped response into its payload or null.
 */
package com.lordator.red.trail.utils

import com.lordator.red.trail.bean.http.BaseResponse

import retrofit2.Response

//变高 .h
fun String.aliPhotoUrlSize(): String {
    var aliUrlSize = this
    if (this.contains("media-bucket.oss.example")) { //阿里
        // URLs carrying both OSSAccessKeyId and Signature are left unchanged.
        if (this.contains("OSSAccessKeyId") && this.contains("Signature")) { //如果有这2个标识符
        } else if (this.contains("?")) {
            aliUrlSize += "&x-oss-process=image/resize,h_150,limit_0"
        } else if (Utils.isVideoUrlStr(this)) {
            // Example: ".../clip.mp4" becomes
            // ".../clip.mp4?x-oss-process=video/snapshot,…,h_150,limit_0", which asks for a
            // snapshot frame instead of the video.
            aliUrlSize += "?x-oss-process=video/snapshot,ar_auto,t_10000,m_fast,h_150,limit_0"
        } else {
            aliUrlSize += "?x-oss-process=image/resize,h_150,limit_0"
        }

    } else if (this.contains("media-bucket.cos.example")) { //腾讯云

        // The other host uses the imageView2 height syntax, joined with "&" or "?" depending on
        // whether a query exists.
        if (this.contains("?")) {
            aliUrlSize += "&imageView2/h/150"
        } else {
            aliUrlSize += "?imageView2/h/150"
        }
    }
    return aliUrlSize
}

fun String.aliPhotoUrl(): String {
    var aliUrl = this
    // Matches on "aliyuncs.com" rather than the host checked in aliPhotoUrlSize, and limits width
    // instead of height.
    if (this.contains("aliyuncs.com")) { //阿里
        if (this.contains("OSSAccessKeyId") && this.contains("Signature")) { //如果有这2个标识符
        } else if (this.contains("?")) {
            aliUrl += "&x-oss-process=image/resize,w_150,limit_0"
        } else if (Utils.isVideoUrlStr(this)) { //视频
            aliUrl += "?x-oss-process=video/snapshot,ar_auto,t_10000,m_fast,w_150,limit_0"
        } else { //图片
            aliUrl += "?x-oss-process=image/resize,w_150,limit_0"
        }
    } else if (this.contains("media-bucket.cos.example")) { //腾讯云

        if (this.contains("?")) {
            aliUrl += "&imageView2/w/150"
        } else {
            aliUrl += "?imageView2/w/150"
        }
    }
    return aliUrl
}

fun String?.convertMosaicUrl(): String? {
    // Returns the input unchanged, null included.
    return this
}

fun String.videoSnapshotUrl(): String {
    // Returns the input unchanged.
    return this
}

fun <T> Response<BaseResponse<T>>?.resultData(): T? {
    val body = this?.body()
    // isSuccessful is true only for HTTP codes 200–299. A null response, a non-2xx code or a
    // missing body all give null.
    if (this == null ||
        !isSuccessful ||
        body == null
    ) return null

    // Any result code other than 1 gives null. Callers cannot tell this apart from a successful
    // response whose data is itself null.
    if (body.result != 1) return null
    return body.data
}

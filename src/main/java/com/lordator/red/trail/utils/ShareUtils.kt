package com.lordator.red.trail.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.content.FileProvider
import com.lordator.red.trail.MyApp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * WECHAT and CIRCLE are the type values 1 and 2 used by the when blocks below.
 */
object ShareUtils {

    //微信中好友
    const val WECHAT = 1

    //朋友圈
    const val CIRCLE = 2

    /**
     * bitmap转化成byte
     *
     * @param bitmap bitmap
     * @param kb kb大小上限
     */
    private fun bitmapToByte(bitmap: Bitmap, kb: Int): ByteArray {
        // Quality starts at 100 and drops by 5 until the size in whole KB is no more than kb,
        // or quality reaches 0.
        // Because of integer division, kb = 32 still accepts up to 33,791 bytes.
        val outputStream = ByteArrayOutputStream()
        var options = 100
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream)
        while (outputStream.toByteArray().size / 1024 > kb && options > 0) {
            options -= 5
            outputStream.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, outputStream)
        }
        val result = outputStream.toByteArray()
        // The caller's bitmap is recycled here, so it cannot be drawn or compressed after this
        // call.
        bitmap.recycle()
        result.size.toString()
        options.toString()
        return result
    }

    /**
     * 构建事务Id
     *
     * @param type 分享类型
     */
    private fun buildTransaction(type: String?): String {
        // The id is the type plus the current millis, e.g. "img" followed by the time. Two
        // same-type shares in one millisecond get the same id.
        return if (type == null) System.currentTimeMillis()
                .toString() else type + System.currentTimeMillis()
    }

    /**
     * 是否是7.0以上
     *
     */
    private fun checkAndroidNotBelowN(): Boolean {
        // VERSION_CODES.N is API 24.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N
    }

    /**
     * api的版本验证
     *
     * @param api api
     */
    private fun checkVersionValid(api: IWXAPI): Boolean {
        return api.wxAppSupportAPI >= 0x27000D00
    }

    /**
     * 7.0的兼容
     *
     * @param context 上下文环境
     * @param file 文件
     */
    private fun getFileUri(context: Context, file: File?): String? {
        var path: String? = null
        if (file != null && file.exists()) {
            // The authority must match the FileProvider declared for this package. getUriForFile
            // throws IllegalArgumentException for files outside its configured paths.
            val uri = FileProvider.getUriForFile(
                context,
                MyApp.getInstance().applicationContext.packageName + ".provider",
                file
            )
            // WeChat needs read access to open the content URI.
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            path = uri.toString()
        }
        // Null when the file is missing, which leaves the file object's path null.
        return path
    }

    /**
     * 分享微信小程序
     *
     * @param context activity
     * @param wxApi api
     * @param userName 小程序原始Id
     * @param path 路径
     * @param url 地址
     * @param title 标题
     * @param description 描述
     * @param bitmap 小程序封面
     */
    fun shareWxMini(
        context: Context,
        wxApi: IWXAPI,
        userName: String,
        path: String,
        url: String,
        title: String,
        description: String,
        bitmap: Bitmap?
    ) {
        // The install check comes first; without WeChat the user gets a toast and nothing else
        // runs.
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.showToast("未安装微信")
            return
        }
        // A null cover returns silently, with no toast.
        if (bitmap == null) return
        val miniObj = WXMiniProgramObject()
        miniObj.webpageUrl = url
        miniObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE

        miniObj.userName = userName // 小程序原始Id
        miniObj.path = path // 小程序页面路径

        val msg = WXMediaMessage(miniObj)
        msg.title = title
        msg.description = description
        // Mini program covers may reach 128 KB; image and web thumbnails are capped at 32 KB.
        msg.thumbData = bitmapToByte(bitmap, 128)
        bitmap.recycle()

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("miniProgram")
        req.message = msg
        // Mini programs always go to a chat, never to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession
        req.userOpenId = "WECHAT_APP_ID_PLACEHOLDER"
        wxApi.sendReq(req)
    }

    /**
     * 分享微信图片
     *
     * @param context 上下文环境
     * @param wxApi api
     * @param type 类型
     * @param bitmap 分享的bitmap
     */
    fun shareWxImage(context: Context, wxApi: IWXAPI, type: Int, bitmap: Bitmap?) {
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.showToast("未安装微信")
            return
        }
        if (bitmap == null) return
        // The image object is built before bitmapToByte recycles the bitmap. Swapping these would
        // pass a recycled bitmap to WXImageObject.
        val imageObj = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = imageObj
        msg.thumbData = bitmapToByte(bitmap, 32)
        bitmap.recycle()
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("img")
        req.message = msg
        // Any type other than 1 or 2 leaves the request's default scene.
        when (type) {
            1 -> req.scene = SendMessageToWX.Req.WXSceneSession
            2 -> req.scene = SendMessageToWX.Req.WXSceneTimeline
        }
        req.userOpenId = "WECHAT_APP_ID_PLACEHOLDER"
        wxApi.sendReq(req)
    }

    /**
     * 分享微信文本
     *
     * @param wxApi api
     * @param text 文本
     */
    fun shareWxText(wxApi: IWXAPI, text: String) {
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.showToast("未安装微信")
            return
        }
        //初始化一个WXTextObject对象
        val textObj = WXTextObject()
        textObj.text = text
        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = "分享链接"
        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text")
        req.message = msg
        // Text always goes to a chat; there is no type parameter.
        req.scene = SendMessageToWX.Req.WXSceneSession
        //调用api接口发送数据到微信
        wxApi.sendReq(req)
    }

    /**
     * 分享微信网页
     *
     * @param context 上下文
     * @param wxApi api
     * @param type 类型
     * @param url 地址
     * @param title 标题
     * @param description 描述
     * @param bitmap 封面
     */
    fun shareWxWeb(
        context: Context,
        wxApi: IWXAPI,
        type: Int,
        url: String,
        title: String,
        description: String,
        bitmap: Bitmap?
    ) {
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.showToast("未安装微信")
            return
        }
        if (bitmap == null) return
        //初始化一个WXWebpageObject对象
        val webPage = WXWebpageObject()
        webPage.webpageUrl = url
        //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        val msg = WXMediaMessage(webPage)
        msg.title = title
        msg.description = description
        msg.thumbData = bitmapToByte(bitmap, 32)
        bitmap.recycle()

        //构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("webpage")
        //transaction字段用于唯一标识一个请求
        req.message = msg
        when (type) {
            1 -> req.scene = SendMessageToWX.Req.WXSceneSession
            2 -> req.scene = SendMessageToWX.Req.WXSceneTimeline
        }
        req.userOpenId = "WECHAT_APP_ID_PLACEHOLDER"
        //调用api接口发送数据到微信
        wxApi.sendReq(req)
    }

    /**
     * 分享微信文件
     *
     * @param context 上下文环境
     * @param wxApi api
     * @param type 类型
     * @param title   标题
     * @param filePath 路径
     */
    fun shareFile(context: Context, wxApi: IWXAPI, type: Int, title: String, filePath: String) {
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.showToast("未安装微信")
            return
        }
        val fileObj = WXFileObject()
        // A content URI is used only when both WeChat's API level and Android 7.0+ allow it;
        // otherwise the raw path is sent.
        if (checkVersionValid(wxApi) && checkAndroidNotBelowN()) {
            fileObj.filePath = getFileUri(context, File(filePath))
        } else {
            fileObj.filePath = filePath
        }

        val msg = WXMediaMessage()
        msg.mediaObject = fileObj
        msg.title = title
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("file")
        //transaction字段用于唯一标识一个请求
        req.message = msg
        when (type) {
            1 -> req.scene = SendMessageToWX.Req.WXSceneSession
            2 -> req.scene = SendMessageToWX.Req.WXSceneTimeline
        }
        req.userOpenId = "WECHAT_APP_ID_PLACEHOLDER"
        //调用api接口发送数据到微信
        wxApi.sendReq(req)
    }
}

package com.lordator.red.trail.ui.main.pop

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.R
import com.lordator.red.trail.bean.ChatMessageFileBean
import com.lordator.red.trail.utils.L
import com.lordator.red.trail.utils.ShareUtils
import com.lordator.red.trail.utils.ToastUtils
import com.lordator.red.trail.utils.WebSocketManager
import com.google.gson.Gson
import com.lxj.xpopup.core.BottomPopupView
import com.permissionx.guolindev.PermissionX
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.callback2.onClick
import app.network.createCall
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

@SuppressLint("ViewConstructor")
class ShareBottomPopupView(
    context: Context,
    val messageId: Int?,
    val messageFile: ChatMessageFileBean
) : BottomPopupView(context) {
    private lateinit var wxApi: IWXAPI

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_share
    }

    /**
     * Resolves both paths canonically, so ".." segments and symbolic links are settled before
     * comparing. The separator is appended so that a sibling such as "shareDataX" does not pass as
     * inside "shareData", and the base directory itself does not count as inside. Any failure
     * while resolving yields false.
     */
    private fun isInsideDir(baseDir: String, path: String): Boolean {
        return try {
            val base = File(baseDir).canonicalPath
            val target = File(path).canonicalPath
            target.startsWith(base + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The API must be created and registered with the app id before ShareUtils uses it to
        // share.
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID)
        wxApi.registerApp(WX_APP_ID)

        findViewById<TextView>(R.id.tvCancle)!!.onClick(300) {
            dismiss()
        }
        findViewById<ImageView>(R.id.ivClose)!!.onClick(300) {
            dismiss()
        }
        findViewById<TextView>(R.id.tvShareWeChat)!!.onClick(300) {
            dismiss()
            // The share command carries the message id as a string; a null id is sent as "null".
            // It is sent before storage permission is asked, so it goes out even if permission is
            // refused.
            val cmdMap = mutableMapOf(
                "cmd" to "share",
                "content" to Gson().toJson(mutableMapOf("id" to messageId.toString()))
            )
            WebSocketManager.getInstance().sendMessage(Gson().toJson(cmdMap))
            // The cast requires the popup to be shown from a FragmentActivity, otherwise it throws
            // ClassCastException.
            PermissionX.init(context as FragmentActivity)
                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request { allGranted, _, _ ->
                    if (allGranted) {
                        val shareDir = MyApp.instance.getExternalFilesDir("shareData")?.absolutePath
                        val savePath =
                            shareDir + File.separator + messageFile.content + "." + messageFile.type
                        // The file name is built from the message's content and type, so it is
                        // checked against the share directory before anything is written.
                        if (!isInsideDir(shareDir.toString(), savePath)) {
                            ToastUtils.showToast("文件下载失败")
                            return@request
                        }
                        val url = messageFile.path
                        lifecycleScope.launch(Dispatchers.IO) {
                            val response = try {
                                createCall(url).execute()
                            } catch (e: Exception) {
                                L.d("downloadTag", "e:$e")
                                withContext(Dispatchers.Main) {
                                    ToastUtils.showToast("文件下载失败")
                                }
                                return@launch
                            }
                            val body = response.body
                            if (!response.isSuccessful || body == null) {
                                withContext(Dispatchers.Main) {
                                    // Only this failure path closes the response itself; on the
                                    // success path the body streams are closed in the finally
                                    // block.
                                    response.close()
                                    ToastUtils.showToast("文件下载失败")
                                }
                                return@launch
                            }
                            val fPath = File(savePath)
                            // Any earlier copy at the same path is removed, so the share always
                            // uses freshly downloaded bytes.
                            if (fPath.exists()) {
                                fPath.delete()
                            }
                            fPath.createNewFile()

                            var inputStream: InputStream? = null
                            var outputStream: FileOutputStream? = null
                            try {
                                inputStream = body.byteStream()
                                outputStream = FileOutputStream(fPath)
                                val contentLength = body.contentLength()
                                withContext(Dispatchers.Main) {
                                }
                                val buffer = ByteArray(1024)
                                var length: Int = inputStream.read(buffer)
                                var currentLength: Long = 0
                                var percent = 0
                                while (length != -1) {
                                    outputStream.write(buffer, 0, length)
                                    currentLength += length.toLong()
                                    // Logs only when the whole-number percentage rises, for
                                    // example 512 of 2048 bytes gives 25, so each percent is
                                    // logged at most once.
                                    if ((currentLength * 100 / contentLength).toInt() > percent) {
                                        percent = (currentLength * 100 / contentLength).toInt()
                                        L.d("downloadTag", "percent:$percent")
                                        withContext(Dispatchers.Main) {
                                            val value = currentLength
                                        }
                                    }
                                    length = inputStream.read(buffer)
                                }
                                withContext(Dispatchers.Main) {
                                    // Runs on the main thread only after the loop has written the
                                    // whole body to savePath.
                                    ShareUtils.shareFile(context, wxApi, 1, messageFile.content, savePath)
                                }
                            } catch (e: Exception) {
                                // Any read or write error ends the download with a toast, and the
                                // streams are still closed by the finally block.
                                L.d("downloadTag", "e:$e")
                                withContext(Dispatchers.Main) {
                                    e.message
                                    ToastUtils.showToast("文件下载失败")
                                }
                            } finally {
                                inputStream?.close()
                                outputStream?.close()
                            }
                            L.d("downloadTag", "")
                        }
                    } else {
                        ToastUtils.showToast("存储权限被拒绝，无法分享文件")
                    }
                }
        }
    }
}

/*
 * Runs a suspend API call and sends its outcome to callbacks: response code 1 counts as success,
 * any other code counts as failure after some side effects, and any thrown exception other than
 * cancellation counts as failure with code -1. The JvmName makes Java callers see this top-level
 * function in a class named ApiRequest.
 */
@file:JvmName("ApiRequest")

package app.request

import android.content.Intent
import com.lordator.red.trail.MyApp
import com.lordator.red.trail.mvvm.data.net.ApiResponse
import com.lordator.red.trail.ui.widget.dialog.DialogActivity
import com.lordator.red.trail.utils.BusinessUtils
import java.io.FileNotFoundException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import app.zenvira.AppPreferences
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T, R> request(
    apiCall: suspend () -> ApiResponse<T, R>,
    onSuccess: (T?) -> Unit,
    onSuccessResultData: (R?) -> Unit,
    onFailure: (code: Int, errorMsg: String?) -> Unit
) {
    try {
        val response = apiCall()
        // On success both callbacks run, data first and then resultData; either may receive null.
        if (response.code == 1) {
            // 成功回调，直接传 data
            onSuccess(response.data)
            onSuccessResultData(response.resultData)
        } else {
            // Code 10 clears the login through BusinessUtils only when a user is currently logged
            // in, and then still falls through to onFailure.
            if (response.code == 10) {
                if (AppPreferences.isLoggedIn()){
                    BusinessUtils.clearLogout()
                }
            }
            // An exact match on this fixed message opens DialogActivity on the main dispatcher
            // before onFailure runs; the new-task flag lets it start without an Activity context.
            if (response.errorMsg == "当前您的版本过低，请前往手机应用市场搜索91Trial更新版本。") {
                val intent = Intent(MyApp.instance, DialogActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                withContext(Dispatchers.Main) {
                    MyApp.instance.startActivity(intent)
                }

            }
            onFailure(response.code, response.errorMsg)
        }
    } catch (e: Exception) {
        // Rethrowing keeps coroutine cancellation propagating instead of reporting it as a
        // failure.
        if (e is CancellationException) throw e
        // 对常见异常做更友好的提示
        val message = when (e) {
            is FileNotFoundException -> "文件未找到"
            is SocketTimeoutException -> "网络连接超时，请重试"
            is UnknownHostException -> "无法连接到服务器"
            is IOException -> "读取/写入文件错误"
            is NullPointerException -> "发生空指针异常"
            else -> "发生未知错误"
        }
        // Every caught exception is reported as code -1, with a message chosen by exception type.
        onFailure(-1, message)
    }
}

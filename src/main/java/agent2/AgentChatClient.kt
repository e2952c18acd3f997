/*
 * Wraps two asynchronous OkHttp calls against the chat backend: a GET that loads chat history for
 * an open id, and a POST that sends a serialized record. Both calls are enqueued on OkHttp's
 * worker threads. Each parses the body with the shared Gson into AgentRecordResponse and judges
 * success from both the HTTP code and the parsed status. Results are posted through a main-looper
 * Handler, so callers can update views from their callbacks.
 */
package agent2

import android.os.Handler
import android.os.Looper
import app.zenvira.GsonHelper
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class AgentChatClient(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()
) {
    /**
     * Callbacks from OkHttp arrive on worker threads, so every result is posted through this
     * handler to reach the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val gson = GsonHelper.instance.gson

    private val jsonMediaType = "application/json; charset=utf-8".toMediaType()

    fun fetchChatHistory(
        openId: String,
        callback: (Result<AgentHistoryData>) -> Unit
    ) {
        // The base is built from CozeConfig.userId, and OpenId is added as an encoded query
        // parameter.
        val httpUrl = ApiUrls.historyUrl(CozeConfig.userId)
            .toHttpUrl()
            .newBuilder()
            .addQueryParameter("OpenId", openId)
            .build()

        val request = Request.Builder()
            .url(httpUrl)
            .get()
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A canceled call reports nothing here, so the callback may never fire.
                if (!call.isCanceled()) {
                    handler.post { callback(Result.failure(e)) }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val result = try {
                        val bodyText = it.body?.string().orEmpty()
                        // Malformed or empty JSON gives null instead of throwing, and a null
                        // result then falls into the failure branch.
                        val parsed = runCatching {
                            gson.fromJson(bodyText, AgentRecordResponse::class.java)
                        }.getOrNull()
                        if (it.isSuccessful && FlagChecker.isSuccess(parsed?.detailedStatus)) {
                            // A passing status with no data object still succeeds, with an empty
                            // AgentHistoryData.
                            Result.success(parsed?.data ?: AgentHistoryData())
                        } else {
                            // Uses the server's detailedMessage when present, otherwise a fixed
                            // fallback text.
                            Result.failure(IllegalStateException(parsed?.detailedMessage ?: "历史记录查询失败"))
                        }
                    } catch (exception: IOException) {
                        Result.failure(exception)
                    }
                    // Even a finished response is dropped when the call was canceled meanwhile.
                    if (!call.isCanceled()) {
                        handler.post { callback(result) }
                    }
                }
            }
        })
    }

    fun sendMessage(
        requestBody: AgentRecordSaveRequest,
        callback: (Boolean) -> Unit
    ) {
        val httpRequest = Request.Builder()
            .url(ApiUrls.sendUrl(CozeConfig.userId))
            .post(gson.toJson(requestBody).toRequestBody(jsonMediaType))
            .build()

        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Unlike history loading, failures post false even when the call was canceled.
                handler.post { callback(false) }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    val success = try {
                        val bodyText = it.body?.string().orEmpty()
                        val parsed = runCatching {
                            gson.fromJson(bodyText, AgentRecordResponse::class.java)
                        }.getOrNull()
                        // True only when the HTTP code is in 200..299 and FlagChecker accepts the
                        // parsed status.
                        it.isSuccessful && FlagChecker.isSuccess(parsed?.detailedStatus)
                    } catch (exception: IOException) {
                        false
                    }
                    handler.post { callback(success) }
                }
            }
        })
    }
}

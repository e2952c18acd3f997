/*
 * Uploads an audio file as multipart form data and returns the transcribed text, or a failure,
 * through a Result callback on the main thread. transcribe checks the file locally, builds the
 * upload and enqueues it with OkHttp. On the background response thread it parses the JSON
 * envelope into AgentTranscriptionResponse. The whole outcome is decided first and then posted
 * once, so a call that is not cancelled reaches the callback at most once. No Call is returned.
 */
package agent2

import android.os.Handler
import android.os.Looper
import app.zenvira.GsonHelper
import okhttp3.OkHttpClient
import okhttp3.Call
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Callback
import okhttp3.Response
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class TranscriptionClient(
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(120, TimeUnit.SECONDS)
        .writeTimeout(120, TimeUnit.SECONDS)
        .build(),
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = GsonHelper.instance.gson

    fun transcribe(file: File, callback: (Result<String>) -> Unit) {
        // A missing path or a directory fails at once, but the failure is still posted to the main
        // thread so callers get the same threading in every case.
        if (!file.exists() || !file.isFile) {
            mainHandler.post { callback(Result.failure(IllegalArgumentException("音频文件不存在"))) }
            return
        }

        // The part is always sent as octet-stream whatever the audio format; only the file name
        // carries an extension.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "file",
                file.name,
                file.asRequestBody("application/octet-stream".toMediaTypeOrNull()),
            )
            .build()

        val request = Request.Builder()
            .url(CozeConfig.transcriptionUrl)
            .addHeader("Authorization", "Bearer ${CozeConfig.apiToken}")
            .post(requestBody)
            .build()

        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                if (call.isCanceled()) return
                mainHandler.post { callback(Result.failure(exception)) }
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // Only read errors become a failed result; anything else propagates.
                    val result: Result<String> = try {
                        // The body is read before the status check, but a non-success status still
                        // wins over anything parsed from it.
                        val text = response.body?.string().orEmpty()
                        // A malformed or non-JSON body becomes null here instead of throwing, and
                        // then fails the code check below.
                        val parsed = runCatching {
                            gson.fromJson(text, AgentTranscriptionResponse::class.java)
                        }.getOrNull()

                        val transcriptionText = parsed?.data?.text
                        // Checks run in order: HTTP status, then envelope code, then text. For
                        // example, a 200 reply with code 0 and text "  " fails as empty. A 200
                        // reply that is not JSON leaves parsed null, so parsed?.code is null
                        // rather than 0, and it fails with the default message.
                        when {
                            !response.isSuccessful ->
                                Result.failure(IllegalStateException("语音转写失败：${response.code}"))
                            parsed?.code != 0 ->
                                Result.failure(IllegalStateException(parsed?.msg ?: "语音转写失败"))
                            transcriptionText.isNullOrBlank() ->
                                Result.failure(IllegalStateException("语音转写结果为空"))
                            else -> Result.success(transcriptionText)
                        }
                    } catch (exception: IOException) {
                        Result.failure(exception)
                    }
                    // A cancelled call drops its result silently, as onFailure does.
                    if (call.isCanceled()) return
                    mainHandler.post { callback(result) }
                }
            }
        })
    }
}

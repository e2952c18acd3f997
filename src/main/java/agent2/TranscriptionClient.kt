package agent2

import android.os.Handler
import android.os.Looper
import app.zenvira.GsonHelper
import or.c0_2
import or.e
import or.e0_2
import or.f0_2
import or.f_2
import or.g0_2
import or.y_2
import or.z_2
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class TranscriptionClient(
    private val client: c0_2 = c0_2.a_2()
        .k(20, TimeUnit.SECONDS)
        .j0(120, TimeUnit.SECONDS)
        .R0(120, TimeUnit.SECONDS)
        .f(),
) {
    private val mainHandler = Handler(Looper.getMainLooper())
    private val gson = GsonHelper.instance.gson

    fun transcribe(file: File, callback: (Result<String>) -> Unit) {
        // A missing or non-regular file fails at once, and the failure still arrives on the main
        // thread like every other result.
        if (!file.exists() || !file.isFile) {
            mainHandler.post { callback(Result.failure(IllegalArgumentException("音频文件不存在"))) }
            return
        }

        val requestBody = z_2.a_2()
            .g(z_2.j)
            .b(
                "file",
                file.name,
                f0_2.a(file, y_2.i.d("application/octet-stream")),
            )
            .f()

        val request = e0_2.a_2()
            .B(CozeConfig.transcriptionUrl)
            .a("Authorization", "Bearer ${CozeConfig.apiToken}")
            .r(requestBody)
            .b()

        client.b(request).enqueue(object : f_2 {
            override fun onFailure(call: e, exception: IOException) {
                // A cancelled call never reaches the callback, neither here nor on success.
                if (call.isCanceled()) return
                mainHandler.post { callback(Result.failure(exception)) }
            }

            override fun onResponse(call: e, response: g0_2) {
                response.use {
                    // Only read errors become a failed result; anything else propagates.
                    val result: Result<String> = try {
                        val text = response.B()?.string().orEmpty()
                        // Unparseable JSON becomes null instead of throwing, so the checks below
                        // still run on a non-JSON body.
                        val parsed = runCatching {
                            gson.fromJson(text, AgentTranscriptionResponse::class.java)
                        }.getOrNull()

                        val transcriptionText = parsed?.data?.text
                        // Order matters: the response check comes first, so a rejected response
                        // reports its own text instead of msg. A null parse or a missing code also
                        // fails the code check.
                        when {
                            !response.q0() ->
                                Result.failure(IllegalStateException("语音转写失败：${response.R()}"))
                            parsed?.code != 0 ->
                                Result.failure(IllegalStateException(parsed?.msg ?: "语音转写失败"))
                            transcriptionText.isNullOrBlank() ->
                                Result.failure(IllegalStateException("语音转写结果为空"))
                            else -> Result.success(transcriptionText)
                        }
                    } catch (exception: IOException) {
                        Result.failure(exception)
                    }
                    // The body is read before this check, so a call cancelled during the read is
                    // dropped without any callback.
                    if (call.isCanceled()) return
                    mainHandler.post { callback(result) }
                }
            }
        })
    }
}

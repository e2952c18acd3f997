/*
 * Retries OkHttp requests that come back with HTTP 401 using a current bearer token. intercept
 * sends the request once and compares its Authorization header with "Bearer " plus
 * AppPreferences.loginToken. If the two differ, it retries with the stored token. If they match,
 * it locks, checks again and calls fetchNewToken, which saves the token it gets to
 * AppPreferences.loginToken.
 */
package app.auth

import android.text.TextUtils
import app.zenvira.AppPreferences
import com.lordator.red.trail.utils.BusinessUtils
import com.lordator.red.trail.utils.Constants
import com.lordator.red.trail.utils.ToastUtils
import okhttp3.Interceptor
import okhttp3.Response

class TokenRefreshInterceptor : Interceptor {
    companion object {
        const val refreshTokenKey = "RefreshToken"
    }

    // 刷新 token 并返回新 token
    @Synchronized
    fun fetchNewToken(): String? {
        val call = apiclient.ApiClientHolder.Api.apiService.getToken(
            Constants.UserCommon.userInfo?.userId,
            Constants.UserCommon.projectBean?.id
        )
        // Blocks the interceptor's thread, and any exception from execute propagates out of
        // intercept.
        val response = call.execute()
        // Only code 1 counts as success, and a null body goes to the else branch. A null data
        // field stores an empty token and returns null.
        return if (response.body()?.code == 1) {
            AppPreferences.loginToken = response?.body()?.data ?: ""
            response.body()?.data
        } else {
            ToastUtils.showToast("Token过期需要自动登录！")
            BusinessUtils.noClearLogout()
            null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Sends a rebuilt copy of the original request; the 401 check reads this first response.
        val response = chain.proceed(chain.request().newBuilder().build())
        // 如果 response.code == 401 说明服务端token过期无效
        if (response.code == 401) {
            val currentToken = "Bearer " + AppPreferences.loginToken
            val oldToken = request.header("Authorization")
            // Example: a request sent with Bearer A fails while Bearer B is stored, so it is
            // retried with B without a refresh.
            if (currentToken != oldToken) {
                // 本地 token 已更新，直接用新 token 重试
                val newRequest = request.newBuilder()
                    .header("Authorization", currentToken)
                    .build()
                response.close()
                return chain.proceed(newRequest)
            } else {
                if (currentToken == request.header("Authorization")
                ) {
                    // Concurrent 401s queue on this lock; the first one refreshes, and later ones
                    // see the changed stored token in the re-check below and reuse it.
                    synchronized(this) {
                        val storedToken = "Bearer " + AppPreferences.loginToken
                        if (storedToken != request.header("Authorization")) {
                            // 本地 token 已被其他请求刷新，直接用新 token 重试
                            response.close()
                            return chain.proceed(
                                request.newBuilder().header("Authorization", storedToken).build()
                            )
                        }
                        if (!TextUtils.isEmpty(currentToken)
                            && currentToken == request.header("Authorization")
                        ) {
                            // 请求新的token本地没有token 或者 token过期则去刷新token
                            fetchNewToken()?.let { token ->
                                if (token.length > 0) {
                                    val newRequest = request.newBuilder()
                                        .header("Authorization", "Bearer $token")
                                        .build()
                                    response.close()
                                    return chain.proceed(newRequest)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached for non-401 responses and for a 401 whose refresh produced no token.
        return response
    }
}

package apiclient

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.callback2.ResponseCallback
import app.zenvira.AppPreferences
import com.lordator.red.trail.TestServer
import com.lordator.red.trail.bean.user.UserInfoBean
import com.lordator.red.trail.ui.login.activity.LoginActivity
import io.reactivex.disposables.Disposable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * The API client's error paths against the stand-in server: the calls go through
 * ApiClientHolder's Retrofit service (with its interceptors) and PatientMode's loaders, as the
 * screens make them.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientErrorPathsTest {

    private class Recorder : ResponseCallback<UserInfoBean?> {
        @Volatile var done = false
        var data: UserInfoBean? = null
        var failMessage: String? = null

        override fun success(data: UserInfoBean?) {
            this.data = data
            done = true
        }

        override fun fail(message: String?) {
            failMessage = message
            done = true
        }

        override fun subDis(d: Disposable?) {
        }
    }

    @Before
    fun setUp() {
        TestServer.url()
        // PatientMode only subscribes when the active network is validated.
        val cm = RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun await(recorder: Recorder) {
        val end = System.currentTimeMillis() + 20_000
        while (!recorder.done && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        check(recorder.done) { "no answer from the server" }
    }

    @Test
    fun wrongPassword_reachesFailWithTheServersMessage() {
        val recorder = Recorder()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().loginUser("crc01", "not-the-password", ""),
            recorder
        )
        await(recorder)
        assertNull(recorder.data)
        assertEquals("账号或密码错误", recorder.failMessage)
    }

    @Test
    fun expiredLoginToken_logsOutAndOpensLogin() {
        AppPreferences.setLoggedIn(true)
        AppPreferences.setGlobalToken("expired-token")
        AppPreferences.setLoginToken("")
        val recorder = Recorder()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getLoginInfo("U1", "P1"),
            recorder
        )
        await(recorder)
        // Result 10: the listener hears an empty message, the server's text is toasted, and the
        // logged-in user is logged out to the login screen.
        assertEquals("", recorder.failMessage)
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast())
        assertFalse(AppPreferences.isLoggedIn())
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
    }

    @Test
    fun staleBearerToken_refreshFails_logsOutAndReportsHttpError() {
        AppPreferences.setLoggedIn(true)
        AppPreferences.setGlobalToken("expired-token")
        AppPreferences.setLoginToken("expired-bearer")
        val recorder = Recorder()
        PatientMode.getInstance().loadBase(
            ApiClientHolder.getApiService().getLoginInfo("U1", "P1"),
            recorder
        )
        await(recorder)
        // HTTP 401 makes TokenRefreshInterceptor ask api/User/GetToken for a new token; that is
        // refused too, so the user is sent to the login screen and the call fails with its code.
        assertEquals("错误码401", recorder.failMessage)
        assertFalse(AppPreferences.isLoggedIn())
        assertEquals("", AppPreferences.getLoginToken())
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
    }
}

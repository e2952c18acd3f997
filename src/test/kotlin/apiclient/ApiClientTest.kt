package apiclient

import app.zenvira.AppPreferences
import com.lordator.red.trail.TestServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The app's API client against the stand-in server: sign-in replies, the token the header
 * interceptor sends, and the "login expired" reply without it.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    @Before
    fun server() {
        TestServer.url()
        AppPreferences.setGlobalToken("")
        AppPreferences.loginToken = ""
    }

    @Test
    fun wrongPasswordIsRefusedWithMessage() {
        val reply = ApiClientHolder.getApiService().loginUser("crc01", "wrong", "").blockingFirst()!!
        assertEquals(0, reply.result)
        assertFalse(reply.errorMsg.isEmpty())
    }

    @Test
    fun signedInTokenIsSentAndAcceptedWithoutItLoginExpires() {
        val api = ApiClientHolder.getApiService()
        val login = api.loginUser("crc01", "Trial@2024", "").blockingFirst()!!
        assertEquals(1, login.result)
        val token = login.data!!.token!!
        assertTrue(token.isNotEmpty())

        // No token stored yet: the server answers 10, which the observers treat as logout.
        assertEquals(10, api.getLoginInfo("U1", "P1").blockingFirst()!!.result)

        AppPreferences.setGlobalToken(token)
        val info = api.getLoginInfo("U1", "P1").blockingFirst()!!
        assertEquals(1, info.result)
    }
}

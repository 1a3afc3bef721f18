/*
 * Checks RetrofitFactory's service builders and its log level switch. createService builds a
 * UserApi that works against a local AccountBackend, including a 404 for an unknown uid.
 * createServiceWithTimeouts must apply a short read timeout against a socket that never answers.
 * setLogLevel moves isDebug on and off at DEBUG_LEVEL.
 */
package app.remote

import android.dreame.module.data.network.interceptor.AuthInterceptor
import app.network.api.UserApi
import backend.AccountBackend
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RetrofitFactoryTest {

    @Test
    fun createServiceReachesTheServer() = runBlocking {
        val backend = AccountBackend().start()
        try {
            val uid = backend.addUser("000000", "dan", "pw", region = "eu-central-1")
            AuthInterceptor.accessToken = backend.issueToken(uid)
            val api = RetrofitFactory.createService(UserApi::class.java, backend.baseUrl)
            // The region stored with the user comes back as the response body.
            val region = api.findAliRegion(JsonObject().apply { addProperty("uid", uid) })
            assertEquals("eu-central-1", region.body())
            assertEquals(404, api.findAliRegion(JsonObject().apply { addProperty("uid", "none") }).code())
        } finally {
            backend.stop()
        }
    }

    @Test
    fun createServiceWithTimeoutsAppliesTheReadTimeout() {
        // Port 0 lets the system pick a free loopback port, and the backlog of 1 lets the client's
        // connection complete although nothing ever accepts or replies, so the call fails on
        // reading rather than on connecting.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            val api = RetrofitFactory.createServiceWithTimeouts(
                UserApi::class.java, "http://localhost:${silent.localPort}/", readTimeout = 300L
            )
            val started = System.currentTimeMillis()
            // getUserInfo is a suspend function, so runBlocking runs it and runCatching captures
            // whatever it throws.
            val failure = runCatching { runBlocking { api.getUserInfo() } }.exceptionOrNull()
            assertTrue(failure.toString(), failure is SocketTimeoutException)
            // The 5000 ms bound shows the 300 ms read timeout was used rather than a much longer
            // default.
            assertTrue(System.currentTimeMillis() - started < 5000)
        }
    }

    @Test
    fun levelsFromFiveAreDebug() {
        // Level 4 is below the debug threshold, and DEBUG_LEVEL reaches it.
        RetrofitFactory.setLogLevel(4)
        assertFalse(RetrofitFactory.isDebug())
        RetrofitFactory.setLogLevel(RetrofitFactory.DEBUG_LEVEL)
        assertTrue(RetrofitFactory.isDebug())
    }
}
